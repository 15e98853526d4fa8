package unnamed;

import android.text.TextUtils;

/**
 * Checks of the phone numbers, codes and texts the account and SMS code sends.
 */
public class PhoneUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** True when the value is missing or only blanks. */
    public static boolean isInvalid(String s) {
        return s == null || s.trim().length() == 0;
    }
}
