import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.GreenfootSound;
import greenfoot.World;

public class MyWorld extends World
{
    GreenfootImage bg = new GreenfootImage("map_b.png");
    int rndX, rndY;
    int rnd;
    int score;
    boolean spawnSw = true;
    boolean musicOn = false;
    GreenfootSound music = new GreenfootSound("13_ZVER.mp3");
    
    public MyWorld(boolean twoPlayer, boolean musicOn)
    {    
        super(592, 400, 1);
        this.musicOn = musicOn;
        // These are added before the players and enemies because their addedToWorld methods take
        // get(0) of attack_mesh and attack_mesh2, which is needed even in one-player games. In this
        // bounded world, -40,-40 clamps to the top-left corner.
        addObject(new attack_mesh(), -40, -40);
        addObject(new attack_mesh2(), -40, -40);
        addObject(new enemy_mesh(), -40, -40);
        
        addObject(new Player(), 295, 200);
        if (twoPlayer) addObject(new Player2(), 305, 200);
        addObject(new Hud(), 296, 17);
        
        bg.scale(592, 400);
        setBackground(bg);
        if(musicOn == true){
            addObject(new music(), 296, 16);
            music.playLoop();
        }
    }
    
    public void act(){
        
        // The score is the number of score_mesh objects, one per defeated enemy.
        score = getObjects(score_mesh.class).size();
        showText(""+score, 536, 17);
        // Must run first, because it draws this act's rnd, rndX and rndY, which the Fly and Wizard
        // checks below reuse.
        spawnSwordsMan();
        
        if(getObjects(Fly.class).size() < 2){
            // rnd is 0..799, so each listed value has a 1 in 800 chance per act.
            if(rnd == 444 || rnd == 555) addObject(new Fly(),rndX,rndY);
        }
        
        //Wizard addition
        if(getObjects(Wizard.class).size() < 2){
            if(spawnSw==true){
                if(rnd == 222 || rnd == 333) addObject(new Wizard(),rndX,rndY);
            }
        }
        
        // an extra attack_mesh is added when a player runs out of health
        if(getObjects(attack_mesh.class).size() > 1){
            // The looping track would otherwise keep playing in the next world.
            if (musicOn) music.stop();
            Greenfoot.setWorld(new replay(score));
        }
    }
    
    void spawnSwordsMan(){
        
        if(spawnSw==true) rnd = Greenfoot.getRandomNumber(800);
        else rnd = 0;
        // rndX is 30..561 and rndY is 50..359, both inside the 592x400 world.
        rndX = Greenfoot.getRandomNumber(532)+30;
        rndY = Greenfoot.getRandomNumber(310)+50;
        if(getObjects(Swordsman.class).size() < 6){
            if(rnd == 30){
                // Spawns come from the four edges, with two at once from the top.
                addObject(new Swordsman(), rndX, 0);
                addObject(new Swordsman(), rndX, 0);
            }
            if(rnd == 60) addObject(new Swordsman(), rndX, 400);
            if(rnd == 25) addObject(new Swordsman(), 0, rndY);
            if(rnd == 55) addObject(new Swordsman(), 592, rndY);
        }
    }
}
