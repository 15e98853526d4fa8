/*
 * Computes an MD5 digest of a byte array and returns it as a hex string through toHex. A missing
 * MD5 algorithm is rethrown as an unchecked exception.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5Hex(final byte[] data, boolean uppercase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            return toHex(digest.digest(), "", uppercase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits: byte -1 becomes 255, giving "ff" (or
     * "FF"), and 10 gives "0a". sep is appended after every byte, including the last.
     */
    public static String toHex(final byte[] bytes, final String sep, boolean uppercase) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            int value = b & 0xFF;
            String hexString = Integer.toHexString(value);
            if (uppercase) {
                hexString = hexString.toUpperCase();
            }
            if (hexString.length() == 1) {
                builder.append("0");
            }
            builder.append(hexString);
            builder.append(sep);
        }
        return builder.toString();
    }
}
