/*
 * Encrypts strings with Triple-DES (DESede) into lowercase hex text and decrypts them back. The
 * constructor derives one key from the UTF-8 bytes of the given string and prepares an encrypt
 * Cipher and a decrypt Cipher with it. encrypt passes UTF-8 bytes through the first cipher and
 * hex-encodes the result. decrypt hex-decodes its input, runs the second cipher and decodes the
 * bytes with the caller's charset.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCipher {
    // 加密算法
    private static String ALGORITHM = "DESede";
    // 加密
    private Cipher encryptCipher = null;
    // 解密
    private Cipher decryptCipher = null;

    /**
     * DESedeKeySpec reads the first 24 key bytes and throws when fewer are present. That failure,
     * like any other setup failure, becomes an IllegalStateException.
     */
    public TripleDesCipher(String key) {
        super();
        try {
            // 生成一个可信任的随机数源
            SecureRandom sr = new SecureRandom();

            // 从原始密钥数据创建DESedeKeySpec对象
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("utf-8"));
            // 创建一个密钥工厂，然后用它把DESedeKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey securekey = keyFactory.generateSecret(dks);

            encryptCipher = Cipher.getInstance(ALGORITHM);
            encryptCipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

            decryptCipher = Cipher.getInstance(ALGORITHM);
            decryptCipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加密字符串，返回十六进制字符串
     *
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public String encrypt(String src) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        byte[] data = src.getBytes("utf-8");
        // doFinal returns the cipher to its initialized state, so the same instance can encrypt
        // again.
        byte[] encryptData = encryptCipher.doFinal(data);
        return toHex(encryptData);
    }

    /**
     * 解密
     *
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public String decrypt(String hexStr, String charset) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        byte[] data = decryptCipher.doFinal(fromHex(hexStr));
        // Pass "utf-8" as the charset to recover text produced by encrypt, which always encodes
        // with UTF-8.
        return new String(data, charset);
    }

    /**
     * 二进制转十六进制字符串
     */
    public String toHex(byte[] b) {
        StringBuilder hs = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns negative bytes positive, and single digits are padded: byte
            // -1 gives "ff", and byte 5 gives "5", padded to "05".
            String oct = Integer.toHexString(b[i] & 0X000000FF);
            if (oct.length() == 1) {
                hs.append("0").append(oct);
            } else {
                hs.append(oct);
            }
        }
        return hs.toString();
    }

    /**
     * 16进制转byte数组
     *
     * @return hex byte[]
     */
    public byte[] fromHex(String hexString) {
        if (hexString == null)
            return null;
        hexString = hexString.trim();
        int len = hexString.length();
        // Null, blank or odd-length input yields null, and so does any pair that fails to parse.
        // For example, "0a1f" decodes to bytes 10 and 31.
        if ((len == 0) || ((len % 2) == 1))
            return null;
        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i < hexString.length(); i += 2) {
                b[i / 2] = Integer.decode("0X" + hexString.substring(i, i + 2)).byteValue();
            }
        } catch (Exception e) {
            return null;
        }
        return b;
    }
}
