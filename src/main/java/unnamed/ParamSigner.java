/*
 * Builds a signature string for request parameters and leaves the hashing to Md5Util2.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;

public class ParamSigner {
   // MD5 of the sorted "name=value" pairs followed by the fixed suffix
   public static String sign(ArrayList<NameValuePair> pairs, String fixed) {
      ArrayList<String> arrayValue = new ArrayList<>();

      for (NameValuePair pair : pairs) {
         String key = pair.getName();
         String sig = pair.getValue();
         // TextUtils.isEmpty is also true for null, so a null or empty value becomes key= with
         // nothing after it.
         if(TextUtils.isEmpty(sig)) {
            arrayValue.add(String.format("%s=%s", new Object[]{key, ""}));
         } else {
            arrayValue.add(String.format("%s=%s", new Object[]{key, sig}));
         }
      }

      // Sorting compares whole name=value strings, so b=2 and a=1 with suffix k are hashed as
      // a=1b=2k.
      Collections.sort(arrayValue);
      StringBuilder builder = new StringBuilder();

      for (String item : arrayValue) {
         builder.append(item);
      }

      String source = builder.append(fixed).toString();
      return Md5Util2.md5(source);
   }
}
