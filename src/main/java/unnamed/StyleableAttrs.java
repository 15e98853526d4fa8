/*
 * Styleable attribute tables: each array lists attribute ids, and each index constant gives its
 * attribute's position in that array. For example, GridSlideView_rowDivider is 1, which selects
 * 0x7f010001 from GridSlideView.
 */
package unnamed;

public final class StyleableAttrs {
    public static final int[] ClickActionPreference = {
        0x7f01000c
    };
    /**
     * The ClickActionPreference array has one entry, so 0 is its only valid index.
     */
    public static final int ClickActionPreference_showDialog = 0;
    public static final int[] GridSlideView = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int GridSlideView_stretchMode = 0;
    public static final int GridSlideView_rowDivider = 1;
    public static final int GridSlideView_enable = 2;
    public static final int[] ListPreferenceMultiSelect = {
        0x7f01000d, 0x7f01000e, 0x7f01000f
    };
    public static final int ListPreferenceMultiSelect_checkAll = 0;
    public static final int ListPreferenceMultiSelect_separator = 1;
    public static final int ListPreferenceMultiSelect_inverse = 2;
    /**
     * The six index constants below are 0 to 5 and match the array's six entries in order.
     */
    public static final int[] PreferenceItem = {
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    public static final int PreferenceItem_pref_icon = 0;
    public static final int PreferenceItem_pref_version = 1;
    public static final int PreferenceItem_pref_sub = 2;
    public static final int PreferenceItem_pref_force_new = 3;
    public static final int PreferenceItem_pref_type = 4;
    public static final int PreferenceItem_pref_new_items = 5;
    public static final int[] SceneSurfaceView = {
        0x7f010010
    };
    public static final int SceneSurfaceView_preview = 0;
    /**
     * The index constants follow the order of this array's entries: 0 selects 0x7f010003, up to 2
     * for 0x7f010005.
     */
    public static final int[] weightedlinearlayout = {
        0x7f010003, 0x7f010004, 0x7f010005
    };
    public static final int weightedlinearlayout_landWeight = 0;
    public static final int weightedlinearlayout_portWeight = 1;
    public static final int weightedlinearlayout_maxWeight = 2;
}
