/*
 * Abstract base for registration flows. It holds the context, the client auth info, the phone
 * number and the password shared by subclasses, along with a Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public abstract class BaseRegister {

    public ClientAuthInfo clientAuthInfo = null;

    /**
     * new Handler() binds to the Looper of the thread running the constructor, so subclasses must
     * be created on a thread that has one.
     */
    public Handler handler = new Handler();

    public Context context = null;

    public String phoneNumber = null;

    public String password = null;

    public static final class RegisterStateException extends RuntimeException {

        public static final long serialVersionUID = 3393988522223117682L;

        public RegisterStateException() {
        }

        public RegisterStateException(String error) {
            super(error);
        }

        /**
         * Always returns this fixed text, so a message passed to the constructor is never
         * reported.
         */
        @Override
        public String getMessage() {
            return "Parameter 'PhoneNumber' or 'Password' not set before call register";
        }
    }

    public BaseRegister(Context c, ClientAuthInfo authKey) {
        this.context = c;
        this.clientAuthInfo = authKey;
    }
}
