/*
 * The title world of 592x400 cells. Left/right or a/d switch between the single and multiplayer
 * backgrounds, and a click on the music actor toggles a music flag. Enter starts MyWorld with both
 * choices. All input is ignored for the first 500 ms after construction, so an enter key still
 * held from the previous screen does not skip the menu.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

public class menu extends World
{
    /**
     * twise holds the multiplayer choice: it is true while the mult background is shown.
     */
    boolean twise = false;
    boolean music = false;
    GreenfootImage single = new GreenfootImage ("menu_single.png"); 
    GreenfootImage mult = new GreenfootImage ("menu_mult.png");
    SimpleTimer time = new SimpleTimer();
    Actor musicActor;
    List find;
    
    public menu()
    {    
        super (592, 400, 1); 
        mult.scale (592, 400);
        single.scale (592, 400);
        setBackground (single);
        time.mark();
        addObject (new music(), 297, 232);
        find = getObjects (music.class);
        // The music actor was just added, so the list holds it at index 0.
        musicActor = (Actor)find.get(0);
    }
    
    @Override
    public void act()
    {
        if (time.millisElapsed() > 500)
        {
            // The background switches only when the opposite direction is not also held and the
            // choice actually changes. This way the sound plays once per switch, not on every
            // frame a key is held.
            if ((Greenfoot.isKeyDown ("left") || Greenfoot.isKeyDown ("a")) && twise == true && Greenfoot.isKeyDown ("right") == false && Greenfoot.isKeyDown ("d") == false)
            {    
                setBackground (single);
                Greenfoot.playSound ("health.wav");
                twise = false;
            }    
            if ((Greenfoot.isKeyDown ("right") || Greenfoot.isKeyDown ("d")) && twise == false && Greenfoot.isKeyDown ("left") == false && Greenfoot.isKeyDown ("a") == false)
            {
                setBackground (mult);
                Greenfoot.playSound ("health.wav");
                twise = true;
            }
            
            if (Greenfoot.isKeyDown ("enter"))
            {
                Greenfoot.playSound ("hit1.wav");
                Greenfoot.setWorld (new MyWorld (twise, music));
            }
            
            // This flag is kept apart from the music actor's own clicked flag, and clicks here
            // count only after the 500 ms delay.
            if (Greenfoot.mouseClicked (musicActor) && music == false)
            {
                music = true;
            }
            else if (Greenfoot.mouseClicked (musicActor) && music == true)
            {    
                music = false;
            }
        }    
    }   
}
