/*
 * A projectile that, when added, aims once at whichever of Player or Player2 is nearer. Each act
 * it then moves 4 pixels in that fixed direction, shows the next GIF frame and removes itself at
 * the world edge. Players detect contact with it on their side.
 */
import greenfoot.Actor;
import greenfoot.World;

import java.util.List;

public class Fireball extends Actor {
    GifImage img = new GifImage("Enemy/Wizard/bullet.gif");
    Actor player;
    List findPlayer;

    public void addedToWorld(World world)
    {
        findNew();
        turnTowards(player.getX(), player.getY());
    }

    public void act() 
    {
        setImage(img.getCurrentImage());
        move(4);
        if (isAtEdge()) {
            getWorld().removeObject(this);
        }
    }    
    
    void findNew(){
        int p1x=-1, p1y=-1;
        int p2x=-1, p2y=-1;
        Actor player2 = player;
        findPlayer = getNeighbours(700, true, Player.class);
        if(findPlayer.size() > 0){
            player = (Actor)findPlayer.get(0);
            p1x = player.getX(); p1y = player.getY();
        }
        
        findPlayer = getNeighbours(700, true, Player2.class);
        if(findPlayer.size() > 0){
            player2 = (Actor)findPlayer.get(0);
            p2x = player2.getX(); p2y = player2.getY();
        }
        
        // A coordinate of -1 marks a player that was not found, so the distances are compared only
        // when both were found.
        if(p1x!=-1 && p1y!=-1 && p2x!=-1 && p2y!=-1){
            // This is the straight-line distance. For example, offsets of 3 and 4 give 5, so a
            // player 5 away wins over one 6 away.
            double buf1 = Math.sqrt(Math.abs((p1x-getX())*(p1x-getX()) + (p1y-getY())*(p1y-getY())));
            double buf2 = Math.sqrt(Math.abs((p2x-getX())*(p2x-getX()) + (p2y-getY())*(p2y-getY())));
            
            if(buf2<buf1) player = player2;
        }
    }
}
