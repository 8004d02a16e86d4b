/*
 * A clickable music icon: while no attack_mesh is in the world, each click toggles between the on
 * and off images. Once any attack_mesh exists, it shows the current GIF frame instead and turns 4
 * degrees counter-clockwise each frame.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

public class music extends Actor
{
    GreenfootImage on = new GreenfootImage ("music_on.png"); 
    GreenfootImage off = new GreenfootImage ("music_off.png"); 
    GifImage musicGif = new GifImage ("whtqb.gif");
    boolean clicked = false;
    
    @Override
    public void act()
    {
        if (getWorld().getObjects (attack_mesh.class).size() > 0)
        {    
            setImage (musicGif.getCurrentImage());
            turn (-4);
        }    
        
        else if (Greenfoot.mouseClicked (this) && clicked == false)
        {       
            clicked = true;  
            setImage (on);
        }            
        else if (Greenfoot.mouseClicked (this) && clicked == true)
        { 
            clicked = false;  
            setImage (off);
        }            
    }  
}
