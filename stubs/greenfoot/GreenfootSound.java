package greenfoot;

/**
 * Stand-in for the Greenfoot engine's GreenfootSound: there is no audio device here, so it only
 * checks that sounds/<file> is on the classpath and keeps a playing flag.
 */
public class GreenfootSound
{
    private boolean playing;

    public GreenfootSound(String filename)
    {
        if (GreenfootSound.class.getClassLoader().getResource("sounds/" + filename) == null)
            throw new IllegalArgumentException("Could not find sound: " + filename);
    }

    public void playLoop()
    {
        playing = true;
    }

    public void stop()
    {
        playing = false;
    }

    public boolean isPlaying()
    {
        return playing;
    }
}
