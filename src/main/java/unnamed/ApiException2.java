package unnamed;

/**
 * Failure of an account-server request, with the error code the callers report.
 */
public class ApiException2 extends Exception {

    public final int code;

    public ApiException2(int code) {
        this.code = code;
    }

    public ApiException2(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public int getCode() {
        return code;
    }
}
