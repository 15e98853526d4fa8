/*
 * Builds random strings by drawing each character separately from the 62 letters and digits in
 * CHARS with one shared SecureRandom; length 0 gives an empty string.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomUtils {
    public static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    public static final SecureRandom random = new SecureRandom();

    /** length random letters and digits (AdRequester's per-request AES key). */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
