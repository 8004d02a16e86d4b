package greenfoot;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

/**
 * Stand-in for the Greenfoot engine's GreenfootImage, written for this game: an image loaded from
 * images/ on the classpath (a GIF gives its first frame), or a blank one, with a transparency
 * that the window applies when it draws the image.
 */
public class GreenfootImage
{
    private BufferedImage image;
    private int transparency = 255;

    public GreenfootImage(String filename)
    {
        URL url = GreenfootImage.class.getClassLoader().getResource("images/" + filename);
        if (url == null)
            throw new IllegalArgumentException("Could not find image: " + filename);
        try
        {
            image = ImageIO.read(url);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Could not read image: " + filename, e);
        }
    }

    public GreenfootImage(int width, int height)
    {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void scale(int width, int height)
    {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        image = scaled;
    }

    public int getTransparency()
    {
        return transparency;
    }

    public void setTransparency(int transparency)
    {
        this.transparency = transparency;
    }

    public BufferedImage getAwtImage()
    {
        return image;
    }
}
