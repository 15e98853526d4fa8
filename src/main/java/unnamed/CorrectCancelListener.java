/*
 * Closes the weather-correction dialog when its cancel button is clicked.
 */
package unnamed;

import android.view.View;

class CorrectCancelListener implements View.OnClickListener {
   final WeatherCorrectDialog dialog;

   CorrectCancelListener(WeatherCorrectDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View v) {
      this.dialog.dialog.dismiss();
   }
}
