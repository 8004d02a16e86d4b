/*
 * Runs the current world in a Swing window on a fixed 20 ms timer, where Greenfoot's own window
 * has an adjustable speed.
 */
package greenfoot;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Stand-in for the Greenfoot engine's host: main takes the start world's class name, creates that
 * world and runs it in a Swing window the size of the world, about 50 act cycles a second. The
 * window feeds keys and clicks to Greenfoot and draws the background, each actor's image centred
 * on its location, and the texts.
 */
public class Launcher extends JPanel
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> open(args[0]));
    }

    private static void open(String worldClass)
    {
        try
        {
            Greenfoot.setWorld((World) Class.forName(worldClass).getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Could not create world: " + worldClass, e);
        }
        JFrame frame = new JFrame(worldClass);
        Launcher panel = new Launcher();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        panel.setFocusable(true);
        panel.requestFocusInWindow();
        panel.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                Greenfoot.keyPressed(e.getExtendedKeyCode(), e.getKeyChar());
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                Greenfoot.keyReleased(e.getExtendedKeyCode());
            }
        });
        panel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                Greenfoot.click(e.getX(), e.getY());
            }
        });
        new Timer(20, e ->
        {
            Greenfoot.runCycle();
            if (!panel.getSize().equals(panel.getPreferredSize()))
                frame.pack();
            panel.repaint();
        }).start();
    }

    @Override
    public Dimension getPreferredSize()
    {
        World world = Greenfoot.getWorld();
        return new Dimension(world.getWidth(), world.getHeight());
    }

    @Override
    protected void paintComponent(Graphics graphics)
    {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics;
        World world = Greenfoot.getWorld();
        GreenfootImage background = world.getBackground();
        if (background != null)
            draw(g, background, background.getAwtImage().getWidth() / 2, background.getAwtImage().getHeight() / 2, 0);
        for (Actor actor : world.getObjects(Actor.class))
            if (actor.getImage() != null)
                draw(g, actor.getImage(), actor.getX(), actor.getY(), actor.getRotation());
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        for (Map.Entry<Point, String> text : world.getTexts().entrySet())
        {
            int x = text.getKey().x - g.getFontMetrics().stringWidth(text.getValue()) / 2;
            int y = text.getKey().y + (g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
            g.setColor(Color.BLACK);
            g.drawString(text.getValue(), x + 1, y + 1);
            g.setColor(Color.WHITE);
            g.drawString(text.getValue(), x, y);
        }
    }

    private static void draw(Graphics2D graphics, GreenfootImage image, int x, int y, int rotation)
    {
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(x, y);
        g.rotate(Math.toRadians(rotation));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(255, image.getTransparency())) / 255f));
        g.drawImage(image.getAwtImage(), -image.getAwtImage().getWidth() / 2, -image.getAwtImage().getHeight() / 2, null);
        g.dispose();
    }
}
