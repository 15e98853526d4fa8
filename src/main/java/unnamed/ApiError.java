package unnamed;

/** The failure a request callback gets: the message of what went wrong. */
public class ApiError {

    private final String message;

    public ApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
