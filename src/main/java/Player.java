/*
 * Player one's lizard, steered with WASD and attacking with F, each key also having an alternative
 * key string. Each act reads input into a velocity and animation frame, shows that frame, handles
 * hits, healing and fireball damage, updates the immunity flags, wraps at edges and then moves.
 * While attacking, it places the first attack_mesh in front of itself for enemies to sense, and
 * otherwise parks it. Below 1 health it adds an attack_mesh every act, which the world counts to
 * end the game.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

public class Player extends Actor
{
    GifImage a_Idle = new GifImage("Player/lizard_idle.gif");
    GifImage a_IdleF = new GifImage("Player/lizard_idleF.gif");
    GifImage a_Run = new GifImage("Player/lizard_run.gif");
    GifImage a_RunF = new GifImage("Player/lizard_runF.gif");
    GifImage a_Attack = new GifImage("Player/lizard_attack.gif");
    GifImage a_AttackF = new GifImage("Player/lizard_attackF.gif");
    GreenfootImage curAnim;
    
    int health = 3;
    boolean flipped = false, attacket = false, immrt = false, immrt_delay = false;
    int vecX = 0, vecY = 0;
    SimpleTimer time = new SimpleTimer();
    Actor attack_mesh; List find_a_mesh;
    int rnd;
    
    public void addedToWorld(World world)
    {
        // The 700-cell square search reaches past the 592x400 world, so it finds the attack_mesh
        // the world placed first.
        find_a_mesh = getNeighbours(700, true, attack_mesh.class);
        attack_mesh = (Actor)find_a_mesh.get(0);
    }
    
    public void act(){
        controller();
        setImage(curAnim);
        collisions();
        immortality();
        inBorder();
        // The velocity is applied after inBorder, so an overrun past an edge is wrapped on the
        // next act.
        setLocation(getX()+vecX, getY()+vecY);
        // This runs after the frame was shown, so the next act shows idle unless controller picks
        // another frame.
        if(flipped ==true){
            curAnim = a_IdleF.getCurrentImage();
        }
        else curAnim = a_Idle.getCurrentImage();
        // attacket lasts one act: controller sets it and collisions reads it in that same act.
        attacket = false;
        getWorld().showText(""+health, 45, 17);
        // The next act's collisions uses this value to pick a hit sound.
        rnd = Greenfoot.getRandomNumber(10);
        if(health < 1) {
            getWorld().addObject(new attack_mesh(), 0, 0);
        }
    }  
    
    void controller(){
        // While immrt is set, input is ignored, so the 7-pixel knockback set by collisions keeps
        // pushing the player.
        if(!immrt){
            if(Greenfoot.isKeyDown("f") || Greenfoot.isKeyDown("\u0430"))
            {
                if(flipped ==true){
                    curAnim = a_AttackF.getCurrentImage();
                    // The attack puts the mesh 30 px ahead on the facing side and 5 px lower, and
                    // it stops all movement.
                    attack_mesh.setLocation(getX()-30, getY()+5);
                }
                else{
                    curAnim = a_Attack.getCurrentImage();
                    attack_mesh.setLocation(getX()+30, getY()+5);
                }
                attacket = true;
                vecX = 0; vecY = 0;
            }
            else{
                if(Greenfoot.isKeyDown("a") || Greenfoot.isKeyDown("\u0444"))
                {
                    flipped = true;
                    vecX = -3;
                    curAnim = a_RunF.getCurrentImage();
                }
            
                // Right is checked after left, so with both held right wins; in the same way, down
                // beats up.
                if(Greenfoot.isKeyDown("d") || Greenfoot.isKeyDown("\u0432"))
                {
                    flipped = false;
                    vecX = 3;
                    curAnim = a_Run.getCurrentImage();
                }
            
                if(Greenfoot.isKeyDown("w") || Greenfoot.isKeyDown("\u0446"))
                {
                
                    if(flipped ==true) curAnim = a_RunF.getCurrentImage();
                    else curAnim = a_Run.getCurrentImage();
                    vecY = -3;
                }
            
                if(Greenfoot.isKeyDown("s") || Greenfoot.isKeyDown("\u044b"))
                {
                    if(flipped ==true) curAnim = a_RunF.getCurrentImage();
                    else curAnim = a_Run.getCurrentImage();
                    vecY = 3;
                }
            
                if(!Greenfoot.isKeyDown("s") && !Greenfoot.isKeyDown("w") && !Greenfoot.isKeyDown("\u0446") && !Greenfoot.isKeyDown("\u044b")){
                    vecY = 0;
                }
            
                if(!Greenfoot.isKeyDown("a") && !Greenfoot.isKeyDown("d") && !Greenfoot.isKeyDown("\u0444") && !Greenfoot.isKeyDown("\u0432")){
                    vecX = 0;
                }
                
                // This parks the mesh at the top-left corner whenever the player is not attacking,
                // because the bounded world clamps -16,-16.
                attack_mesh.setLocation(-16, -16);
            }
        }
    }
    
    void collisions(){     
        // Knockback pushes against the facing direction. immrt, cleared after 200 ms, freezes
        // control, and immrt_delay, cleared after 1500 ms, blocks further hits; both count from
        // time.mark().
        if(isTouching(enemy_mesh.class) && !immrt && !immrt_delay){
            if(flipped == true) vecX = 7;
            else vecX = -7;
            immrt = true; immrt_delay = true;
            time.mark();
            health--;
            // rnd is 0..9, so hit1 plays for 0, 3, 6 and 9, and each other sound for three values.
            if(rnd % 3 == 0) Greenfoot.playSound("hit1.wav");
            else if(rnd % 3 == 1) Greenfoot.playSound("hit2.wav");
            else Greenfoot.playSound("hit3.wav");
        }
        
        // Healing needs an attack in this act, and the test health < 9 caps health at 9.
        if(isTouching(Fly.class) && attacket == true && health < 9){
            health++;
            Greenfoot.playSound("health.wav");
            removeTouching(Fly.class);
        }
        
        if(isTouching(Fireball.class) && getWorld().getObjects(Fireball.class).size() > 0){
            List find_enemy = getIntersectingObjects(Fireball.class);
            Actor enemy = (Actor)find_enemy.get(0);
            // nearest compares sqrt(|dx|+|dy|) with 4, so a fireball hits only when |dx|+|dy| is
            // under 16. For example, dx 9 and dy 6 give sqrt 15 ≈ 3.87, which is a hit.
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
        // This is the truncated square root of the summed absolute offsets. For example, offsets
        // 10 and 0 give sqrt 10 ≈ 3.16, returned as 3.
        double len = Math.sqrt(Math.abs(Px-Ex)+Math.abs(Py-Ey));
        return (int)len;
    }
    
    boolean nearest(Actor A, int dist){
        if(Math.sqrt(Math.abs(getX()-A.getX())+Math.abs(getY()-A.getY())) < dist) return true;
        return false;
    }
    
    void immortality(){
        if(time.millisElapsed() > 200) immrt = false;
        if(time.millisElapsed() > 1500) immrt_delay = false;
    }
    
    // wraps the player around to the opposite edge
    void inBorder(){
        // The top 30 px are skipped: y ≤ 30 wraps to 398 and y ≥ 399 wraps to 31.
        if(getY() >= 399) setLocation(getX(), 31);
        if(getY() <= 30) setLocation(getX(), 398);
        if(getX() >= 591) setLocation(2, getY());
        if(getX() <= 1) setLocation(590, getY());
    }
}
