/*
 * Encrypts and decrypts text with an RSA public key and PKCS#1 padding. Both methods split the
 * data into blocks and carry the ciphertext as text encoded by Base642, and both return null on
 * any failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
   public static String decrypt(String data, String publicKey) {
      try {
         PublicKey key = loadPublicKey("RSA", publicKey);
         Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(2, key);
         ByteArrayInputStream bais = new ByteArrayInputStream(Base642.decode(data, 3));
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         // 128 bytes is one ciphertext block for a 1024-bit key, so the decoded input must be a
         // multiple of 128 or doFinal fails and null is returned.
         byte[] buffer = new byte[128];

         // decrypt the input one 128-byte block at a time
         while(true) {
            int len = bais.read(buffer);
            if(len == -1) {
               return new String(baos.toByteArray(), "utf-8");
            }

            byte[] data1 = buffer;
            // A short final read is copied into an array of its own length so that doFinal sees
            // only the bytes actually read.
            if(buffer.length > len) {
               data1 = new byte[len];

               for(int temp = 0; temp < len; ++temp) {
                  data1[temp] = buffer[temp];
               }
            }

            byte[] temp1 = cipher.doFinal(data1);
            baos.write(temp1);
         }
      } catch (Exception e) {
         return null;
      }
   }

   public static String encrypt(String data, String publicKey) {
      try {
         PublicKey key = loadPublicKey("RSA", publicKey);
         Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
         // Mode 1 is Cipher.ENCRYPT_MODE.
         cipher.init(1, key);
         byte[] plainBytes = data.getBytes("UTF-8");
         int inputLen = plainBytes.length;
         int offset = 0;
         int i = 0;

         // each plaintext chunk of up to 117 bytes becomes one 128-byte block
         byte[] encryptedData;
         byte[] cache;
         // For 250 input bytes there are 2 + 1 = 3 chunks, a 384-byte output and offsets 0, 117
         // and 234, and the last chunk holds 16 bytes. Empty input yields an empty array.
         for(encryptedData = new byte[(inputLen / 117 + (inputLen % 117 == 0?0:1)) * 128]; inputLen - offset > 0; offset = ++i * 117) {
            if(inputLen - offset > 117) {
               cache = cipher.doFinal(plainBytes, offset, 117);
            } else {
               cache = cipher.doFinal(plainBytes, offset, inputLen - offset);
            }

            // offset / 117 is the chunk index, so chunk 2 lands at byte 256.
            System.arraycopy(cache, 0, encryptedData, offset / 117 * 128, cache.length);
         }

         return new String(Base642.encode(encryptedData, 3));
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static PublicKey loadPublicKey(String algorithm, String publicKeyText) throws Exception {
      // strip the PEM header and footer lines
      if(publicKeyText != null && publicKeyText.contains("-BEGIN")) {
         // Expects a newline after the footer: for header\nA\nB\nfooter\n the first cut leaves
         // A\nB\nfooter and the second leaves A\nB.
         String keyBuffer = publicKeyText.substring(publicKeyText.indexOf("\n") + 1, publicKeyText.lastIndexOf("\n"));
         publicKeyText = keyBuffer.substring(0, keyBuffer.lastIndexOf("\n"));
      }

      byte[] buffer = Base642.decode(publicKeyText, 0);
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
      KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
      return keyFactory.generatePublic(keySpec);
   }
}
