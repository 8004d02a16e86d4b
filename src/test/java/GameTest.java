/*
 * Drives the game as its window would, by calling Greenfoot's keyPressed and keyReleased around
 * runCycle, click followed by a cycle, and setWorld to open a world. Each test then checks
 * backgrounds, positions, health and the texts a world shows. Held keys live in Greenfoot's static
 * state and are shared by all tests, so every hold releases its key in a finally block. Where a
 * fixed outcome is needed, actors are placed by hand and act() is called on single actors rather
 * than waiting for random spawns. Timed rules are met with Thread.sleep, so several tests take
 * real seconds.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Point;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test per feature of the game, then the rules the features rest on. The game is driven
 * through the stand-in's host calls, as its window drives it; where random spawns would make whole
 * act cycles a matter of luck, the actors' act() is called directly.
 */
class GameTest
{
    /**
     * Character for keys that type nothing, such as arrows; with it, Greenfoot.keyPressed
     * registers only the key's name.
     */
    static final char NONE = KeyEvent.CHAR_UNDEFINED;

    /**
     * Each cycle reads the current world afresh, so a cycle that switches worlds sends the
     * following cycles to the new one.
     */
    static void cycles(int count)
    {
        for (int i = 0; i < count; i++)
            Greenfoot.runCycle();
    }

    /** Holds a key while the action runs, then lets it go. */
    static void holdWhile(int key, char typed, Runnable action)
    {
        Greenfoot.keyPressed(key, typed);
        try
        {
            action.run();
        }
        finally
        {
            // Released even when the action throws, so a failed assertion cannot leave the key
            // down for later tests.
            Greenfoot.keyReleased(key);
        }
    }

    /** Holds a key for some act cycles. */
    static void hold(int key, char typed, int count)
    {
        holdWhile(key, typed, () -> cycles(count));
    }

    /** Holds a key while one actor acts. */
    static void actHolding(int key, char typed, Actor actor)
    {
        // Only this actor acts, so no world act and no random spawn happens while the key is down.
        holdWhile(key, typed, actor::act);
    }

    /** Opens a new menu and waits out its 500 ms of ignored keys. */
    static menu openMenu() throws InterruptedException
    {
        menu start = new menu();
        Greenfoot.setWorld(start);
        // The 50 ms beyond the half second is margin, so that a key sent right after return is not
        // ignored.
        Thread.sleep(550);
        return start;
    }

    /**
     * Reaches the arena as a player would: an optional click on the music button at (297, 232)
     * with one cycle to register it, one cycle of RIGHT for two players, then one cycle of ENTER.
     */
    static MyWorld startGame(boolean twoPlayers, boolean music) throws InterruptedException
    {
        openMenu();
        if (music)
        {
            Greenfoot.click(297, 232);
            cycles(1);
        }
        if (twoPlayers)
            hold(KeyEvent.VK_RIGHT, NONE, 1);
        hold(KeyEvent.VK_ENTER, '\n', 1);
        // Throws ClassCastException if ENTER did not switch to the arena.
        return (MyWorld) Greenfoot.getWorld();
    }

    static Point at(Actor actor)
    {
        return new Point(actor.getX(), actor.getY());
    }

    static String text(World world, int x, int y)
    {
        // Null when nothing was shown at exactly this point; the coordinates must match those
        // given to showText.
        return world.getTexts().get(new Point(x, y));
    }

    @Test
    void startShowsTheOnePlayerMenuWithTheMusicButton()
    {
        // The menu is neither set as the world nor run, so only what its constructor builds is
        // checked.
        menu start = new menu();
        assertEquals(592, start.getWidth());
        assertEquals(400, start.getHeight());
        assertSame(start.single, start.getBackground());
        music button = start.getObjects(music.class).get(0);
        assertEquals(297, button.getX());
        assertEquals(232, button.getY());
    }

    @Test
    void leftAndRightChooseOneOrTwoPlayersOncePerPress() throws InterruptedException
    {
        menu start = openMenu();
        hold(KeyEvent.VK_RIGHT, NONE, 3);
        assertSame(start.mult, start.getBackground());
        assertTrue(start.twise);
        hold(KeyEvent.VK_A, 'a', 3);
        assertSame(start.single, start.getBackground());
        assertFalse(start.twise);
        hold(KeyEvent.VK_D, 'd', 1);
        assertSame(start.mult, start.getBackground());
        hold(KeyEvent.VK_LEFT, NONE, 1);
        assertSame(start.single, start.getBackground());
    }

    @Test
    void clickOnTheMusicButtonFlipsMusicAndItsImageOnce() throws InterruptedException
    {
        menu start = openMenu();
        music button = start.getObjects(music.class).get(0);
        // A click counts only during the next cycle, since runCycle clears it, so the three cycles
        // see it once.
        Greenfoot.click(297, 232);
        cycles(3);
        assertTrue(start.music);
        assertSame(button.on, button.getImage());
        // A point 7 pixels up and left is expected to fall within the button's image rectangle as
        // well.
        Greenfoot.click(290, 225);
        cycles(3);
        assertFalse(start.music);
        assertSame(button.off, button.getImage());
    }

    @Test
    void enterStartsTheArenaWithPlayersHudAndMusic() throws InterruptedException
    {
        MyWorld arena = startGame(true, true);
        int mapColour = new GreenfootImage("map_b.png").getAwtImage().getRGB(0, 0);
        assertEquals(mapColour, arena.getBackground().getAwtImage().getRGB(300, 300));
        Player one = arena.getObjects(Player.class).get(0);
        Player2 two = arena.getObjects(Player2.class).get(0);
        assertEquals(new Point(295, 200), at(one));
        assertEquals(new Point(305, 200), at(two));
        assertEquals(1, arena.getObjects(Hud.class).size());
        assertTrue(arena.music.isPlaying());
        music spinner = arena.getObjects(music.class).get(0);
        cycles(2);
        // 352 after two cycles is 0 − 8 kept in the range 0 to 359 by turn's floorMod.
        assertEquals(352, spinner.getRotation());
    }

    @Test
    void playerOneMovesWithWasdAndSwingsWithF() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        assertTrue(arena.getObjects(Player2.class).isEmpty());
        Player player = arena.getObjects(Player.class).get(0);
        hold(KeyEvent.VK_A, 'a', 1);
        hold(KeyEvent.VK_S, 's', 2);
        // Starting from (295, 200), one cycle of A and two of S give 3 pixels per cycle: x − 3 and
        // y + 6.
        assertEquals(new Point(292, 206), at(player));
        hold(KeyEvent.VK_W, 'w', 1);
        // A key with no code that types only this character is expected to move the player right,
        // as D does: over two cycles x goes from 292 to 298.
        hold(KeyEvent.VK_UNDEFINED, '\u0432', 2);
        assertEquals(new Point(298, 203), at(player));
        hold(KeyEvent.VK_F, 'f', 1);
        attack_mesh swing = arena.getObjects(attack_mesh.class).get(0);
        assertEquals(new Point(328, 208), at(swing));
        hold(KeyEvent.VK_A, 'a', 1);
        hold(KeyEvent.VK_UNDEFINED, '\u0430', 1);
        // After A and this character-only key, the swing sits left of the player (265) where it
        // sat right before (328).
        assertEquals(new Point(265, 208), at(swing));
        // Player one's health is read from the text at (45, 17); moving and swinging leave it at
        // 3.
        assertEquals("3", text(arena, 45, 17));
    }

    @Test
    void playerTwoMovesWithArrowsAndSwingsWithOneOrEnd() throws InterruptedException
    {
        MyWorld arena = startGame(true, false);
        Player2 player = arena.getObjects(Player2.class).get(0);
        hold(KeyEvent.VK_LEFT, NONE, 2);
        hold(KeyEvent.VK_UP, NONE, 1);
        // From (305, 200), two cycles left and one up give 3 pixels per cycle.
        assertEquals(new Point(299, 197), at(player));
        hold(KeyEvent.VK_1, '1', 1);
        attack_mesh2 swing = arena.getObjects(attack_mesh2.class).get(0);
        assertEquals(new Point(269, 202), at(swing));
        hold(KeyEvent.VK_DOWN, NONE, 1);
        hold(KeyEvent.VK_RIGHT, NONE, 1);
        hold(KeyEvent.VK_END, NONE, 1);
        // END swings as 1 does, and after DOWN and RIGHT the swing is on the right side.
        assertEquals(new Point(332, 205), at(swing));
        assertEquals("3", text(arena, 97, 17));
    }

    @Test
    void enemiesSpawnChaseSwingAndShoot() throws InterruptedException
    {
        MyWorld arena = startGame(true, false);
        // Only the world acts here, so spawned enemies stay where they were placed, and the edge
        // check below sees their spawn points on a 592 × 400 world.
        for (int i = 0; i < 40000 && (arena.getObjects(Swordsman.class).isEmpty() || arena.getObjects(Fly.class).isEmpty() || arena.getObjects(Wizard.class).isEmpty()); i++)
            arena.act();
        assertFalse(arena.getObjects(Fly.class).isEmpty());
        assertFalse(arena.getObjects(Wizard.class).isEmpty());
        for (Swordsman spawned : arena.getObjects(Swordsman.class))
            assertTrue(spawned.getX() == 0 || spawned.getX() == 591 || spawned.getY() == 0 || spawned.getY() == 399);

        Player one = arena.getObjects(Player.class).get(0);
        Player2 two = arena.getObjects(Player2.class).get(0);
        Wizard wizard = new Wizard();
        arena.addObject(wizard, 500, 200);
        assertEquals(0, wizard.getImage().getTransparency());
        for (int i = 0; i < 85; i++)
            wizard.act();
        // 85 acts are expected to take a new wizard from transparency 0 to a full 255.
        assertEquals(255, wizard.getImage().getTransparency());
        // Waits out more than two seconds so that the next act is expected to fire.
        Thread.sleep(2100);
        int shots = arena.getObjects(Fireball.class).size();
        wizard.act();
        // getObjects lists actors in the order they were added, so index shots is the new
        // fireball.
        Fireball fireball = arena.getObjects(Fireball.class).get(shots);
        // Alternates the fireball's move and player two's collision check, and stops as soon as
        // health drops.
        for (int i = 0; i < 60 && two.health == 3; i++)
        {
            fireball.act();
            two.act();
        }
        assertEquals(2, two.health);
        for (int i = 0; i < 100 && fireball.getWorld() != null; i++)
            fireball.act();
        assertNull(fireball.getWorld());

        Swordsman chaser = new Swordsman();
        arena.addObject(chaser, 100, 200);
        chaser.act();
        chaser.act();
        // Two acts move the chaser from x 100 to 102, one pixel per act towards the players.
        assertEquals(102, chaser.getX());
        Swordsman swinger = new Swordsman();
        arena.addObject(swinger, 287, 200);
        swinger.act();
        // The player's own act applies the hit, so it runs after the swing.
        one.act();
        assertEquals(2, one.health);
        assertEquals(288, one.getX());
    }

    @Test
    void swingsHurtSwordsmenAndKillWizardsForScore() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        Player player = arena.getObjects(Player.class).get(0);
        Swordsman swordsman = new Swordsman();
        arena.addObject(swordsman, 325, 205);
        int full = swordsman.health;
        // The starting health depends on which variant the swordsman chose: 3 for the Swordsman
        // folder, 2 otherwise.
        assertEquals(swordsman.folder.equals("Swordsman") ? 3 : 2, full);
        // The player's act makes the swing, and the swordsman's act then takes the damage, in that
        // order.
        actHolding(KeyEvent.VK_F, 'f', player);
        swordsman.act();
        assertEquals(full - 1, swordsman.health);

        Wizard wizard = new Wizard();
        arena.addObject(wizard, 325, 205);
        for (int i = 0; i < 85; i++)
            wizard.act();
        actHolding(KeyEvent.VK_F, 'f', player);
        wizard.act();
        // Waits past the half second after the fatal hit, so the next act removes the wizard.
        Thread.sleep(550);
        wizard.act();
        assertNull(wizard.getWorld());
        // A world act is needed to redraw the score text at (536, 17).
        arena.act();
        assertEquals("1", text(arena, 536, 17));
    }

    @Test
    void swingingAtAFlyHealsAndRemovesIt() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        Player player = arena.getObjects(Player.class).get(0);
        Fly fly = new Fly();
        arena.addObject(fly, 300, 200);
        actHolding(KeyEvent.VK_F, 'f', player);
        assertEquals(4, player.health);
        assertNull(fly.getWorld());
    }

    @Test
    void playerOutOfHealthShowsTheReplayScreenAndStopsTheMusic() throws InterruptedException
    {
        MyWorld arena = startGame(false, true);
        Player player = arena.getObjects(Player.class).get(0);
        // With one health left, moving the first enemy_mesh onto the player lets the next cycles
        // end the game.
        player.health = 1;
        arena.getObjects(enemy_mesh.class).get(0).setLocation(player.getX(), player.getY());
        cycles(2);
        replay end = (replay) Greenfoot.getWorld();
        assertSame(end.screen, end.getBackground());
        // The replay screen shows score 0 at (315, 167), and the arena's music object reports that
        // it stopped.
        assertEquals("0", text(end, 315, 167));
        assertFalse(arena.music.isPlaying());
    }

    @Test
    void enterOnTheReplayScreenOpensTheMenu()
    {
        // A replay screen set directly, with no half-second wait, still takes ENTER on its first
        // cycle.
        Greenfoot.setWorld(new replay(4));
        hold(KeyEvent.VK_ENTER, '\n', 1);
        assertTrue(Greenfoot.getWorld() instanceof menu);
    }

    @Test
    void hurtPlayerTakesNoDamageForOneAndAHalfSeconds() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        Player player = arena.getObjects(Player.class).get(0);
        enemy_mesh blade = arena.getObjects(enemy_mesh.class).get(0);
        blade.setLocation(player.getX(), player.getY());
        player.act();
        // Health starts at 3, so one touch costs one point.
        assertEquals(2, player.health);
        Thread.sleep(1000);
        blade.setLocation(player.getX(), player.getY());
        player.act();
        // After 1 s the guard still holds, even with the blade on the player again.
        assertEquals(2, player.health);
        Thread.sleep(600);
        // The act that finds 1.5 s gone clears the guard after its own collision check.
        player.act();
        player.act();
        assertEquals(1, player.health);
    }

    @Test
    void playerWrapsAtEachBorder() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        Player player = arena.getObjects(Player.class).get(0);
        // Each row is from-x, from-y, to-x, to-y: y 399 wraps to 31, y 30 wraps to 398, x 591
        // wraps to 2 and x 1 wraps to 590.
        int[][] fromTo = {{100, 399, 100, 31}, {100, 30, 100, 398}, {591, 200, 2, 200}, {1, 200, 590, 200}};
        for (int[] wrap : fromTo)
        {
            player.setLocation(wrap[0], wrap[1]);
            player.act();
            assertEquals(new Point(wrap[2], wrap[3]), at(player));
        }
    }

    @Test
    void fireballHurtsOnlyWithinItsRange() throws InterruptedException
    {
        MyWorld arena = startGame(true, false);
        Player player = arena.getObjects(Player.class).get(0);
        Player2 two = arena.getObjects(Player2.class).get(0);
        // Another fireball elsewhere, listed first, must not hide the one that touches.
        arena.addObject(new Fireball(), 500, 300);
        Fireball fireball = new Fireball();
        arena.addObject(fireball, 305, 206);
        player.act();
        assertEquals(3, player.health);
        fireball.setLocation(305, 205);
        player.act();
        // One pixel lower is out of the fireball's range for the player at (295, 200), and (305,
        // 205) is within it.
        assertEquals(2, player.health);
        two.act();
        // Player two at (305, 200) is hit by the same fireball.
        assertEquals(2, two.health);
    }

    @Test
    void flyHealsOnlyOnASwingAndNotAboveNine() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        Player player = arena.getObjects(Player.class).get(0);
        Fly fly = new Fly();
        arena.addObject(fly, 300, 200);
        player.act();
        // Touching a fly without a swing neither heals nor removes it.
        assertEquals(3, player.health);
        player.health = 9;
        actHolding(KeyEvent.VK_F, 'f', player);
        // At health 9 a swing does not heal, and the fly stays in the arena.
        assertEquals(9, player.health);
        assertSame(arena, fly.getWorld());
    }

    @Test
    void menuIgnoresKeysForItsFirstHalfSecond() throws InterruptedException
    {
        menu start = new menu();
        Greenfoot.setWorld(start);
        hold(KeyEvent.VK_RIGHT, NONE, 1);
        hold(KeyEvent.VK_ENTER, '\n', 1);
        // ENTER and RIGHT inside the first half second change neither the world nor the
        // background.
        assertSame(start, Greenfoot.getWorld());
        assertSame(start.single, start.getBackground());
        Thread.sleep(550);
        hold(KeyEvent.VK_RIGHT, NONE, 1);
        assertSame(start.mult, start.getBackground());
    }

    @Test
    void swordsmanDiesHalfASecondAfterItsLastHitAddingOneScore() throws InterruptedException
    {
        MyWorld arena = startGame(false, false);
        Player player = arena.getObjects(Player.class).get(0);
        enemy_mesh corner = arena.getObjects(enemy_mesh.class).get(0);
        Swordsman swordsman = new Swordsman();
        arena.addObject(swordsman, 325, 205);
        swordsman.health = 1;
        actHolding(KeyEvent.VK_F, 'f', player);
        swordsman.act();
        // A second act right after the hit still leaves the swordsman in the world until half a
        // second has passed.
        swordsman.act();
        assertSame(arena, swordsman.getWorld());
        Thread.sleep(550);
        // A player standing close does not keep a dead swordsman in the arena.
        player.setLocation(swordsman.getX() + 5, swordsman.getY());
        swordsman.act();
        assertNull(swordsman.getWorld());
        assertEquals(1, arena.getObjects(score_mesh.class).size());
        // It takes its own enemy_mesh with it, not another enemy's.
        assertEquals(1, arena.getObjects(enemy_mesh.class).size());
        assertSame(corner, arena.getObjects(enemy_mesh.class).get(0));
    }
}
