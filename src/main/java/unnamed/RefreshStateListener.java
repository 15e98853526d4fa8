/*
 * Callback pair that signals when a refresh begins and when it ends.
 */
package unnamed;

public interface RefreshStateListener {

    public void onRefreshStart();

    public void onRefreshEnd();

}
