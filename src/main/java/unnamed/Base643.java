/*
 * Encodes and decodes with the standard Base64 alphabet, where index 64 of ALPHABET serves as the
 * padding character.
 */
package unnamed;

public final class Base643 {
    public static char[] ALPHABET ="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    /**
     * Maps each byte value to its 6-bit digit, or -1 for characters that decode skips, such as
     * '=', whitespace or any other symbol.
     */
    public static byte[] DECODE_TABLE = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    public static byte[] decode(byte[] data) {
        int length = 0, pad = 0;
        for (int ix = 0; ix < data.length; ix++) {
            if (data[ix] == '=') { length++; pad++; }
            else if (DECODE_TABLE[data[ix] & 0xFF] >= 0) { length++; pad = 0; }
        }
        // Each 4 counted characters give 3 bytes, less one per trailing '=' up to two; for "TWE="
        // length is 4 and pad 1, so size is 3 - 1 = 2.
        int size = (length + 3) / 4 * 3 - Math.min(pad, 2);
        byte[] r = new byte[size];

        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < data.length; ix++) {
            int value = DECODE_TABLE[data[ix] & 0xFF];
            if (value >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= value;
                // Every full 8 bits collected become one output byte; the leftover 2 or 4 bits
                // stay in accum for the next digit.
                if (shift >= 8) {
                    shift -= 8;
                    r[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }
        if (index != r.length) {
            throw new RuntimeException("miscalculated data length!");
        }
        return r;
    }

    public static byte[] encode(byte[] data) {
        byte[] r = new byte[(data.length + 2) / 3 * 4];
        int index = 0, i;
        for (i = 0; i < data.length; i += 3) {
            int val = (data[i] & 0xFF) << 8;
            val |= ((i + 1 < data.length) ? data[i + 1] & 0xFF : 0);
            val <<= 8;
            val |= ((i + 2 < data.length) ? data[i + 2] & 0xFF : 0);
            // Missing input bytes become '=' through index 64; a single input byte yields two
            // digits followed by two '=' characters.
            r[index + 3] = (byte) ALPHABET[(i + 2 < data.length) ? (val & 0x3F) : 64];
            val >>= 6;
            r[index + 2] = (byte) ALPHABET[(i + 1 < data.length) ? (val & 0x3F) : 64];
            val >>= 6;
            r[index + 1] = (byte) ALPHABET[val & 0x3F];
            val >>= 6;
            r[index + 0] = (byte) ALPHABET[val & 0x3F];
            index += 4;
        }
        return r;
    }
}
