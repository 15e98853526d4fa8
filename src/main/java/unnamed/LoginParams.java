/*
 * Builds the option Bundle for an account login screen. buildBundle takes the email mode and
 * overseas flag from ConfigConstants. buildBundleWithType maps each type to 0x0000FF or 0x00FF00
 * under fixed keys, then adds the initial user and the client auth strings.
 */
package unnamed;

import android.os.Bundle;

public class LoginParams {

    /**
     * Public and non-final, so any caller can reassign these values.
     */
    public static String userOpKey = "user_op";
    public static int typeOne = 1;
    public static String initUserKey = "init_user";

    public static int emailTypeOne = 1;
    public static int emailTypeThree = 3;
    public static boolean supportOversea;

    public static Bundle buildBundle(int loginType, String initUser) {
        return buildBundleWithType(loginType, ConfigConstants.CONFIG_INT, initUser, ConfigConstants.CONFIG_FLAG);
    }

    public static Bundle buildBundleWithType(int loginType, int emailLoginType, String initUser, boolean supportOversea) {
        Bundle bd = new Bundle();

        if (loginType == typeOne) {
            bd.putInt("add_type", 0x0000FF);
        } else {
            bd.putInt("add_type", 0x00FF00);
        }

        // Email type 1 sets both email keys to 0x0000FF, type 3 sets only add_email_type, and any
        // other value sets neither.
        if (emailLoginType == emailTypeOne) {
            bd.putInt("add_email_type", 0x0000FF);
            bd.putInt("add_email", 0x0000FF);
        } else if (emailLoginType == emailTypeThree) {
            bd.putInt("add_email_type", 0x0000FF);
            bd.putInt("add_email", 0x00FF00);
        } else {
            bd.putInt("add_email_type", 0x00FF00);
            bd.putInt("add_email", 0x00FF00);
        }

        bd.putString("init_user", initUser);
        bd.putBoolean("support_oversea_type", supportOversea);
        bd.putString("client_auth_from", "YOUR_CLIENT_FROM");
        bd.putString("client_auth_sign_key", "YOUR_SIGN_KEY");
        bd.putString("client_auth_crypt_key", "YOUR_CRYPT_KEY");
        return bd;
    }

}
