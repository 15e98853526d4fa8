/*
 * Holds a JSON reply decoded with Gson, mapping the errno, errmsg, result and id keys onto public
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {
    @SerializedName("errno")
    public int errorCode;
    @SerializedName("errmsg")
    public String errorMessage = "";
    @SerializedName("result")
    public String result;
    @SerializedName("id")
    public String id;
}
