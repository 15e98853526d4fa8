/*
 * Cursor adapter for multi-choice lists: each row shows labelColumn and is checked in the list
 * view when isCheckedColumn holds 1.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.qihoo360.launcher.dialog.AlertController;

class MultiChoiceCursorAdapter extends CursorAdapter {
    MultiChoiceCursorAdapter(AlertParams params, Context context, Cursor cursor, boolean autoRequery,
            AlertController.RecycleListView listView) {
        super(context, cursor, autoRequery);
        this.params = params;
        this.listView = listView;
        final Cursor c = getCursor();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so
        // labelColumn and isCheckedColumn must both name columns of the cursor.
        labelIndex = c.getColumnIndexOrThrow(params.labelColumn);
        checkIndex = c.getColumnIndexOrThrow(params.isCheckedColumn);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        final CheckedTextView text = (CheckedTextView) view.findViewById(R.id.text1);
        text.setText(cursor.getString(labelIndex));
        // Only the value 1 counts as checked; for example 0 or 2 leaves the row unchecked. The
        // row's cursor position is used as its list position.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkIndex) == 1);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without attaching to parent. bindView expects this layout's text1 to be a
        // CheckedTextView.
        return params.inflater.inflate(R.layout.dialog_select_item_multi_choice, parent, false);
    }

    private final int labelIndex;
    private final int checkIndex;

    final AlertParams params;
    final AlertController.RecycleListView listView;
}
