/*
 * Hashes a string's default-charset bytes with MD5 and returns 32 lowercase hex characters, or an
 * empty string if hashing throws.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util2 {
	public static String md5(String keyStr){ 
		  try { 
			  MessageDigest digest = MessageDigest.getInstance("MD5"); 
			  digest.update(keyStr.getBytes());
			  byte[] b = digest.digest();
			  StringBuffer buf = new StringBuffer("");
			  for (int offset = 0; offset < b.length; offset++) {
				  int i = b[offset];
				  // Bytes are signed, so -1 becomes 255, and values below 16 get a leading zero to
				  // keep two digits per byte.
				  if(i<0){
					  i+=256;
				  }
				  if(i<16)
					  buf.append("0");
				  buf.append(Integer.toHexString(i));
			  }
			  return buf.toString();
		  } catch (Exception e) { 
		  } 
		  return "";
	}
}
