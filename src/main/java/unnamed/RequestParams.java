/*
 * Collects named request values for one URL in insertion order and can render the String values as
 * a URL-encoded query string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Set;

public class RequestParams {
   /**
    * Insertion order is kept, and putting an existing key replaces its value but not its position.
    * Values other than String can only enter through this public map.
    */
   public LinkedHashMap<String, Object> params = new LinkedHashMap();
   public String url;

   public RequestParams(String url) {
      this.url = url;
   }

   public void put(String key, String value) {
      this.params.put(key, value);
   }

   public String getUrl() {
      return this.url;
   }

   public boolean hasBinaryParams() {
      for (String key : this.params.keySet()) {
         Object value = this.params.get(key);
         if(value instanceof ByteArrayOutputStream || value instanceof Bitmap) {
            return true;
         }
      }

      return false;
   }

   public Set<String> getParamNames() {
      // Returns the map's live key view, so removing a name through it removes the parameter.
      return this.params.keySet();
   }

   public Object get(String key) {
      return this.params.get(key);
   }

   public String encodeUrl() {
      StringBuilder builder = new StringBuilder();
      boolean first = true;

       // The & is written before the value is checked, so a non-String or empty value adds only
       // its separator: a set to "x y" and b empty give a=x+y&.
       for (String key : params.keySet()) {
           if (first)
               first = false;
           else
               builder.append("&");

           Object value = params.get(key);

           if (value instanceof String) {
               String stringValue = (String) value;

               if (!TextUtils.isEmpty(stringValue))
                   try {
                       builder.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(stringValue, "UTF-8"));
                   } catch (UnsupportedEncodingException e) {
                       // UTF-8 is a charset every Java platform must support, so this catch is not
                       // reached in practice.
                       e.printStackTrace();
                   }

               Logger.info("encodeUrl", builder.toString());
           }
       }

      return builder.toString();
   }
}
