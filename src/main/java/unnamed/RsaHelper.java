/*
 * RSA encryption with a built-in public key. The key is rebuilt on each call from decimal modulus
 * digits and the exponent 65537. encrypt splits text into UTF-8-bounded chunks and encrypts each
 * with PKCS#1 padding. It joins the Base64 ciphertexts with '#'. decrypt handles a single Base64
 * block with the same key.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

@SuppressLint("NewApi")
public class RsaHelper {

	private static final int  EXPONENT    = 65537; 
	
	public static String encrypt(String clearText) {
		// PKCS#1 v1.5 leaves key bytes minus 11 per block, 117 for a 128-byte key; the split
		// counts UTF-8 bytes, so each chunk encodes to at most that many UTF-8 bytes.
		String[] splitClearText = splitUtf8Chunks(clearText, 117);

		// The modulus is the getModulus digits followed by a second decimal string, parsed
		// together as one base-10 integer.
		PublicKey publicKey = buildPublicKey(getModulus()
				+ "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897",
				EXPONENT + "");

		String enString = "";
		try {
			for (String chunk : splitClearText) {
				// Only the first ciphertext has no leading separator. For example, three chunks
				// give "A#B#C".
				if (enString.equals(""))
					enString += Base64.encodeToString(encryptBytes(chunk.getBytes("UTF-8"), publicKey), 11);
				else {
					enString += "#";
					enString += Base64.encodeToString(encryptBytes(chunk.getBytes("UTF-8"), publicKey), 11);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return enString;
	}

	/**
	 * Expects one Base64 block, not a '#'-joined string. Decoding or cipher errors propagate to
	 * the caller, and the bytes become a string in the platform default charset.
	 */
	public static String decrypt(String encryptText) throws Exception {
		PublicKey publicKey = buildPublicKey(getModulus()
				+ "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897",
				EXPONENT + "");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		byte[] bts = Base64.decode(encryptText, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		bts = cipher.doFinal(bts);

		return new String(bts);
	}

	/**
	 * Returns null for null or empty data, for a null key, or when the cipher throws one of the
	 * caught exceptions, such as for data longer than one block allows.
	 */
	public static byte[] encryptBytes(byte[] data, Key key) {
		if (data == null || data.length == 0 || key == null)
			return null;

		byte[] baths = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			baths = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
			e.printStackTrace();
		}
		
		return baths;
	}

	/**
	 * Splits by UTF-16 char count, not bytes. For example, length 250 with size 117 gives chunks
	 * [0,117), [117,234) and [234,250). Empty text gives an empty array, and a size of 0 throws
	 * ArithmeticException.
	 */
	public static String[] splitChunks(String clearText, int splitChunkSize) {
		int fullChunks = clearText.length() / splitChunkSize;
		int remainder = clearText.length() % splitChunkSize;
		int chunkCount = remainder != 0 ? fullChunks + 1 : fullChunks;

		String[] array = new String[chunkCount];

		for (int index = 0; index < chunkCount; index++) {
			if (index == chunkCount - 1 && remainder != 0) {
				array[index] = clearText.substring(index * splitChunkSize, index * splitChunkSize + remainder);
			} else {
				array[index] = clearText.substring(index * splitChunkSize, index * splitChunkSize + splitChunkSize);
			}
		}

		return array;
	}

	/**
	 * Splits on code point boundaries so each chunk encodes to at most maxBytes UTF-8 bytes.
	 */
	private static String[] splitUtf8Chunks(String clearText, int maxBytes) {
		List<String> chunks = new ArrayList<>();
		int start = 0;
		int bytes = 0;
		// Counts each code point's UTF-8 length and starts a new chunk before the one that would
		// pass maxBytes. For example, 40 three-byte characters give 39 (117 bytes) in the first
		// chunk and 1 in the second. Supplementary characters count 4 bytes and advance two chars,
		// so surrogate pairs are never split.
		for (int i = 0; i < clearText.length(); ) {
			int cp = clearText.codePointAt(i);
			int len = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
			if (bytes + len > maxBytes) {
				chunks.add(clearText.substring(start, i));
				start = i;
				bytes = 0;
			}
			bytes += len;
			i += Character.charCount(cp);
		}
		// Adds the trailing chunk. Empty text adds nothing.
		if (start < clearText.length())
			chunks.add(clearText.substring(start));
		return chunks.toArray(new String[0]);
	}

	/**
	 * Both arguments are base-10 strings. A parse or key-spec failure is printed and yields null.
	 */
	public static PublicKey buildPublicKey(String modulus, String publicExponent) {
		try {
			BigInteger bi_modulus = new BigInteger(modulus);
			BigInteger bi_publicExponent = new BigInteger(publicExponent);
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(bi_modulus, bi_publicExponent);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA"); // 获取密钥工厂
			PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

			return publicKey;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns only the leading decimal digits of the modulus. The callers above append the
	 * remaining digits before parsing.
	 */
	public static String getModulus() {
		return "11897" +
			"94998" +
			"213019" +
			"14185" +
			"9519984" +
			"56019941" +
			"8775" +
			"1589515" +
			"93166" +
			"251095" +
			"60414" +
			"154833" +
			"3489" +
			"29126" +
			"542511" +
			"17082" +
			"210488" +
			"19410" +
			"5324" +
			"342101" +
			"453178" +
			"28625801" +
			"071666" +
			"71387" +
			"58016" +
			"87486" +
			"12608" +
			"93726" +
			"330213" +
			"70666" +
			"9207120";
	}
}
