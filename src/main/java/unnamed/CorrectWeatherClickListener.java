/*
 * Handles the confirm click of a weather-correction dialog. It reads the chosen option from the
 * owning dialog, rejects an unchanged choice with a toast, and otherwise closes the dialog, builds
 * a JSON feedback message and passes it to WeatherSettings.submitFeedback. The owner's pending
 * flag stops repeat submissions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import net.renrira.launcher.widget.clockweather.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CorrectWeatherClickListener implements View.OnClickListener {
    final WeatherCorrectDialog owner;
    final Context context;
    final String city;
    final String temperature;
    final String description;

    CorrectWeatherClickListener(WeatherCorrectDialog weatherCorrectDialog, Context context,
                                String city, String temperature, String description) {
        owner = weatherCorrectDialog;
        this.context = context;
        this.city = city;
        this.temperature = temperature;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        // Once a submission is pending, further clicks do nothing.
        if (!owner.pending) {
            String selectedItem = owner.options[owner.selectedIndex];

            // Picking the option selected when the dialog opened counts as no correction, and the
            // dialog stays open.
            if (owner.selectedIndex == owner.initialIndex) {
                Toast.makeText(
                        context,
                        R.string.correct_weather_error_toast,
                        Toast.LENGTH_SHORT).show();
            } else {
                owner.dialog.dismiss();
                // The message combines city, chosen option, temperature and the current date and
                // time as the string resource's placeholders.
                String dt = DateFormatter.formatDateTime(context, new Date());
                String message = context.getString(
                        R.string.correct_weather_msg,
                        city,
                        selectedItem,
                        temperature,
                        dt);

                // Payload: message, messageDesc holding the description, and subModel as a
                // one-element array with the correct_weather label; if a put throws, the exception
                // is only printed and the partly built object is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", message);
                    jsonObject.put("messageDesc", description);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(context.getString(R.string.correct_weather));
                    jsonObject.put("subModel", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Set before submitting so a second click cannot submit again.
                owner.pending = true;
                WeatherSettings.submitFeedback(
                        context.getApplicationContext(),
                        jsonObject,
                        null);
                Toast.makeText(
                        context,
                        R.string.correct_weather_toast,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
