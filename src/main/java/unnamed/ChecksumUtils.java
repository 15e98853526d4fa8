/*
 * Compares a file with a checksum string whose form picks the algorithm. MD5 comes from
 * AppStoreHelper, while CRC32 is computed here by streaming the file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class ChecksumUtils {

    /** True when the file matches the checksum: 32 hex digits are its MD5, a decimal number its CRC32. */
    public static boolean verify(File file, String checksum) {
        if (file == null || checksum == null || !file.isFile()) {
            return false;
        }
        String expected = checksum.trim();
        // The hex test runs first, so a 32-digit all-decimal value is taken as MD5 and never as
        // CRC32.
        if (expected.matches("[0-9a-fA-F]{32}")) {
            String md5 = AppStoreHelper.fileMd5(file);
            return md5 != null && md5.equalsIgnoreCase(expected);
        }
        // At most 10 digits keeps parseLong in range. crc32 returns -1 on a read error, and that
        // never equals a parsed value, since those are non-negative.
        if (expected.matches("[0-9]{1,10}")) {
            return Long.parseLong(expected) == crc32(file);
        }
        return false;
    }

    public static long crc32(File file) {
        CRC32 crc = new CRC32();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory use flat however large the file is.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
            return crc.getValue();
        } catch (IOException e) {
            return -1L;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
