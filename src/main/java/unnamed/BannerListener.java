package unnamed;

import com.qihoo.weather.bean.AnzaiMsg;

/** Steps through the AQI banner's messages (MessageCursor) for the banner view that shows them. */
public interface BannerListener {
    void showNext();

    void persist();

    void recordShown(AnzaiMsg.Msg msg);

    int getCategory();

    String getMessageTitle();

    AnzaiMsg.Msg peekNextMessage();
}
