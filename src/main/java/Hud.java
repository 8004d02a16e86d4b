/*
 * An empty actor at the top row that does nothing each act.
 */
import greenfoot.Actor;

public class Hud extends Actor
{
    public void act() 
    {
    }  
}
