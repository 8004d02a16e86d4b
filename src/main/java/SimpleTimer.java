/**
 * Measures time since the last mark, in whole milliseconds.
 */
public class SimpleTimer
{
    long lastMark = System.currentTimeMillis();
    
    public void mark()
    {
        lastMark = System.currentTimeMillis();
    }
    
    public long millisElapsed()
    {
        return System.currentTimeMillis() - lastMark;
    }
}
