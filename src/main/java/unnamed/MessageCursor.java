/*
 * Walks a fixed list of messages in a circle, picking the next one whose show count passes its
 * minVersion and maxVersion limits, and hands it to an AnzaiMsgView. currentIndex is the shared
 * cursor: pickNextMessage and peekNextMessage both advance it, and showNext steps it back when the
 * picked message is disabled. recordShown keeps a per-day show count and time on each message, and
 * persist passes the list with those updates to RecommendStore.
 */
package unnamed;

import com.qihoo.weather.bean.AnzaiMsg;

import java.util.List;

public class MessageCursor implements BannerListener {

    public AnzaiMsg messageData;
    public AnzaiMsgView listener;
    public List<AnzaiMsg.Msg> messages;
    public int category;
    public int currentIndex = 0;

    public MessageCursor(AnzaiMsgView listener, AnzaiMsg messageData, int category) {
        this.listener = listener;
        this.messageData = messageData;
        messages = messageData.msgs;
        this.category = category;

    }

    @Override
    public void showNext() {
        AnzaiMsg.Msg msg = pickNextMessage();
        if (msg.enabled) {
            listener.showMsg(msg);
        } else {
            // step back so the same message is picked on the next call
            if (currentIndex == 0) {
                // Stepping back from index 0 lands on the last index, which undoes the wrap to 0
                // made in pickNextMessage.
                currentIndex = messages.size() - 1;
            } else {
                currentIndex--;
            }
        }
    }

    @Override
    public void persist() {

        RecommendStore store = RecommendStore.getInstance();
        store.onMessagesLoaded(messages);
    }

    @Override
    public void recordShown(AnzaiMsg.Msg msg) {
        // showType counts shows within one day. A show on the same day adds one, and the first
        // show on another day restarts it at 1.
        boolean isSameDay = DateUtils.isSameDay(System.currentTimeMillis(), msg.lastShownTime);
        if (isSameDay) {
            msg.showType++;
        } else {
            msg.showType = 1;
        }
        msg.lastShownTime = System.currentTimeMillis();
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public String getMessageTitle() {
        return messageData.version;
    }

    @Override
    public AnzaiMsg.Msg peekNextMessage() {
        return pickNextMessage();
    }

    public final AnzaiMsg.Msg pickNextMessage() {

        // The start index marks one full lap. The list must hold at least one message, because get
        // on an empty list throws.
        int firstPicked = currentIndex;

        AnzaiMsg.Msg result = null;
        while (true) {
            // After a full lap with no match, the message at the starting index is taken anyway
            // and the cursor moves past it, so a non-empty list always yields a message.
            if (result != null && firstPicked == currentIndex) {
                result = messages.get(currentIndex);
                currentIndex++;
                if (currentIndex == messages.size()) {
                    currentIndex = 0;
                }
                break;
            }
            result = messages.get(currentIndex);
            currentIndex++;
            if (currentIndex == messages.size()) {
                currentIndex = 0;
            }

            // A message passes when minVersion is -1 or greater than showType, and maxVersion is
            // -1 or greater than showType. Example: minVersion -1 with maxVersion 3 passes for
            // showType 0 to 2 and is skipped at 3.
            if (result.minVersion == -1) {
                if (result.maxVersion == -1) {
                    return result;
                }

                if (result.maxVersion > result.showType) {
                    return result;
                }
                continue;

            }

            if (result.minVersion > result.showType) {
                if (result.maxVersion == -1) {
                    return result;
                }

                if (result.maxVersion > result.showType) {
                    return result;
                }

            }
        }
        return result;
    }
}
