/*
 * Event object naming which kind of refresh, from RefreshType, to perform.
 */
package unnamed;

public class RefreshEvent {
    public RefreshType type;
    public enum RefreshType{
        TYPE_REFRESH_BG,
        TYPE_NO_SDCARD,
        TYPE_UNVISIBLE_NONE,
        TYPE_VISIBLE_ALL,
        TYPE_PREFORM_LONG_CLICK
    }
}
