/*
 * Holds one fixed int id, cities, as a public constant.
 */
package unnamed;

public final class CityRes {
    public static final int cities=0x7f060000;//城市
}
