package unnamed;

import java.util.regex.Pattern;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    public static final Pattern INTEGER = Pattern.compile("-?[0-9]+");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isBlankOrNull(String str) {
        return isBlank(str);
    }

    /** True for a whole number, so that Integer.valueOf accepts it. */
    public static boolean isNumeric(String str) {
        if (str == null || !INTEGER.matcher(str).matches()) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
