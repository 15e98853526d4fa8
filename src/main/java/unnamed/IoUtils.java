package unnamed;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Static stream helpers. Only closeQuietly and copyToFile close anything; every other method
 * leaves both streams open.
 */
public class IoUtils {

	public static void closeQuietly(InputStream in) {
		closeQuietly((Closeable) in);
	}

	public static void closeQuietly(OutputStream out) {
		closeQuietly((Closeable) out);
	}  


	/**
	 * Accepts null. An IOException from close is dropped, but runtime exceptions still propagate.
	 */
	public static void closeQuietly(Closeable in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}


	/**
	 * Copy all bytes from the input stream to the output stream. Closing of the streams
	 * is left to the caller. 
	 * 
	 * @param in the input stream to read from.
	 * @param out the output stream to write to.
	 * @return number of bytes copied
	 * @throws IOException if an error occurs while reading or writing to the streams.
	 */
	public static long copyStream(InputStream in, OutputStream out) throws IOException {
		long total = 0;
		int c;
		// Reads in 4096-unit chunks until read returns -1. The total is kept as a long so counts
		// past 2 GB stay correct.
		byte[] buf = new byte[4096];
		while ((c = in.read(buf)) != -1) {
			out.write(buf, 0, c);
			total += c;
		}
		return total;
	}

	/**
	 * Copy all characters from the reader to the writer. Closing of the streams
	 * is left to the caller. 
	 * 
	 * @param in the reader to read from.
	 * @param out the writer to write to.
	 * @return number of characters coppied
	 * @throws IOException if an error occurs while reading or writing to the
	 *     streams.
	 */

	public static long copyChars(Reader in, Writer out) throws IOException {
		long total = 0;
		int c;
		char[] buf = new char[4096];
		while ( (c = in.read(buf)) != -1) {
			out.write(buf, 0, c);
			total += c;
		}
		return total;
	}

	/**
	 * Copy all bytes from the input stream to the output stream. Closing of the streams
	 * is left to the caller. 
	 * 
	 * @param in the input stream to read from.
	 * @param out the output stream to write to.
	 * @return number of bytes copied, or -1 if more than Integer.MAX_VALUE
	 * @throws IOException if an error occurs while reading or writing to the streams.
	 */
	public static int copyStreamToInt(InputStream in, OutputStream out) throws IOException {
		long size = copyStream(in, out);
		// A count past Integer.MAX_VALUE returns -1 instead of a wrapped value; 3,000,000,000 cast
		// to int would be -1294967296.
		if (size > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) size;
	}

	/**
	 * Returns the content of the input stream as a String using the specified encoding.
	 * 
	 * @param in the input stream to read from.
	 * @param encoding the encoding used, or null for the default encoding. 
	 * @return the content as a String.
	 * @throws IOException if an error occurs reading.
	 */
	public static String readToString(InputStream in, String encoding) throws IOException {
		StringWriter sw = new StringWriter();
		copyToWriter(in, sw, encoding);
		return sw.toString();
	}


    /**
     * Copy the contents of an InputStream to a Writer, using the platform default
     * encoding.
     *
     * @param in    the stream to copy, not closed.
     * @param out   the writer to write to, not closed.
     * @throws IOException  if an I/O error occurs.
     */
    public static void copyToWriter(InputStream in, Writer out) throws IOException {
        // Without a charset, InputStreamReader uses the platform default.
        InputStreamReader r = new InputStreamReader(in);
        copyReaderToInt(r, out);
    }

    /**
     * Copy the contents of an InputStream to a Writer, using the specified encoding.
     *
     * @param in    the stream to copy, not closed.
     * @param out   the writer to write to, not closed.
     * @param encoding The name of an encoding, or null for the platform default. If the
     *             encoding is not supported
     *             UE(<code>UnsupportedEncodingException</code>) is thrown.
     * @throws IOException  if an I/O error occurs.
     */
    public static void copyToWriter(InputStream in, Writer out, String encoding)
            throws IOException {
        // A null encoding falls back to the platform default charset. An unknown name throws
        // UnsupportedEncodingException.
        if (encoding==null) copyToWriter(in, out);
        else
        {
        	InputStreamReader r = new InputStreamReader(in, encoding);
        	copyReaderToInt(r, out);
        }
    }


	/**
	 * Copy all characters from the reader to the writer. Closing of the streams
	 * is left to the caller. 
	 * 
	 * @param in the reader to read from.
	 * @param out the writer to write to.
	 * @return number of characters coppied, or -1 if more than Integer.MAX_VALUE
	 * @throws IOException if an error occurs while reading or writing to the
	 *     streams.
	 */
	public static int copyReaderToInt(Reader in, Writer out) throws IOException {
		long size = copyChars(in, out);
		if (size > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) size;
	}

	/**
	 * Writes the String to the output stream using the default encoding.
	 * 
	 * @param data the String to write
	 * @param out the output stream to write to.
	 * @throws IOException if an error occurs while writing to the stream.
	 */
	public static void writeString(String data, OutputStream out) throws IOException {
		if (data != null) {
			// getBytes() uses the platform default charset. Null data writes nothing.
			out.write(data.getBytes());
		}
	}


    /**
     * Write the string <code>data</code> to the <code>OutputStream</code>
     * <code>out</code>, using the encoding <code>encoding</code>. If the string is null,
     * do nothing.
     *
     * @param data      the string to be written.
     * @param out    the output stream to write to.
     * @param encoding  the name of an encoding. If the encoding is not supported
     *      UE(<code>UnsupportedEncodingException</code>) is thrown.
     * @throws IOException  if an I/O error occurs.
     */
    public static void writeString(String data, OutputStream out, String encoding)
            throws IOException {
        if (data != null) {
            if (encoding==null)
                writeString(data, out);
            else
                out.write(data.getBytes(encoding));
        }
    }
    
    
    /**
     * Closes both streams. Failures are logged, not thrown, and the target is deleted if it
     * exists.
     */
    public static void copyToFile(InputStream in, File file) throws IOException {
        try {
            FileOutputStream out = openOutputStream(file);
            try {
            	copyStreamToInt(in, out);
            } catch (Exception e) {
            	Log.e("fu", "copy error" + e);
            	if (file.exists()) {
					file.delete();
				}
            }finally {
                closeQuietly(out);
            }
        } catch (Exception e) {
        	Log.e("fu", "openOutputStream error" + e);
        	if (file.exists()) {
				file.delete();
			}
        }finally {
			// The input is closed on every path, even when opening the output failed.
			closeQuietly(in);
		}
    }
    
    
    /**
     * Creates missing parent directories. An existing file is truncated by FileOutputStream.
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (file.canWrite() == false) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            // getParentFile is null for a bare relative name; then no directory is created.
            if (parent != null && parent.exists() == false) {
                if (parent.mkdirs() == false) {
                    throw new IOException("File '" + file + "' could not be created");
                }
            }
        }
        return new FileOutputStream(file);
    }

}
