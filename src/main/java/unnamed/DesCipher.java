/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Each public method builds its own Cipher and uses the key string's bytes both as
 * the DES key and as the IV. encrypt and decrypt build the key straight from the bytes.
 * encryptBase64 and decryptBase64 go through doCipher, which builds it with DESKeySpec and a
 * SecretKeyFactory. Every public method catches any exception and returns the empty string, so
 * callers cannot tell a failure from empty output.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public static String decrypt(String message, String key) {
        // Stays empty when message is null or empty, or when any step throws, for example a bad
        // key or ciphertext whose padding does not check out.
        String res = "";
        try {
            if (message != null && !message.equals("")) {
                // Flag 3 combines Base64.NO_PADDING and NO_WRAP, so the input must match what
                // encrypt writes with the same flags.
                byte[] bytesrc = Base64.decode(message, 3);
                // A CBC IV must be one DES block (eight bytes), so a key whose default-charset
                // bytes are not exactly eight long makes init throw and the result stays empty.
                IvParameterSpec iv = new IvParameterSpec(key.getBytes());
                SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "DES");
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
                byte[] destr= cipher.doFinal(bytesrc);
                res = new String(destr);
            }
        } catch (Exception ex) {
            return res;
        }
        return res;
    }
    /**
     * DES加密
     * @param message
     * @return
     */
    public static String encrypt(String  message, String key) {
        // Returns the empty string for null or empty input and when any step throws.
        String res = "";
        try {
            if (message != null && !message.equals("")) {
                IvParameterSpec iv = new IvParameterSpec(key.getBytes());
                SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(),"DES");
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");// 创建密码器
                cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
                // Message bytes use the platform default charset, and the Base64 output has no
                // padding and no line breaks (flags 3), which decrypt expects.
                res = Base64.encodeToString(cipher.doFinal(message.getBytes()), 3);
            }
        } catch (Exception ex) {
            return res;
        }
        return res;
    }

    /**
     * Unlike decrypt, this has no empty-input check: a null or empty message reaches Base64 or
     * doCipher, and anything that throws ends in the empty string.
     */
    public static String decryptBase64(String message,String key) {
        String res = "";
        try {
            byte[] destr = doCipher(Base64.decode(message, 3), key, Cipher.DECRYPT_MODE);
            if (destr != null) {
                res = new String(destr);
            }
        } catch (Exception ex) {
            return res;
        }
        return res;
    }

    /**
     * DES加密
     * @param message
     * @return
     */
    public static String encryptBase64(String message,String key ) {
        String res = "";
        try {
            // A null message throws on getBytes, and the catch turns that into the empty string.
            res = Base64.encodeToString(doCipher(message.getBytes(),key, Cipher.ENCRYPT_MODE),
                    3);
        } catch (Exception ex) {
            return res;
        }
        return res;
    }

    public static byte[] doCipher(byte[] input, String keyText, int mode)
            throws Exception {
        // DESKeySpec reads the first eight key bytes and throws for fewer than eight. The IV below
        // still takes every key byte, so only an exactly eight-byte key passes init.
        DESKeySpec dks = new DESKeySpec(keyText.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(keyText.getBytes());
        cipher.init(mode, key, iv);
        // Throws to the caller on any failure; both Base64 wrappers catch it.
        return cipher.doFinal(input);
    }
}
