/*
 * An enemy that fades in, then each frame aims at the nearer of the Player and Player2 it finds
 * within 700 cells, turns to face that target and fires a Fireball every 2 seconds. When added to
 * a world it also adds an enemy_mesh companion. Overlapping an attack_mesh or attack_mesh2 costs
 * health. At zero it slides backwards for about 480 ms, then adds a score_mesh and removes its
 * mesh and itself. One SimpleTimer is shared between the fire timing and the death delay.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

public class Wizard extends Actor
{
    GifImage idleAnim = new GifImage ("Enemy/Wizard/idle.gif");
    GifImage idleFlippedAnim = new GifImage ("Enemy/Wizard/idleF.gif");
    GreenfootImage attackImage = new GreenfootImage ("Enemy/Wizard/attack.png");
    GreenfootImage attackFlippedImage = new GreenfootImage ("Enemy/Wizard/attackF.png");
    /**
     * The mesh is created together with the Wizard, added in addedToWorld and removed in getDamage
     * just before the Wizard.
     */
    Actor player, mesh = new enemy_mesh();
    List findPlayer; 
    boolean spawned = false;
    boolean attack = false;
    boolean flipped = false;
    boolean damaged = false;
    
    /**
     * A single hit is enough, since reaching 0 starts the death sequence in getDamage.
     */
    int health = 1;
    /**
     * attack() uses this timer to time shots, and getDamage marks it again once on death to time
     * the 480 ms removal.
     */
    SimpleTimer time = new SimpleTimer();
    
    @Override
    public void addedToWorld (World world)
    {
        getWorld().addObject (mesh, -16, -16);
        // Running findNew here sets player before the first act, and marking the timer makes the
        // first shot wait 2000 ms after spawning.
        findNew();
        time.mark();
        
        // The Wizard starts fully transparent and act adds 3 per frame, so the fade-in takes 85
        // frames (255 / 3). No targeting, firing or damage check happens until it ends.
        getImage().setTransparency (0);
    }
    
    @Override
    public void act() 
    {   
        if (getImage().getTransparency()< 255)    
            getImage().setTransparency (getImage().getTransparency() + 3);
        else
        {    
            // Once dying, retargeting, animation and firing stop, but getDamage keeps running so
            // the Wizard can slide and then be removed.
            if (damaged == false)
            {
                findNew();
                
                anims (player);
                attack();
            }
            
            getDamage();
        }
    }    
    
    /**
     * The image is picked from the flipped value of the previous call, because flipped is updated
     * only after setImage. So turning to face the player shows one frame late.
     */
    void anims (Actor pl)
    {
        if (attack == false)
        {
            if (flipped == false)   
                setImage (idleAnim.getCurrentImage());
            else 
                setImage (idleFlippedAnim.getCurrentImage());
        }
        else
        {
            if (flipped == false)   
                setImage (attackImage);
            else 
                setImage (attackFlippedImage);
        }
        
        // The Wizard flips when the target is to its left; an equal x counts as not flipped.
        if (getX() > pl.getX()) 
            flipped = true;
        else
            flipped = false;
    }
    
    void attack() 
    {
        // A shot fires once more than 2000 ms have passed since the last mark, and then the timer
        // is marked again. The check below leaves attack true until 500 ms after the shot, which
        // is how long the attack image shows.
        if (time.millisElapsed() > 2000)
        {
            getWorld().addObject (new Fireball(), getX(), getY());
            time.mark();
            Greenfoot.playSound ("shoot2.wav");
            attack = true;
        }
        
        if (time.millisElapsed() > 500)
            attack = false;
    }
    
    void getDamage()
    {
        if (isTouching (attack_mesh.class) || isTouching (attack_mesh2.class))
        {   
            // Health drops on every frame of overlap, but only while the Wizard is not already
            // dying.
            if (damaged == false)
            {
                Greenfoot.playSound ("hit2.wav");
                health--; 
            }    
        }
            
        if (health <= 0)
        {
            // When dying, the Wizard moves 2 cells per frame away from the side where its target
            // was.
            if (flipped)
                setLocation (getX() + 2, getY());
            else
                setLocation (getX() - 2, getY());
            
            // The timer is marked only on the first dying frame, so the 480 ms counts from there.
            // This overwrites the shot timing, which no longer runs.
            if (damaged == false)
            {
                time.mark();
                damaged = true;
            }    
                
            if (time.millisElapsed() > 480)
            {   
                getWorld().addObject (new score_mesh(), 0, 0);
                getWorld().removeObject (mesh);
                // The Wizard is removed last, because the calls above still need getWorld().
                getWorld().removeObject (this);
            }    
        }
    }
    
    void findNew()
    {
        // A value of -1 marks a player that was not found. If no Player is found, player keeps its
        // previous target.
        int player1X=-1;
        int player1Y=-1;
        int player2X=-1;
        int player2Y=-1;
        
        Actor player2 = player;
        
        // Only the first Player in the list is used, not the closest one.
        findPlayer = getNeighbours (700, true, Player.class);
        
        if (findPlayer.size() > 0)
        {    
           player = (Actor)findPlayer.get(0);
           player1X = player.getX();
           player1Y = player.getY();
        }
        
        findPlayer = getNeighbours (700, true, Player2.class);
        
        if (findPlayer.size() > 0)
        {    
           player2 = (Actor)findPlayer.get(0);
           player2X = player2.getX();
           player2Y = player2.getY();
        }
        
        // target whichever player is closer
        if (player1X != -1 && player1Y != -1 && player2X != -1 && player2Y != -1)
        {    
            // This is the straight-line distance; Math.abs has no effect on a sum of squares.
            // Example: with the Wizard at (100,100), Player at (130,140) gives 50 and Player2 at
            // (60,100) gives 40, so Player2 is chosen. On a tie, Player stays the target.
            double buf1 = Math.sqrt(Math.abs((player1X - getX())*(player1X - getX())+(player1Y - getY())*(player1Y - getY())));
            double buf2 = Math.sqrt(Math.abs((player2X - getX())*(player2X - getX())+(player2Y - getY())*(player2Y - getY())));
            
            if (buf2 < buf1)
                player = player2;
        }   
    }
}
