/*
 * The second lizard, with the same per-act cycle as Player but steered by the arrow keys and
 * attacking with 1 or End. Its attack area is attack_mesh2, and its health is drawn at x 97. Below
 * 1 health it still adds plain attack_mesh objects each act, the type the world counts, so either
 * player's death ends the run.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

public class Player2 extends Actor
{
    GifImage a_Idle = new GifImage("Player/lizard2_idle.gif");
    GifImage a_IdleF = new GifImage("Player/lizard2_idleF.gif");
    GifImage a_Run = new GifImage("Player/lizard2_run.gif");
    GifImage a_RunF = new GifImage("Player/lizard2_runF.gif");
    GifImage a_Attack = new GifImage("Player/lizard2_attack.gif");
    GifImage a_AttackF = new GifImage("Player/lizard2_attackF.gif");
    GreenfootImage curAnim;
    
    int health = 3;
    boolean flipped = false, attacket = false, immrt = false, immrt_delay = false;
    int vecX = 0, vecY = 0;
    SimpleTimer time = new SimpleTimer();
    Actor attack_mesh; List find_a_mesh;
    int rnd;
    
    public void addedToWorld(World world)
    {
        // The world adds attack_mesh2 before the players, so get(0) finds it.
        find_a_mesh = getNeighbours(700, true, attack_mesh2.class);
        attack_mesh = (Actor)find_a_mesh.get(0);
    }
    
    public void act(){
        controller();
        setImage(curAnim);
        collisions();
        immortality();
        inBorder();
        // The move comes after inBorder, so a position past an edge is wrapped on the following
        // act.
        setLocation(getX()+vecX, getY()+vecY);
        // The idle frame is queued for the next act and is overridden only if controller picks a
        // run or attack frame.
        if(flipped ==true){
            curAnim = a_IdleF.getCurrentImage();
        }
        else curAnim = a_Idle.getCurrentImage();
        // Fly healing in collisions sees attacket only during the act in which the attack key is
        // held.
        attacket = false;
        getWorld().showText(""+health, 97, 17);
        // The hit sound in the next act's collisions depends on this 0..9 value.
        rnd = Greenfoot.getRandomNumber(10);
        if(health < 1) {
            getWorld().addObject(new attack_mesh(), 0, 0);
        }
    }
    
    void controller(){
        // Skipping input while immrt is set keeps the ±7 knockback velocity in force for the 200
        // ms window.
        if(!immrt){
            if(Greenfoot.isKeyDown("1") || Greenfoot.isKeyDown("end"))
            {
                if(flipped ==true){
                    curAnim = a_AttackF.getCurrentImage();
                    // The mesh sits 30 px to the facing side and 5 px down; a Swordsman within 15
                    // px of it takes damage.
                    attack_mesh.setLocation(getX()-30, getY()+5);
                }
                else{
                    curAnim = a_Attack.getCurrentImage();
                    attack_mesh.setLocation(getX()+30, getY()+5);
                }
                attacket = true;
                // Attacking freezes movement for this act.
                vecX = 0; vecY = 0;
            }
            else{
                if(Greenfoot.isKeyDown("left"))
                {
                    flipped = true;
                    vecX = -3;
                    curAnim = a_RunF.getCurrentImage();
                }
            
                // Right is evaluated after left, so holding both moves right.
                if(Greenfoot.isKeyDown("right"))
                {
                    flipped = false;
                    vecX = 3;
                    curAnim = a_Run.getCurrentImage();
                }
            
                if(Greenfoot.isKeyDown("up"))
                {
                    if(flipped ==true) curAnim = a_RunF.getCurrentImage();
                    else curAnim = a_Run.getCurrentImage();
                    vecY = -3;
                }
            
                if(Greenfoot.isKeyDown("down"))
                {
                    if(flipped ==true) curAnim = a_RunF.getCurrentImage();
                    else curAnim = a_Run.getCurrentImage();
                    // Down is evaluated after up, so holding both moves down.
                    vecY = 3;
                }
            
                // A velocity is cleared only when neither key on its axis is held.
                if(!Greenfoot.isKeyDown("down") && !Greenfoot.isKeyDown("up")){
                    vecY = 0;
                }
            
                if(!Greenfoot.isKeyDown("right") && !Greenfoot.isKeyDown("left") ){
                    vecX = 0;
                }
                
                // The mesh is parked in the top-left corner whenever the player is not attacking.
                attack_mesh.setLocation(-16, -16);
            }
        }
    }
    
    void collisions(){     
        // A hit needs both immrt and immrt_delay clear, so after one hit the player takes no
        // contact damage for 1500 ms.
        if(isTouching(enemy_mesh.class) && !immrt && !immrt_delay){
            if(flipped == true) vecX = 7;
            else vecX = -7;
            immrt = true; immrt_delay = true;
            time.mark();
            health--;
            if(rnd % 3 == 0) Greenfoot.playSound("hit1.wav");
            else if(rnd % 3 == 1) Greenfoot.playSound("hit2.wav");
            else Greenfoot.playSound("hit3.wav");
        }
        
        // A Fly heals only if it is touched in an attacking act, up to a cap of 9 health.
        if(isTouching(Fly.class) && attacket == true && health < 9){
            health++;
            Greenfoot.playSound("health.wav");
            removeTouching(Fly.class);
        }
        
        if(isTouching(Fireball.class) && getWorld().getObjects(Fireball.class).size() > 0){
            List find_enemy = getIntersectingObjects(Fireball.class);
            Actor enemy = (Actor)find_enemy.get(0);
            // This hits only when |dx|+|dy| < 16, since nearest takes sqrt(|dx|+|dy|) < 4; for
            // example, dx 15 and dy 0 gives 3.87, a hit.
            if(nearest(enemy, 4) && !immrt && !immrt_delay){
                if(flipped == true) vecX = 7;
                else vecX = -7;
                immrt = true; immrt_delay = true;
                time.mark();
                health--;
                if(rnd % 3 == 0) Greenfoot.playSound("hit1.wav");
                else if(rnd % 3 == 1) Greenfoot.playSound("hit2.wav");
                else Greenfoot.playSound("hit3.wav");
            }
        }
    }
    
    int dist(int Px, int Py, int Ex, int Ey){
        // For example, (Px-Ex, Py-Ey) = (7, 9) gives sqrt 16 = 4.
        double len = Math.sqrt(Math.abs(Px-Ex)+Math.abs(Py-Ey));
        return (int)len;
    }
    
    boolean nearest(Actor A, int dist){
        if(Math.sqrt(Math.abs(getX()-A.getX())+Math.abs(getY()-A.getY())) < dist) return true;
        return false;
    }
    
    void immortality(){
        // Both windows are measured from the last time.mark() taken on a hit.
        if(time.millisElapsed() > 200) immrt = false;
        if(time.millisElapsed() > 1500) immrt_delay = false;
    }
    
    // wraps the player around to the opposite edge
    void inBorder(){
        // Vertical wrapping skips the top 30 px, so y ≤ 30 maps to 398 and y ≥ 399 maps to 31.
        if(getY() >= 399) setLocation(getX(), 31);
        if(getY() <= 30) setLocation(getX(), 398);
        if(getX() >= 591) setLocation(2, getY());
        if(getX() <= 1) setLocation(590, getY());
    }
}
