package unnamed;

/** Device quirks the toasts and views check. */
public class DeviceUtil {

    /** A toast is made on the application context, so it is shown only while there is one. */
    public static boolean requiresAppContext() {
        return true;
    }
}
