/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as URL-safe Base64 without padding or line breaks. Both directions derive a 16-byte key
 * from the caller's string through toAesKey and use the same constant IV. A value from encryptAes
 * can therefore be read back by decryptAes only with the same key string. Cryptographic exceptions
 * are caught and give a null result.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static String encryptAes(String text, String key) {

        if (text == null)
            return null;

        String result = null;
        try {
            byte[] aes_key = toAesKey(key);

            SecretKeySpec skeySpec = new SecretKeySpec(aes_key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // "16-Bytes--String"的16就是128（bits）
            byte[] ivBytes = "16-Bytes--String".getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher
                    .doFinal(text.getBytes());
            result = Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (InvalidKeyException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        }

        // Stays null when any caught exception interrupted the steps above.
        return result;
    }

    public static String decryptAes(String text, String key) {

        if (text == null)
            return null;

        // Decoding runs outside the try block, so an IllegalArgumentException from malformed
        // Base64 reaches the caller instead of producing null.
        byte[] originalbyte = Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        String result = null;
        try {
            byte[] aes_key = toAesKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(aes_key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] ivBytes = "16-Bytes--String".getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] original = cipher.doFinal(originalbyte);
            result = new String(original, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {

        } catch (NoSuchPaddingException e) {

        } catch (InvalidKeyException e) {

        } catch (InvalidAlgorithmParameterException e) {

        } catch (IllegalBlockSizeException e) {

        } catch (BadPaddingException e) {

        }

        return result;
    }

    public static byte[] toAesKey(String key)
            throws UnsupportedEncodingException {
        // Truncates or zero-fills the UTF-8 bytes to exactly 16, giving an AES-128 key: a 20-byte
        // key keeps its first 16 bytes, and a 5-byte key keeps bytes 0 to 4 and leaves bytes 5 to
        // 15 as zero.
        byte[] oringal = key.getBytes("UTF-8");
        byte[] result = new byte[16];

        System.arraycopy(oringal, 0, result, 0, Math.min(oringal.length, 16));

        return result;
    }

}
