package unnamed;

import android.content.Context;

/** Strings of the update library looked up by name, so that the library carries no R of its own. */
public class ResourceHelper {

    /** The string resource of that name, formatted with the arguments; "" when the app has no such string. */
    public static String getString(Context context, String name, Object... args) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return "";
        }
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }
}
