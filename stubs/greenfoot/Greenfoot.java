package greenfoot;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Greenfoot engine's Greenfoot class: random numbers, keys, clicks, the current
 * world and sounds (checked, not played), plus the host calls that Launcher's window makes to run
 * the world: one act cycle, a key pressed or released, a click at a point.
 */
public class Greenfoot
{
    private static final Random random = new Random();
    private static final Map<Integer, String> keyNames = Map.of(KeyEvent.VK_ENTER, "enter", KeyEvent.VK_LEFT, "left", KeyEvent.VK_RIGHT, "right", KeyEvent.VK_UP, "up", KeyEvent.VK_DOWN, "down", KeyEvent.VK_END, "end");
    private static final Map<Integer, List<String>> keysDown = new HashMap<>();
    private static World world;
    private static Point pendingClick;
    private static boolean clicked;
    private static Actor clickedActor;

    public static int getRandomNumber(int limit)
    {
        return random.nextInt(limit);
    }

    /** True while a key is held that has this name or types this character. */
    public static boolean isKeyDown(String keyName)
    {
        String name = keyName.toLowerCase();
        for (List<String> names : keysDown.values())
            if (names.contains(name))
                return true;
        return false;
    }

    /** True during the act cycle after a click on this actor (null: any click). */
    public static boolean mouseClicked(Object obj)
    {
        return clicked && (obj == null || obj == clickedActor);
    }

    /** The given world runs from the next act cycle on. */
    public static void setWorld(World newWorld)
    {
        world = newWorld;
    }

    public static World getWorld()
    {
        return world;
    }

    public static void playSound(String soundFile)
    {
        new GreenfootSound(soundFile);
    }

    public static void keyPressed(int keyCode, char keyChar)
    {
        String name = keyNames.getOrDefault(keyCode, KeyEvent.getKeyText(keyCode).toLowerCase());
        keysDown.put(keyCode, keyChar == KeyEvent.CHAR_UNDEFINED ? List.of(name) : List.of(name, String.valueOf(keyChar).toLowerCase()));
    }

    public static void keyReleased(int keyCode)
    {
        keysDown.remove(keyCode);
    }

    public static void click(int x, int y)
    {
        pendingClick = new Point(x, y);
    }

    /**
     * One act cycle: the world's act, then the act of each actor that was in the world when the
     * cycle began, in the order added, skipping those removed meanwhile.
     */
    public static void runCycle()
    {
        World current = world;
        List<Actor> actors = current.getObjects(Actor.class);
        clicked = pendingClick != null;
        clickedActor = null;
        if (clicked)
            for (Actor actor : actors)
                if (actor.bounds().contains(pendingClick))
                    clickedActor = actor;
        pendingClick = null;
        current.act();
        for (Actor actor : actors)
            if (actor.getWorld() == current)
                actor.act();
        clicked = false;
    }
}
