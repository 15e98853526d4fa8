/*
 * Checked exception whose only state is the DateFormatter2 error type given at construction.
 */
package unnamed;

public class WeatherException2 extends Exception {
    private static final long serialVersionUID = 8308140376473626752L;

    final DateFormatter2 errorType;

    public WeatherException2(DateFormatter2 error) {
        errorType = error;
    }
}
