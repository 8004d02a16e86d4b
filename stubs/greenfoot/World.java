package greenfoot;

import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Greenfoot engine's World: a bounded world of actors kept in the order they were
 * added, with a background and texts shown centred on a point. The cell size is always 1 here.
 */
public class World
{
    private final int width, height;
    private final List<Actor> actors = new ArrayList<>();
    private final Map<Point, String> texts = new LinkedHashMap<>();
    private GreenfootImage background;

    public World(int worldWidth, int worldHeight, int cellSize)
    {
        width = worldWidth;
        height = worldHeight;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public GreenfootImage getBackground()
    {
        return background;
    }

    public void setBackground(GreenfootImage image)
    {
        background = image;
    }

    public void addObject(Actor actor, int x, int y)
    {
        actors.add(actor);
        actor.world = this;
        actor.setLocation(x, y);
        actor.addedToWorld(this);
    }

    public void removeObject(Actor actor)
    {
        if (actor.world == this)
        {
            actors.remove(actor);
            actor.world = null;
        }
    }

    public <A> List<A> getObjects(Class<A> cls)
    {
        List<A> found = new ArrayList<>();
        for (Actor actor : actors)
            if (cls.isInstance(actor))
                found.add(cls.cast(actor));
        return found;
    }

    public void showText(String text, int x, int y)
    {
        texts.put(new Point(x, y), text);
    }

    /** The texts shown, by the point they are centred on. */
    public Map<Point, String> getTexts()
    {
        return texts;
    }

    public void act()
    {
    }
}
