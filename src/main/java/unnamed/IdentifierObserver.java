/*
 * Relays each content change to an IdentifierIdClient, passing the id and name fixed at
 * construction; with no client it only logs an error.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public String identifierName;
    public int identifierId;
    public IdentifierIdClient idClient;

    public IdentifierObserver(IdentifierIdClient client, int id, String name) {
        // A null Handler makes the framework call onChange directly on the thread that delivers
        // the notification rather than posting it to a looper.
        super(null);
        idClient = client;
        identifierId = id;
        identifierName = name;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (idClient != null) {
            idClient.onIdentifierChanged(identifierId, identifierName);
        }
        else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
