// Stand-in for the maker's account SDK phone-number check (not available).
package unnamed;

import java.util.regex.Pattern;

public class PhoneValidator {
    public static final int VALID = 0;
    public static final int EMPTY = 1;
    public static final int NO_MATCH = 2;

    /** 0 when the phone matches the country's pattern, else the reason. */
    public static int validatePhone(String phone, String pattern) {
        if (phone == null || phone.trim().length() == 0) {
            return EMPTY;
        }
        return Pattern.matches(pattern, phone) ? VALID : NO_MATCH;
    }

    public static int validate(String phone, String pattern) {
        return validatePhone(phone, pattern);
    }
}
