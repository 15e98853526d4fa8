/*
 * IInterface exposing a signature, a UUID and values looked up by key.
 */
package unnamed;

import android.os.IInterface;

public interface IdentityProvider extends IInterface {
    String getSignature();
    String getUuid();
    String getValueFor(String key);
}
