/*
 * Callback interface with one method for an int status and one for a CaptchaData payload.
 */
package unnamed;

public interface ForecastListener
{
    void onStatus(int status);

    void onData(CaptchaData data);
}
