/*
 * Six int constants with consecutive values 2131558400 to 2131558405, scale lowest; as static
 * final literals, Java inlines them into their users.
 */
package unnamed;

public final class IntegerIds {
    public static final int default_span_x = 2131558401;
    public static final int default_span_y = 2131558402;
    public static final int scale = 2131558400;
    public static final int widget41_span_x = 2131558403;
    public static final int widget41_span_y = 2131558404;
    public static final int widget_view_type_clockweather = 2131558405;
}
