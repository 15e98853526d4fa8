/*
 * Processes locating results on the thread whose Looper was current when the handler was built,
 * and updates the query activity. Code 2 carries the located City under the "city" key of its data
 * bundle, and codes 3 to 7 each show a different failure toast. Every handled code dismisses the
 * progress dialog, and only code 2 also finishes the activity with the chosen city.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class LocatingHandler extends Handler {
final CityQueryActivity activity;
public LocatingHandler(CityQueryActivity activity) {
super();
this.activity = activity;
}
@Override
public void handleMessage(Message msg) {
switch (msg.what) {
// located city delivered in the message data
case 2:
// If no city is chosen yet, or the chosen one is not the auto-location entry, the located City
// replaces it and is marked selected.
if ((CityQueryActivity.getSelectedCity(activity) == null) ||
(! CityQueryActivity.getSelectedCity(activity).isSelected())) {
CityQueryActivity.setSelectedCity(activity, (City) msg.getData().get("city"));
CityQueryActivity.getSelectedCity(activity).setSelected(true);
} else {
// Otherwise the existing auto-location City is updated in place. It keeps its identity and
// selected flag and takes the new name, code and region.
City city = (City) msg.getData().get("city");
CityQueryActivity.getSelectedCity(activity).setName(city.getName());
CityQueryActivity.getSelectedCity(activity).setCode(city.getCode());
CityQueryActivity.getSelectedCity(activity).setRegion(city.getRegion());
}
MessageHelper.dismissProgressDialog(CityQueryActivity.getProgressDialog(activity), activity);
CityQueryActivity.finishWithCityOf(activity);
break;
case 3:
MessageHelper.showToast(CityQueryActivity.getContext(activity), CityQueryActivity.getContext(activity).getString(R.string.clockweather_locating_city_not_found));
MessageHelper.dismissProgressDialog(CityQueryActivity.getProgressDialog(activity), activity);
break;
case 4:
MessageHelper.showToast(CityQueryActivity.getContext(activity), CityQueryActivity.getContext(activity).getString(R.string.clockweather_locating_network_failed));
MessageHelper.dismissProgressDialog(CityQueryActivity.getProgressDialog(activity), activity);
break;
case 5:
MessageHelper.showToast(CityQueryActivity.getContext(activity), CityQueryActivity.getContext(activity).getString(R.string.clockweather_locating_result_parse_error));
MessageHelper.dismissProgressDialog(CityQueryActivity.getProgressDialog(activity), activity);
break;
case 6:
MessageHelper.showToast(CityQueryActivity.getContext(activity), CityQueryActivity.getContext(activity).getString(R.string.clockweather_locating_failed));
MessageHelper.dismissProgressDialog(CityQueryActivity.getProgressDialog(activity), activity);
break;
case 7:
MessageHelper.showToast(CityQueryActivity.getContext(activity), CityQueryActivity.getContext(activity).getString(R.string.clockweather_locating_timeout));
MessageHelper.dismissProgressDialog(CityQueryActivity.getProgressDialog(activity), activity);
break;
// Unknown codes are ignored and leave the progress dialog showing.
default:
break;
}
}
}
