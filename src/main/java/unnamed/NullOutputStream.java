package unnamed;

import java.io.OutputStream;

/**
 * Discards every byte written. The stream keeps no state, so the one shared INSTANCE serves all
 * callers.
 */
public class NullOutputStream extends OutputStream {

    /**
     * Singleton instance
     */
    public static final NullOutputStream INSTANCE = new NullOutputStream();

    /** 
     * Does nothing
     */
    public void write(byte[] b, int off, int len) {}

    /** 
     * Does nothing
     */
    public void write(int b) {}
    
    /**
     * Does nothing
     * @param b The bytes to write
     */
    public void write(byte[] b) {}
}
