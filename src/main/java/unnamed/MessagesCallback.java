/*
 * Callback that receives a list of message entries in one call.
 */
package unnamed;

import com.qihoo.weather.bean.AnzaiMsg;

import java.util.List;

public interface MessagesCallback {

    public void onMessagesLoaded(List<AnzaiMsg.Msg> messages);
}
