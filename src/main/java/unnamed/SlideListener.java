/*
 * Declares callbacks for a slide view's scroll progress and its scroll state changes.
 */
package unnamed;

import net.renrira.launcher.widget.util.MySlideView2;

public interface SlideListener {
   
    void onSlideScrolled(MySlideView2 sliedView, int topPage, int scrollDistance);

    void onSlideStateChanged(MySlideView2 sliedView, int state);
}
