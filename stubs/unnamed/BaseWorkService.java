// Stands in for the maker's update library's BaseWorkService (not published): a service that handles its intents one by one off the main thread.
package unnamed;

import android.app.IntentService;
import android.content.Intent;

public abstract class BaseWorkService extends IntentService {

    public BaseWorkService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            handleIntent(intent);
        }
    }

    public abstract void handleIntent(Intent intent);
}
