/*
 * A collision marker whose overlap damages a Wizard. While debug is false, it takes the
 * inv_mesh.png image when added.
 */
import greenfoot.Actor;
import greenfoot.World;

public class attack_mesh extends Actor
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
