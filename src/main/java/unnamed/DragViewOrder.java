/*
 * Stores and restores the order of the draggable weather cards in a private SharedPreferences file
 * as CardType names joined by "/", for example "TREND/FORECAST/". loadDragViewOrder reads that
 * string back. It turns numeric entries (0 to 3) into names and rewrites the stored value, and it
 * falls back to the default order of four cards when an entry cannot be read. saveDragViewOrder
 * writes the names and also reports a 1-based digit string to ClickReporter. createDragView turns
 * each CardType into its view.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.weather.view.BaseDragView;
import com.qihoo.weather.view.ForecastDragView;
import com.qihoo.weather.view.LifeInfoDragView;
import com.qihoo.weather.view.PressureDragView;
import com.qihoo.weather.view.TrendWeatherDragView;

import java.util.ArrayList;
import java.util.List;

public class DragViewOrder {

    public static List<CardType> loadDragViewOrder(Context context) {
        SharedPreferences shared = context.getSharedPreferences("drag_view_order",
                Context.MODE_PRIVATE);
        String orderList = shared.getString("drag_view_order", null);
        List<CardType> res = new ArrayList<>();

        // A missing or empty value gives the default order. String.split drops trailing empty
        // strings, so the trailing "/" that saveDragViewOrder writes adds no entry.
        if (!TextUtils.isEmpty(orderList)) {
            String[] array = orderList.split("/");
            boolean updateRequired = false;
            for (int i = 0; i < array.length; i++) {
                String number = array[i];
                if (StringUtils.isNumeric(number)) {
                    // Numeric entries are 0-based indices. An out-of-range value such as "7" maps
                    // to UNKNOW and is dropped, but it still marks the value for rewriting.
                    CardType type = getDragViewTypeByIndex(Integer.valueOf(array[i]));
                    if (type != CardType.UNKNOW) {
                        res.add(type);
                    }
                    updateRequired = true;
                } else {
                    try {
                        // Entries are upper-cased before valueOf. An unknown name throws, which
                        // discards everything read so far, including earlier good entries. For
                        // "0/foo", FORECAST is added, then "foo" resets to the defaults, and
                        // because a numeric entry was seen, the defaults are saved.
                        CardType cardType = CardType.valueOf(number.toUpperCase());
                        res.add(cardType);
                    } catch (Exception e) {
                        // 无法识别的数据，恢复默认顺序
                        res.clear();
                        res.add(CardType.FORECAST);
                        res.add(CardType.TREND);
                        res.add(CardType.PRESSURE);
                        res.add(CardType.LIFE_INFO);
                        break;
                    }
                }
            }
            // Any numeric entry triggers a rewrite in name form, so the next load takes only the
            // name path.
            if (updateRequired) {
                // 旧的数字格式改为按名称保存
                saveDragViewOrder(context, res);
            }
        } else {
            res.add(CardType.FORECAST);
            res.add(CardType.TREND);
            res.add(CardType.PRESSURE);
            res.add(CardType.LIFE_INFO);
        }
        return res;
    }

    public static void saveDragViewOrder(Context context, List<CardType> views) {
        SharedPreferences shared = context.getSharedPreferences("drag_view_order",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = shared.edit();
        // The buffer holds the stored names and the builder holds the reported digits, which are
        // 1-based, unlike the 0-based indices on load. For example, [TREND, FORECAST] stores
        // "TREND/FORECAST/" and reports "21". A type outside the four cases is stored by name but
        // adds no digit.
        StringBuffer buffer = new StringBuffer();
        StringBuilder builder = new StringBuilder();
        for (CardType type : views) {
            buffer.append(type.name());
            buffer.append("/");
            switch (type) {
                case FORECAST:
                    builder.append(1);
                    break;
                case TREND:
                    builder.append(2);
                    break;
                case PRESSURE:
                    builder.append(3);
                    break;
                case LIFE_INFO:
                    builder.append(4);
                    break;
            }

        }
        editor.putString("drag_view_order", buffer.toString());
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
        ClickReporter.reportClick(2017, builder.toString());
    }

    /**
     * Maps the 0-based numeric entries; any other value gives UNKNOW.
     */
    public static CardType getDragViewTypeByIndex(int value) {
        switch (value) {
            case 0:
                return CardType.FORECAST;
            case 1:
                return CardType.TREND;
            case 2:
                return CardType.PRESSURE;
            case 3:
                return CardType.LIFE_INFO;
        }
        return CardType.UNKNOW;
    }

    /**
     * Returns null for any type outside the four cases, such as UNKNOW.
     */
    public static BaseDragView createDragView(Context context, CardType type) {
        BaseDragView dragView = null;
        switch (type) {
            case FORECAST:
                dragView = new ForecastDragView(context);
                break;
            case TREND:
                dragView = new TrendWeatherDragView(context);
                break;
            case PRESSURE:
                dragView = new PressureDragView(context);
                break;
            case LIFE_INFO:
                dragView = new LifeInfoDragView(context);
                break;
        }
        return dragView;
    }

}
