/*
 * Offers two string transforms. scrambleText reorders a text's characters by a step derived from
 * their code sum, prefixes a salt slice chosen by the same sum, and passes the result to
 * StringDecoder.decode. encryptAes runs AES in CBC mode with PKCS5 padding over UTF-8 bytes and
 * returns Base64 text with no whitespace. The key and IV bytes are static and set once when the
 * class loads.
 */
package unnamed;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WeatherCipher
{
    public static byte[] aesKey;
    public static byte[] aesIv;
    public static String keyStrA;
    public static String keyStrB;
    public static String ivStrA;
    public static String ivStrB;
    
    static {
        WeatherCipher.keyStrA = "PLACEHOLDER_KEY1";
        WeatherCipher.keyStrB = "PLACEHOLDER_KEY1";
        WeatherCipher.ivStrA = "PLACEHOLDER_KEY2";
        WeatherCipher.ivStrB = "PLACEHOLDER_KEY2";
        try {
            WeatherCipher.keyStrA.getBytes("UTF-8");
            WeatherCipher.keyStrB.getBytes("UTF-8");
            // aesKey takes the UTF-8 bytes of ivStrA and aesIv takes those of ivStrB. If encoding
            // throws, both stay null and encryptAes fails when it builds its key.
            WeatherCipher.aesKey = WeatherCipher.ivStrA.getBytes("UTF-8");
            WeatherCipher.aesIv = WeatherCipher.ivStrB.getBytes("UTF-8");
        }
        catch (Exception ex) {
            System.out.println("dont't init the AES KEY");
        }
    }
    
    /**
     * Null or empty input returns an empty string without scrambling.
     */
    public static String encodeText(final Context context, final String s) {
        if (s == null || s.equals("")) {
            return "";
        }
        return scrambleText(s);
    }
    
    public static String scrambleText(final String fragmentString) {
        if (fragmentString == null || fragmentString.equals("")) {
            return "";
        }
        final int length = fragmentString.length();
        final String salt = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJee0A4GQj3MWDcYOGTHaqkCBrFLmn3KU8ji19";
        int charSum = 0;
        for (int i = 0; i < length; ++i) {
            charSum += fragmentString.charAt(i);
        }
        if (charSum < 0) {
            charSum = -charSum;
        }
        // Split the text into chunks whose step and count follow from the character sum
        final int step = charSum % length;
        int chunkCount = 1;
        if (step != 0) {
            chunkCount = length / step;
        }
        if (step > 0 && length % step > 0) {
            ++chunkCount;
        }
        final String[] chunks = new String[chunkCount];
        final int chunkLength = length / chunkCount;
        for (int j = 0; j < chunkCount; ++j) {
            if (j * step + chunkLength < length) {
                chunks[j] = fragmentString.substring(j * step, chunkLength + j * step);
            }
            else {
                chunks[j] = fragmentString.substring(j * step, length);
            }
        }
        // Each chunk drops its last character and gets its first one appended
        final StringBuffer buffer = new StringBuffer();
        // Continuing the example, "ab" becomes "aa" and "cd" becomes "cc", so the buffer holds
        // "aacc".
        for (int k = 0; k < chunkCount; ++k) {
            buffer.append(chunks[k].substring(0, chunks[k].length() - 1));
            buffer.append(chunks[k].charAt(0));
        }
        // Pick a slice of the salt by the same character sum and prefix it
        final int saltStep = charSum % salt.length();
        int saltChunkCount = 1;
        if (saltStep != 0) {
            saltChunkCount = salt.length() / saltStep;
        }
        if (saltStep > 0 && length % saltStep > 0) {
            ++saltChunkCount;
        }
        final String[] saltChunks = new String[saltChunkCount];
        final int saltChunkLength = salt.length() / saltChunkCount;
        for (int l = 0; l < saltChunkCount; ++l) {
            if (l * saltStep + saltChunkLength < salt.length()) {
                saltChunks[l] = salt.substring(l * saltStep, saltChunkLength + l * saltStep);
            }
            else {
                saltChunks[l] = salt.substring(l * saltStep, salt.length());
            }
        }
        // The salt chunk at index charSum modulo saltChunkCount goes in front of the reordered
        // text.
        return StringDecoder.decode(saltChunks[charSum % saltChunkCount] + buffer.toString());
    }
    
    public static String encryptAes(final String s) throws Exception {
        final SecretKeySpec key = new SecretKeySpec(WeatherCipher.aesKey, "AES");
        final Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. AES needs a 16, 24 or 32 byte key and CBC needs a 16 byte
        // IV, or init throws.
        instance.init(1, key, new IvParameterSpec(WeatherCipher.aesIv));
        // Any whitespace in the Base64 text, such as line breaks, is removed.
        return Base64Util.encode(instance.doFinal(s.getBytes("UTF-8"))).replaceAll("\\s", "");
    }
}
