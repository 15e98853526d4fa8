/*
 * Android input filter that caps text by a weighted length. Printable ASCII counts one unit, while
 * other chars and recognised emoticons count two, up to twice the given character count. filter
 * decides for each edit whether to accept, reject or truncate the inserted text, and keeps a
 * running unit total in currentBytes. After each accepted change, notifyListener turns that total
 * into a character count for the listener. setCurrentBytes lets the owner seed the total for
 * preset text, since the emoticon paths only adjust it step by step.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;

public class ByteLengthFilter implements InputFilter {

    /**
     * Also caps the count reported to the listener.
     */
    private int maxChars;
    private int maxBytes;
    /**
     * Running unit total: changed by plus or minus two on emoticon edits, and recomputed from the
     * remaining room on other accepted edits.
     */
    private int currentBytes;
    private boolean showToast = false;
    private LengthListener listener;

    public ByteLengthFilter(int maxLength) {
        this.maxChars = maxLength;
        // Limit in units: maxLength 10 allows 20 units, i.e. 20 ASCII chars or 10 wide ones.
        maxBytes = maxChars * 2;
        currentBytes = 0;
    }

    public void setListener(LengthListener listener) {
        this.listener = listener;
    }

    private void showLimitToast() {
        if (showToast) {
            ToastUtils.showToast(WeatherApp.getAppContext(), R.string.max_length_limit);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // end > 0 means text is being inserted; otherwise the edit only deletes dest from dstart
        // to dend.
        if (end > 0) {
            // A source recognised as one emoticon costs two units; returning "" rejects the insert
            // and null keeps it unchanged.
            if (EmoticonUtil.isEmoticon(source.toString())) {

                currentBytes += 2;
                if (currentBytes > maxBytes) {
                    currentBytes -= 2;
                    showLimitToast();
                    return "";
                } else {
                    notifyListener();
                    return null;
                }
            }
        } else if (dend > dstart) {
            // Deleting a span that is exactly one emoticon gives back its two units.
            if (EmoticonUtil.isEmoticon(dest.subSequence(dstart, dend).toString())) {

                currentBytes -= 2;
                notifyListener();
                return null;
            }
        }

        // 计算要被替换掉的字节数
        int removedCount = countBytes(dest.subSequence(dstart, dend).toString());

        // 原有的字节数
        int origCount = countBytes(dest.toString());

        // 要添加的字节数
        int addCount = countBytes(source.subSequence(start, end).toString());

        // 在字符串未超过最大长度的情况下，计算可以加多少个
        int leftLength = maxBytes - (origCount - removedCount);

        int startIndex = start;
        // The room left after the replaced span is removed picks the case. With maxBytes 20, dest
        // "abc" and source "中文", leftLength 17 covers addCount 4, so the edit is kept and
        // currentBytes becomes 20 - (17 - 4) = 7.
        if (leftLength <= 0) {
            showLimitToast();
            return "";
        } else if (leftLength >= addCount) {
            currentBytes = maxBytes - (leftLength - addCount);
            notifyListener();
            return null; // keep orig
        } else {
            int realLength = leftLength;
            boolean isPoint = false;

            int count = 0;
            // Adds 1 or 2 units per char until the total passes leftLength, then backs out the
            // last char. With leftLength 3 and source "中文a": the total is 2, then 4 > 3, so count
            // drops back to 2 and startIndex stops at 1, keeping only "中".
            for (; startIndex <= end; startIndex++) {
                if (isSingleByte(source.charAt(startIndex))) {
                    count += 1;
                    isPoint = false;
                } else {
                    count += 2;
                    isPoint = true;
                }
                if (count <= realLength) {
                    continue;
                } else {
                    count -= 1;
                    if (isPoint) {
                        count -= 1;
                    }
                    break;
                }

            }

            showLimitToast();
            // The kept prefix used count units of the remaining room; in the example above
            // currentBytes = 20 - (3 - 2) = 19.
            currentBytes = maxBytes - (leftLength - count);
            notifyListener();
            return source.subSequence(start, startIndex);
        }
    }

    /**
     * 设置是否显示最大字符长度达到后的toast提示，默认是不显示的
     *
     * @param showToast true-显示；false-不显示
     */
    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    private void notifyListener() {
        // Rounds units up to whole characters and caps at maxChars: 7 units give 3 + 1 = 4.
        int count = currentBytes / 2 + (currentBytes % 2 == 1 ? 1 : 0);
        count = count > maxChars ? maxChars : count;
        if (listener != null) {
            listener.onLimitReached(count);
        }
    }

    public void setCurrentBytes(int currentBytes) {
        this.currentBytes = currentBytes;
    }

    /**
     * 非Ascii码算两个长度 ,emotion 算两个长度
     */

    private int countBytes(String value) {

        int count = 0;

        char[] charCodes = value.toCharArray();
        int len = charCodes.length;
        int i = 0;
        boolean isEmotion = false;

        StringBuilder emotionCode = new StringBuilder();

        // Counts char by char. A ':' starts a scan to the next ':', and the chars in between are
        // counted during the scan; if that colon-delimited text is an emoticon, its total is
        // rewritten to two units.
        while (i < len) {
            emotionCode.delete(0, emotionCode.length());

            char code = charCodes[i];
            if (isSingleByte(code)) {
                count += 1;
            } else {
                count += 2;
            }
            i++;
            if (code == ':') {

                emotionCode.append(code);

                int para = 0;
                int j = i;
                for (; j < len; j++) {
                    code = charCodes[j];

                    if (isSingleByte(code)) {
                        count += 1;
                    } else {
                        para += 1;
                        count += 2;
                    }

                    if (code == ':') {
                        emotionCode.append(code);
                        break;
                    }
                    emotionCode.append(code);
                }

                isEmotion = EmoticonUtil.isEmoticon(emotionCode.toString());
                if (isEmotion) {
                    // ":ab:" was counted as 4. Subtracting its length minus two, plus one more for
                    // each wide char inside, leaves 2, and scanning resumes after the closing
                    // colon.
                    count = count - (emotionCode.length() - 2) - para;
                    i = j + 1;
                } else {
                    // 不是表情时，从结束的冒号处继续，已计数的字符不再重复计算
                    if (j < len) {
                        // Only when a closing colon was found; if the scan ran to the end, nothing
                        // is revisited.
                        count -= 1;
                    }
                    i = j;
                }
            }

        }
        return count;
    }

    private boolean isSingleByte(char code) {
        // Chars 0x1F through 0x7E count one unit; everything else counts two.
        return code > 0x1E && code < 0x7F;
    }

    /**
     * Receives the current length in characters after each accepted change, not only at the limit.
     */
    public interface LengthListener {
        void onLimitReached(int count);
    }
}
