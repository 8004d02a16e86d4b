/*
 * A second collision marker that also damages a Wizard on overlap. While debug is false, it uses
 * inv_mesh.png once added.
 */
import greenfoot.Actor;
import greenfoot.World;

public class attack_mesh2 extends Actor
{
    boolean debug = false;
    
    @Override
    public void addedToWorld (World world)
    {
        if (debug == false)
            setImage ("inv_mesh.png");
    }
    
    @Override
    public void act() 
    {
        
    }    
}
