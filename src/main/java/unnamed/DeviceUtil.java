package unnamed;

/** Device quirks the toasts and views check. */
public class DeviceUtil {

    /** A toast is made on the application context, so it is shown only while there is one. */
    public static boolean requiresAppContext() {
        return true;
    }

    /** Text drawn with a shadow over a hardware layer shows artefacts on no supported device: no software layer. */
    public static boolean needsSoftwareLayer() {
        return false;
    }

    /** The shown toast can be reused (false makes the old one be cancelled first). */
    public static boolean isDeviceAvailable() {
        return true;
    }
}
