/*
 * Keeps each actor's location, rotation and image and answers neighbour and overlap queries from
 * its world's actor list. Unlike Greenfoot's Actor, getX and getY here return the stored location
 * of an actor that is in no world instead of throwing IllegalStateException.
 */
package greenfoot;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Greenfoot engine's Actor: a location clamped into its world, a rotation and an
 * image (a blank one until set), with the neighbour and touching look-ups that the game uses. Two
 * actors touch when the rectangles of their images, centred on their locations, overlap.
 */
public class Actor
{
    World world;
    private int x, y, rotation;
    private GreenfootImage image = new GreenfootImage(30, 30);

    public World getWorld()
    {
        return world;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getRotation()
    {
        return rotation;
    }

    public void setLocation(int x, int y)
    {
        if (world != null)
        {
            x = Math.max(0, Math.min(world.getWidth() - 1, x));
            y = Math.max(0, Math.min(world.getHeight() - 1, y));
        }
        this.x = x;
        this.y = y;
    }

    public GreenfootImage getImage()
    {
        return image;
    }

    public void setImage(GreenfootImage image)
    {
        this.image = image;
    }

    public void setImage(String filename)
    {
        setImage(new GreenfootImage(filename));
    }

    public void turn(int amount)
    {
        rotation = Math.floorMod(rotation + amount, 360);
    }

    public void move(int distance)
    {
        double angle = Math.toRadians(rotation);
        setLocation(x + (int) Math.round(Math.cos(angle) * distance), y + (int) Math.round(Math.sin(angle) * distance));
    }

    public void turnTowards(int x, int y)
    {
        rotation = Math.floorMod((int) Math.round(Math.toDegrees(Math.atan2(y - this.y, x - this.x))), 360);
    }

    public boolean isAtEdge()
    {
        return x <= 0 || y <= 0 || x >= world.getWidth() - 1 || y >= world.getHeight() - 1;
    }

    protected <A> List<A> getNeighbours(int distance, boolean diagonal, Class<A> cls)
    {
        List<A> found = new ArrayList<>();
        for (A candidate : world.getObjects(cls))
        {
            Actor other = (Actor) candidate;
            int dx = Math.abs(other.x - x), dy = Math.abs(other.y - y);
            if (other != this && (diagonal ? dx <= distance && dy <= distance : dx + dy <= distance))
                found.add(candidate);
        }
        return found;
    }

    protected boolean isTouching(Class<?> cls)
    {
        return touching(cls) != null;
    }

    protected void removeTouching(Class<?> cls)
    {
        Actor other = touching(cls);
        if (other != null)
            world.removeObject(other);
    }

    protected <A> List<A> getIntersectingObjects(Class<A> cls)
    {
        Rectangle mine = bounds();
        List<A> found = new ArrayList<>();
        for (A candidate : world.getObjects(cls))
            if (candidate != this && mine.intersects(((Actor) candidate).bounds()))
                found.add(candidate);
        return found;
    }

    private Actor touching(Class<?> cls)
    {
        List<?> found = getIntersectingObjects(cls);
        return found.isEmpty() ? null : (Actor) found.get(0);
    }

    /** The rectangle of the image centred on the location; a single cell without an image. */
    Rectangle bounds()
    {
        if (image == null)
            return new Rectangle(x, y, 1, 1);
        int width = image.getAwtImage().getWidth(), height = image.getAwtImage().getHeight();
        return new Rectangle(x - width / 2, y - height / 2, width, height);
    }

    protected void addedToWorld(World world)
    {
    }

    public void act()
    {
    }
}
