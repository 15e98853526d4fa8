/*
 * Saves and loads a Weibo token's uid, access and refresh tokens and expiry in the
 * "com_weibo_sdk_android" preferences file. Both methods use the same file name and keys, so a
 * saved token reads back field for field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore
{
    public static void saveToken(Context context, WeiboToken token)
    {
        // A null context or token makes saving a no-op.
        if(context == null || token == null)
        {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("com_weibo_sdk_android",
            Context.MODE_APPEND |
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getAccessToken());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putLong("expires_in", token.getExpiresIn());
        // commit writes synchronously, so the stored values are on disk when this returns.
        editor.commit();
    }

    public static WeiboToken loadToken(Context context)
    {
        if(context == null)
        {
            return null;
        }

        // For a non-null context a token object is always returned. Missing keys give empty
        // strings and a zero expiry, so callers must check the fields rather than test for null.
        WeiboToken token = new WeiboToken();
        SharedPreferences prefs = context.getSharedPreferences("com_weibo_sdk_android",
            Context.MODE_APPEND |
            Context.MODE_PRIVATE);
        token.setUid(prefs.getString("uid", ""));
        token.setAccessToken(prefs.getString("access_token", ""));
        token.setRefreshToken(prefs.getString("refresh_token", ""));
        token.setExpiresIn(prefs.getLong("expires_in", 0L));
        return token;
    }
}
