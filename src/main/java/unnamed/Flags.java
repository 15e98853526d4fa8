/*
 * Feature switch whose isEnabled returns true on every call; LoginController checks it before
 * starting a login.
 */
package unnamed;

public class  Flags {

    public static final boolean isEnabled() {

        return true;
    }
}
