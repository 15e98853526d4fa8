/*
 * Gson maps the JSON key "code" to statusCode and the key "remsg" to message.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("code")
    public int statusCode;
    @SerializedName("remsg")
    public String message;
}
