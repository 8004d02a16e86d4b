/*
 * Reads every frame of a GIF from images/ on the classpath, paints each one at its offset onto a
 * single ARGB canvas the size of the GIF's logical screen, and keeps a copy of the canvas after
 * each frame. Each frame's delay is converted to milliseconds and added to a running total.
 * getCurrentImage then places the time since construction within that loop. The constructor does
 * all the reading and disposes of the reader, so later calls only index the stored lists.
 */
import greenfoot.GreenfootImage;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * An animated GIF from the images folder. Each frame is drawn at its offset over the frame before,
 * and getCurrentImage gives the frame that is due now by the frames' own delays.
 */
public class GifImage
{
    /**
     * frames and delays are parallel lists: entry i of each belongs to GIF frame i.
     */
    List<GreenfootImage> frames = new ArrayList<>();
    List<Integer> delays = new ArrayList<>();
    /**
     * Length of one loop in milliseconds, used as the modulus in getCurrentImage; a GIF with no
     * frames leaves it 0, and the remainder there then throws ArithmeticException.
     */
    int totalDelay = 0;
    long start = System.currentTimeMillis();
    
    public GifImage(String file)
    {
        InputStream in = GifImage.class.getClassLoader().getResourceAsStream("images/" + file);
        if (in == null) throw new IllegalArgumentException("Could not find image: " + file);
        // The first registered GIF reader is used; next() throws NoSuchElementException if there
        // is none.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream stream = ImageIO.createImageInputStream(in))
        {
            reader.setInput(stream);
            // The logical screen gives the full animation size, and frames may be smaller and
            // placed at offsets inside it.
            IIOMetadataNode screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            BufferedImage canvas = new BufferedImage(Integer.parseInt(screen.getAttribute("logicalScreenWidth")), Integer.parseInt(screen.getAttribute("logicalScreenHeight")), BufferedImage.TYPE_INT_ARGB);
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++)
            {
                org.w3c.dom.Node meta = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode place = node(meta, "ImageDescriptor");
                // The canvas is never cleared between frames, so transparent pixels in a frame
                // show whatever earlier frames left there.
                Graphics2D g = canvas.createGraphics();
                g.drawImage(reader.read(i), Integer.parseInt(place.getAttribute("imageLeftPosition")), Integer.parseInt(place.getAttribute("imageTopPosition")), null);
                g.dispose();
                
                // The canvas is copied into a new image because later frames keep drawing onto it.
                GreenfootImage frame = new GreenfootImage(canvas.getWidth(), canvas.getHeight());
                g = frame.getAwtImage().createGraphics();
                g.drawImage(canvas, 0, 0, null);
                g.dispose();
                frames.add(frame);
                
                // The delay is given in hundredths of a second; 10 ms is the least counted.
                IIOMetadataNode control = node(meta, "GraphicControlExtension");
                // Example: delayTime 4 gives 40 ms, while delayTime 0 or a frame with no control
                // block gives 10 ms.
                int delay = control == null ? 10 : Math.max(10, Integer.parseInt(control.getAttribute("delayTime")) * 10);
                delays.add(delay);
                totalDelay += delay;
            }
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Could not read image: " + file, e);
        }
        finally
        {
            reader.dispose();
        }
    }
    
    IIOMetadataNode node(org.w3c.dom.Node tree, String name)
    {
        // item(0) of an empty node list is null, which is how a frame without a
        // GraphicControlExtension reaches the null check in the constructor.
        return (IIOMetadataNode)((IIOMetadataNode)tree).getElementsByTagName(name).item(0);
    }
    
    public GreenfootImage getCurrentImage()
    {
        // Example: delays of 100 and 50 make a 150 ms loop. At 1260 ms the remainder is 110; 110 −
        // 100 = 10 is not negative, then 10 − 50 < 0 picks frame 1.
        long time = (System.currentTimeMillis() - start) % totalDelay;
        for (int i = 0; i < frames.size(); i++)
        {
            time -= delays.get(i);
            if (time < 0) return frames.get(i);
        }
        // The remainder is below the sum of all delays, so whenever there is a frame the loop
        // returns before this line.
        return frames.get(frames.size() - 1);
    }
}
