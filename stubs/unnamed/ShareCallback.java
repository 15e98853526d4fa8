// Stands in for the Sina Weibo SDK's WbShareCallback (the SDK is not served by any registry), under the name the code uses.
package unnamed;

public interface ShareCallback {
    void onShareSucceeded();

    void onShareCancelled();

    /** The SDK's failure callback. */
    void onShareReady();
}
