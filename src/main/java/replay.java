/*
 * A game-over world that shows the passed score on the restart background and opens a new menu
 * when enter is held.
 */
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.GreenfootSound;
import greenfoot.World;

public class replay extends World
{
    int scoreValue;
    GreenfootImage screen = new GreenfootImage ("menu_restart.png");
    GreenfootSound music = new GreenfootSound ("13_ZVER.mp3");
    
    public replay(int score)
    {    
        super(592, 400, 1); 
        screen.scale (592, 400);
        
        setBackground (screen);
        // Adding an empty string turns the int score into text for showText, which draws it
        // centred at (315,167).
        showText (score+"", 315, 167);
        
        music.stop();
    }
    
    @Override
    public void act()
    {
        if (Greenfoot.isKeyDown ("enter"))
        {
            Greenfoot.playSound ("hit1.wav");
            Greenfoot.setWorld (new menu());
        }    
    }   
}
