/*
 * Maps weather condition codes 0 to 43 to icon indices 0 to 15 with one switch, and several codes
 * share an index. Any code outside that range, negative or 44 and above, yields -1, which must be
 * checked before it is used as an array index.
 */
package unnamed;

public class WeatherCodeMapper {

    /**
     * Maps a weather condition code to an icon index.
     *
     * @param code condition code
     * @return icon index, or -1 if the code is unknown
     */
    public static int toIconIndex(int code) {
        // Example: code 36 falls in the group that returns 8, while code 44 reaches the default
        // and returns -1.
        switch (code) {
            case 0:
                return 0;
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
            case 7:
            case 19:
            case 21:
            case 36:
            case 40:
                // Six codes share index 8, the largest group in the table.
                return 8;
            case 4:
            case 24:
            case 35:
            case 37:
            case 38:
                return 7;
            case 5:
                return 6;
            case 6:
            case 13:
            case 14:
            case 26:
            case 41:
            case 42:
                return 12;
            case 8:
            case 22:
                return 9;
            case 9:
            case 23:
                return 10;
            case 10:
            case 11:
            case 12:
            case 25:
                return 11;
            case 15:
            case 27:
                return 13;
            case 16:
            case 28:
                return 14;
            case 17:
                return 15;
            case 18:
            case 43:
                return 2;
            case 20:
            case 30:
            case 31:
            case 34:
            case 39:
                return 5;
            case 29:
            case 32:
            case 33:
                return 3;
            default:
                return -1;
        }
    }
}
