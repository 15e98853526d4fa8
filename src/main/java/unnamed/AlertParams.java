/*
 * Holds every option for an alert dialog and copies them onto an AlertController in apply. The
 * builder fills the public fields. apply then sets the title (or a custom title), the message, up
 * to three buttons, the background flag, an optional list and an optional custom view.
 * buildListView chooses an adapter from the mode (multi, single or plain) and the source (cursor,
 * a given adapter or items). It then connects the click listeners and sets the choice mode.
 * Adapters and listeners keep a reference to this object and read its fields later;
 * MultiChoiceClickListener also writes to checkedItems.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.qihoo360.launcher.dialog.AlertController;

public class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The default is 0, and apply passes titleId whenever it is >= 0, so dialog.b(0) is called
     * even when no title resource was set.
     */
    public int titleId = 0;
    public Drawable icon;
    public CharSequence title;
    public View customTitleView;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    /**
     * Set to true in the constructor; the builder copies it into setCancelable.
     */
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public View view;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    public boolean viewSpacingSpecified = false;
    /**
     * When non-null it is indexed by list position, so it must be at least as long as items.
     */
    public boolean[] checkedItems;
    public boolean multiChoice;
    public Cursor cursor;
    public String isCheckedColumn;
    public String labelColumn;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public boolean singleChoice;
    /**
     * -1 means no item is checked. buildListView hands this value to the controller in every list
     * mode.
     */
    public int checkedItem = -1;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public ListViewPreparer listViewPreparer;
    /**
     * buildListView copies this onto the list view's field a.
     */
    public boolean recycleOnMeasure = true;
    public boolean forceInverseBackground;

    /**
     * Initializes the AlertParams with a Context.
     */
    public AlertParams(Context context) {
        this.context = context;
        this.cancelable = true;
        // The inflater is fetched once here and later shared with MultiChoiceCursorAdapter through
        // the params reference.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void apply(AlertController dialog) {
        // A custom title view replaces title, icon and titleId: none of them are applied while it
        // is set.
        if (customTitleView != null) {
            dialog.b(customTitleView);
        }
        else {
            if (title != null) {
                dialog.a(title);
            }
            if (icon != null) {
                dialog.a(icon);
            }
            // Unlike title and icon, this check also passes for the default of 0.
            if (titleId >= 0) {
                dialog.b(titleId);
            }
        }
        if (message != null) {
            dialog.b(message);
        }
        // A button is added only when its text is non-null. Its listener may be null, and the
        // fourth argument is always null here.
        if (positiveText != null) {
            dialog.a(DialogInterface.BUTTON_POSITIVE, positiveText,
                    positiveListener, null);
        }
        if (negativeText != null) {
            dialog.a(DialogInterface.BUTTON_NEGATIVE, negativeText,
                    negativeListener, null);
        }
        if (neutralText != null) {
            dialog.a(DialogInterface.BUTTON_NEUTRAL, neutralText,
                    neutralListener, null);
        }
        if (forceInverseBackground) {
            dialog.a(true);
        }
        // The list is built when any of the three sources is set. A custom view is still applied
        // afterwards, so a dialog can end up with both.
        if ((items != null) || (cursor != null) || (adapter != null)) {
            buildListView(dialog);
        }
        if (view != null) {
	        	 // The builder's setView clears viewSpacingSpecified, so views set through the
	        	 // builder take the c(view) path. Spacing is used only when a caller sets the flag
	        	 // on params directly.
	        	 if (viewSpacingSpecified) {
	        		 dialog.a(view, viewSpacingLeft,
	                             viewSpacingTop, viewSpacingRight,
	                             viewSpacingBottom);
	            }
	            else {
	            	dialog.c(view);
	            }
        }
    }

    protected void buildListView(final AlertController dialog) {
        // The list is inflated with no parent. The cast requires the layout's root to be an
        // AlertController.RecycleListView.
        final AlertController.RecycleListView listView =
                (AlertController.RecycleListView)inflater.inflate(R.layout.dialog_select_dialog, null);
        final ListAdapter adapter;

        // Multi-choice is checked first. If both flags are set, the multi adapter is chosen but
        // the single choice mode is set further down, because that check tests singleChoice first.
        if (multiChoice) {
            // Multi-choice ignores this.adapter and uses only the cursor or items.
            if (cursor == null) {
                adapter = createMultiChoiceArrayAdapter(listView); 
            }
            else {
                adapter = createMultiChoiceCursorAdapter(listView); 
            }
        }
        else if (singleChoice) {
            if (cursor == null) {
                // A caller's adapter is used only when there is no cursor; with a cursor set, the
                // cursor adapter wins.
                if (this.adapter != null) {
                	adapter = this.adapter;
                }
                else { 
                    adapter = createSingleChoiceArrayAdapter(); 
                }
            }
            else {
                adapter = createSingleChoiceCursorAdapter(); 
            }
        }
        else {
            if (cursor == null) {
                if (this.adapter != null) {
                    adapter = this.adapter;
                }
                else {
                    adapter = createArrayAdapter();
                }
            }
            else {
                adapter = createCursorAdapter();
            }
        }

        // Runs before the adapter is handed to the controller, which matches the ListViewPreparer
        // contract.
        if (listViewPreparer != null) {
            listViewPreparer.prepareListView(listView);
        }
        // The adapter goes to the controller rather than being set on listView here.
        AlertController.a(dialog, adapter);
        
        AlertController.a(dialog, checkedItem);

        // itemClickListener takes precedence. If both listeners are set, multiChoiceListener is
        // never called from clicks, even in multi mode.
        if (itemClickListener != null) {
            listView.setOnItemClickListener(new SingleChoiceClickListener(this, dialog));
        }
        else if (multiChoiceListener != null) {
            listView.setOnItemClickListener(new MultiChoiceClickListener(this, listView, dialog));
        }

        if (itemSelectedListener != null) {
            listView.setOnItemSelectedListener(itemSelectedListener);
        }

        // With neither flag set, the list keeps its default choice mode.
        if (singleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        else if (multiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.a = recycleOnMeasure;
        AlertController.a(dialog, listView);
    }

    /**
     * labelColumn must name a cursor column. It is bound to the R.id.text1 view of each row.
     */
    protected SimpleCursorAdapter createCursorAdapter() {
    	// The from and to arrays pair up by index: labelColumn is bound to R.id.text1.
    	return new SimpleCursorAdapter(context, R.layout.dialog_select_item, cursor, new String[] {
                labelColumn
           }, new int[] {
                R.id.text1
           }
        );
    }

    protected ArrayAdapter createArrayAdapter() {
        // This is reached only with cursor and adapter both null, so the check in apply guarantees
        // items is non-null here.
        return new ArrayAdapter<CharSequence>(context, R.layout.dialog_select_item, R.id.text1, items);
    }

    protected SimpleCursorAdapter createSingleChoiceCursorAdapter() {
        return new SimpleCursorAdapter(context, R.layout.dialog_select_item_single_choice, cursor, new String[] {
                labelColumn
        }, new int[] {
                R.id.text1
        });
    }

    protected ArrayAdapter createSingleChoiceArrayAdapter() {
        return new ArrayAdapter<CharSequence>(context,
                R.layout.dialog_select_item_single_choice, R.id.text1, items);
    }

    protected CursorAdapter createMultiChoiceCursorAdapter(AlertController.RecycleListView listView) {
        // autoRequery is false. The adapter looks up labelColumn and isCheckedColumn at
        // construction, so both must name columns of cursor.
        return new MultiChoiceCursorAdapter(this, context, cursor, false, listView);
    }

    protected ArrayAdapter createMultiChoiceArrayAdapter(AlertController.RecycleListView listView) {
        // The list view is passed in so getView can mark the items that checkedItems flags.
        return new MultiChoiceArrayAdapter(this, context,
                R.layout.dialog_select_item_multi_choice, R.id.text1, items, listView);
    }
}
