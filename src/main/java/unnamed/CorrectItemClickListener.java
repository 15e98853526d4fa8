/*
 * Records the tapped grid position as the correction dialog's chosen weather and redraws the grid
 * so the highlight moves to it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class CorrectItemClickListener implements AdapterView.OnItemClickListener {
   final WeatherCorrectDialog dialog;
   final WeekdayGridAdapter adapter;

   CorrectItemClickListener(WeatherCorrectDialog dialog, WeekdayGridAdapter adapter) {
      this.dialog = dialog;
      this.adapter = adapter;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.dialog.selectedIndex = position;
      // The adapter keeps its own copy of the index, so both values must be set and the grid
      // refreshed for the change to show.
      this.adapter.setSelectedIndex(this.dialog.selectedIndex);
      this.adapter.notifyDataSetChanged();
   }
}
