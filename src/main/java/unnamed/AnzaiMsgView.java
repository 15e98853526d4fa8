/*
 * Contract for a view that shows a message or an icon notice, takes a listener and clears what it
 * shows.
 */
package unnamed;

import com.qihoo.weather.bean.AnzaiMsg;

public interface AnzaiMsgView {

    void setListener(BannerListener listener);

    void showMsg(AnzaiMsg.Msg msg);

    void showNotice(String iconUrl, int aqi);

    void clearMsg();
}
