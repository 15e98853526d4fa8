package unnamed;

/** Base64 of text keys and cipher output, over Base643. */
public class Base64Util {

    public static String encode(byte[] data) {
        return new String(Base643.encode(data));
    }

    public static byte[] decode(String text) throws WeatherException {
        try {
            return Base643.decode(text.getBytes());
        } catch (RuntimeException e) {
            throw new WeatherException(7, "bad base64: " + e);
        }
    }
}
