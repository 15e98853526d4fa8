/*
 * Deletes files and folders recursively, and reads or writes a whole file as text in a named
 * charset. deleteFile and deleteDirectory both go through the same delete.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: delete (folders with their contents), read and write a whole text file.
 */
public class FileUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        // A null or missing file returns false without touching anything.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // Children are deleted first because a folder must be empty before it can be removed.
            // listFiles returns null on an I/O error, and that case is skipped. Each child's
            // result is ignored, so the final delete reports false if anything remains.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteDirectory(File dir) {
        return delete(dir);
    }

    public static String readText(File file, String charset) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding runs once on the full byte buffer, so a multi-byte character split across
            // two 8192-byte reads stays whole. An unknown charset name throws
            // UnsupportedEncodingException, which is an IOException.
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    public static void writeText(File file, String text, String charset) throws IOException {
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream below throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The file is opened without append, so any existing content is replaced.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(charset));
        } finally {
            out.close();
        }
    }
}
