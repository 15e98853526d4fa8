/*
 * Toggles one entry in VoiceTimeSetting's checked-states array when its text view is clicked, and
 * swaps the view's end drawable to match.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.VoiceTimeSetting;

public class VoiceTimeClickListener implements View.OnClickListener {
   final VoiceTimeSetting setting;
   
   public VoiceTimeClickListener(VoiceTimeSetting setting) {
       this.setting = setting;
   }

   public void onClick(View v) {
      // the view's tag holds the index of the entry it toggles
      int index = ((Integer)v.getTag()).intValue();
      // The tag must be an Integer within the array's bounds; the array is read and written
      // through the static accessor, so the change lands in the setting itself.
      if(VoiceTimeSetting.getCheckedStates(this.setting)[index]) {
         VoiceTimeSetting.getCheckedStates(this.setting)[index] = false;
         ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_off, 0);
      } else {
         VoiceTimeSetting.getCheckedStates(this.setting)[index] = true;
         ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_on, 0);
      }

   }
}
