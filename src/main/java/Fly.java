/*
 * A health pickup that only plays its GIF; players remove it.
 */
import greenfoot.Actor;

public class Fly extends Actor
{
    GifImage a_Idle = new GifImage("Enemy/fly.gif");
    
    public void act(){
        setImage(a_Idle.getCurrentImage());
    }
}
