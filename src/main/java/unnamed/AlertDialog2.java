/*
 * Builds alert dialogs by handing content setup and key handling to an AlertController. The
 * constructor creates that controller, so it already exists when the builder or any other caller
 * configures it before the dialog is shown. The first show runs onCreate, which has the controller
 * install that content. When no theme is given, the default theme id is read by reflection from a
 * static style field, with a fixed id if the read fails. Back presses go first to one static
 * BackPressHandler shared by every instance, and key events go first to the controller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import com.qihoo360.launcher.dialog.AlertController;

import java.lang.reflect.Field;

public class AlertDialog2 extends Dialog implements DialogInterface {
	
	/**
	 * Static, so one handler serves every AlertDialog2 at once. While it is null, back presses get
	 * the stock Dialog behavior.
	 */
	private static BackPressHandler backPressHandler;
	
    /**
     * Reads a field that thisclass declares itself; getDeclaredField does not search superclasses.
     * Pass null as object for a static field. Any failure, such as a missing field, is logged and
     * yields null, so callers must handle a null result.
     */
    private static Object getPrivateField(Object object, Class thisclass, String fieldname) {
        Field field = null;
        Boolean oldState = null;
        Object result = null;
        try {
            field = thisclass.getDeclaredField(fieldname);
            // oldState stays null if the lookup throws, which lets the finally block skip the
            // restore for a field it never changed.
            oldState = field.isAccessible();
            field.setAccessible(true);
            result = field.get(object);
        }
        catch (Exception ex) {
            Log.e("Launcher.AlertDialog", "Failed to get the field: " + fieldname, ex);
        }
        finally {
            if (field != null && oldState != null) {
                field.setAccessible(oldState);
            }
        }
        return result;
    }

    private static int getDefaultThemeResId() {
    	// The object argument is null because the style field is static. A null result comes back
    	// when the reflective read failed.
    	Integer themeId = (Integer) getPrivateField(null, com.android.internal.R.style.class, "Theme_Dialog_Alert");
        // fall back to a fixed theme id when the internal resource cannot be read
        return themeId == null ? 16974569 : themeId;
    }

    /**
     * Construct an AlertDialog that uses an explicit theme.
     *
     * @param context the parent context
     * @param theme the resource identifier representing the theme to apply to
     *            this dialog.
     */
    protected AlertDialog2(Context context, int theme) {
        // The Dialog constructor creates the window before the next line runs, so getWindow()
        // inside createAlertController returns a real window.
        super(context, theme);
        // createAlertController is overridable and runs from this constructor, so an override runs
        // before the subclass's own field initializers.
        alertController = createAlertController(context);
    }

    protected AlertDialog2(Context context) {
        // The default theme is looked up again on every construction, including the reflective
        // read.
        this(context, getDefaultThemeResId());
    }

    protected AlertController createAlertController(Context context) {
        // Subclasses can override this to supply a different controller; it receives this dialog
        // and its window.
        return new AlertController(context, this, getWindow());
    }
    
    @Override
    public void onBackPressed() {
    	// If the handler returns true, super.onBackPressed is skipped, so the dialog is neither
    	// cancelled nor dismissed by that press.
    	if (backPressHandler == null || !backPressHandler.consumeBackPress(getContext())) {
    		super.onBackPressed();
    	}
    }
    
    @Override
    public void show() {
    	// On the first call, Dialog.show runs onCreate, which is where the controller builds the
    	// content.
    	super.show();
    }

    /**
     * Gets the list view used in the dialog.
     *
     * @return The {@link ListView} from the dialog.
     */
    public ListView getListView() {
        return alertController.b();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Sets the title on both the window and the controller, so the controller's title view
        // matches.
        alertController.a(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller lays out its content here. Anything applied to it after the first show
        // may not appear, which is why the builder's create applies params before returning.
        alertController.a();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees the key first; a true result ends dispatch without reaching Dialog's
        // handling.
        if (alertController.a(keyCode, event)) {
        	return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: the controller first, then Dialog's default handling.
        if (alertController.b(keyCode, event)) {
        	return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Assigned once in the constructor. Its protected access lets AlertDialog2Builder in this
     * package call it directly.
     */
    final protected AlertController alertController;
}
