/*
 * A chasing melee enemy with one of three randomly picked looks. When added, it creates its own
 * enemy_mesh as its hit area and finds both players' attack meshes. Each act it retargets the
 * nearer player, steers, moves, takes damage from either mesh within reach, refreshes its approach
 * offset, attacks within 10 px and updates its timers. One SimpleTimer drives attacks, immunity
 * and death, and at 0 health it leaves a score_mesh and removes itself and its mesh.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.World;

import java.util.List;

public class Swordsman extends Actor
{
    GifImage a_Attack, a_AttackF, a_Run, a_RunF;
    String folder = "Swordsman";
    
    int vecX = 0, vecY = 0;
    int health = 3;
    int r_dist = 0;
    int target = 1;
    boolean flipped = false, attacked = false, immrt = false, immrt_delay = false;
    Actor player, player2; List findPlayer;
    Actor damage_mesh, damage_mesh2; List find_d_mesh;
    int rnd;
    Actor attack_mesh;
    SimpleTimer time = new SimpleTimer();
    
    public void addedToWorld(World world)
    {  
        // Its own enemy_mesh is its hit area: collisions moves it and death removes it.
        attack_mesh = new enemy_mesh();
        getWorld().addObject(attack_mesh, -16, -16);
        
        // This works in one-player games because the world always adds attack_mesh2.
        find_d_mesh = getNeighbours(800, true, attack_mesh.class);
        damage_mesh = (Actor)find_d_mesh.get(0);
        
        find_d_mesh = getNeighbours(800, true, attack_mesh2.class);
        damage_mesh2 = (Actor)find_d_mesh.get(0);
        
        rnd = Greenfoot.getRandomNumber(30);
        // rnd is 0..29: multiples of 3 give the 3-health Swordsman, and remainders 1 and 2 give
        // the 2-health Man and Axeman.
        if(rnd % 3 == 0){
            folder = "Swordsman"; 
        }
        else if(rnd % 3 == 1){
            folder = "Man"; health = 2;
        }
        else{
            folder = "Axeman"; health = 2;
        }
        
        a_Attack = new GifImage("Enemy/"+folder+"/attack.gif");
        a_AttackF = new GifImage("Enemy/"+folder+"/attackF.gif");
        a_Run = new GifImage("Enemy/"+folder+"/run.gif");
        a_RunF = new GifImage("Enemy/"+folder+"/runF.gif");
    }
    
    public void act() 
    {
        findNew();
        controller(player);
        setLocation(getX()+vecX, getY()+vecY);
        getDamage(damage_mesh);
        getDamage(damage_mesh2);
        dist(player, 10);
        collisions(player);
        immortality();
        rnd = Greenfoot.getRandomNumber(30);
    }
    
    void controller(Actor pl){
        if(!attacked){
            // With r_dist 28 and the player at x 300, it moves left only beyond 328 and right only
            // below 272.
            if(pl.getX()+r_dist < getX()){
                // Only vecX waits on immrt; the image and flipped update every act, so the facing
                // tracks the player even during knockback.
                if(!immrt) vecX = -1; setImage(a_RunF.getCurrentImage()); flipped = true;
            }
            else if(pl.getX()-r_dist > getX()){ 
                if(!immrt) vecX = 1; setImage(a_Run.getCurrentImage()); flipped = false;
            }
            else{ vecX = 0; setImage(a_Run.getCurrentImage()); }
            
            // Vertically it aims 6 px above the player's y.
            if(pl.getY()-6+r_dist < getY()){ if(!immrt) vecY = -1; }
            else if(pl.getY()-6-r_dist > getY()){ if(!immrt) vecY = 1; }
            else{ vecY = 0; }
        }
        else attack_mesh.setLocation(-16, -16);
    }
    
    void collisions(Actor pl){
        // Marks the shared timer every act while alive and in range, so immortality's 500 ms and
        // the 200 ms attack release count from the last act in range.
        if(newNearest(pl, 10) && health > 0){
            if(flipped == true){
                setImage(a_AttackF.getCurrentImage());
                attack_mesh.setLocation(getX()-10, getY());
            }
            else{
                setImage(a_Attack.getCurrentImage());
                attack_mesh.setLocation(getX()+10, getY());
            }
            // attacked suspends steering in controller until 200 ms pass out of range.
            attacked = true;
            if(!immrt){ vecX = 0; vecY = 0; }
            time.mark();
        }
        else if(attacked && time.millisElapsed() > 200) attacked = false;
    }
    
    void getDamage(Actor d_mesh){
        // The reach is 15 px in a straight line, and immrt_delay, cleared after 1700 ms, stops one
        // swing from landing again.
        if(newNearest(d_mesh, 15) && !immrt && !immrt_delay){
            attacked = true;
            time.mark();
            if(flipped == true){
                setImage(a_RunF.getCurrentImage());
                // controller skips steering while attacked is set, so this 2 px drift per act
                // persists.
                vecX = 2;
            }
            else{
                setImage(a_Run.getCurrentImage());
                vecX = -2;
            }
            if(attacked && time.millisElapsed() > 200) attacked = false;
            immrt = true; immrt_delay = true;
            health--;
            if(rnd % 3 == 0) Greenfoot.playSound("hit1.wav");
            else if(rnd % 3 == 1) Greenfoot.playSound("hit2.wav");
            else Greenfoot.playSound("hit3.wav");
        }
    }
    
    boolean newNearest(Actor a, int dist){
        // This is the straight-line distance. For example, offsets 6 and 8 give 10, which is not
        // under 10.
        double buf = Math.abs(Math.sqrt((a.getX()-getX())*(a.getX()-getX())+(a.getY()-getY())*(a.getY()-getY())));
        if(buf < dist) return true;
        return false;
    }
    
    void immortality(){
        // Death waits 500 ms after the last mark, so the knockback plays out first.
        if(time.millisElapsed() > 500){
            immrt = false;
            if(health <= 0) {
                // The world's score is the number of score_mesh objects.
                getWorld().addObject(new score_mesh(), 0, 0);
                getWorld().removeObject(attack_mesh);
                getWorld().removeObject(this);
            }
        }
        if(time.millisElapsed() > 1700) immrt_delay = false;
    }
    
    // picks a random approach offset while far from the target, clears it when close
    void dist(Actor A, int d){
        // len > 10 means |dx|+|dy| is above 100.
        double len = Math.sqrt(Math.abs(getX()-A.getX())+Math.abs(getY()-A.getY()));
        if(len > d){
            if(r_dist == 0){
                // Since rnd is 0..29, even values give 20..48 and odd values give -21..-49; for
                // example, 8 gives 28 and 7 gives -27. The offset is kept until the enemy closes
                // in.
                if(rnd % 2 == 0) r_dist = rnd + 20;
                else r_dist = (rnd + 20) * -1;
            }
        }
        else r_dist = 0;
    }
    
    void findNew(){
        int p1x=-1, p1y=-1;
        int p2x=-1, p2y=-1;
        // With diagonal true, the search is a square reaching 700 cells each way, which covers the
        // whole world.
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
        
        // A -1 coordinate marks a player that was not found. player2 keeps its previous value when
        // it is missing.
        if(p1x!=-1 && p1y!=-1 && p2x!=-1 && p2y!=-1){
            double buf1 = Math.sqrt(Math.abs((p1x-getX())*(p1x-getX()) + (p1y-getY())*(p1y-getY())));
            double buf2 = Math.sqrt(Math.abs((p2x-getX())*(p2x-getX()) + (p2y-getY())*(p2y-getY())));
            
            // A tie keeps Player.
            if(buf2<buf1) player = player2;
        }
    }
}
