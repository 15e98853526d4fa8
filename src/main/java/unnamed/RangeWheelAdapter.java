package unnamed;

import com.qihoo.weather.R;
import android.content.Context;

import com.qihoo.weather.R;

/**
 * <p>WheelView adapter that provides numeric range.</p>
 */
public class RangeWheelAdapter extends AbstractWheelAdapter {

    // Values
    public int minValue;
    public int maxValue;

    // format
    public String format;

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public RangeWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, R.layout.wheel_text_item, 0);
        setEmptyItemResource(R.id.empty_text);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItem(int index) {
        // Index 0 maps to minValue. For min 5 and max 10 there are 6 items, and index 2 gives "7"
        // when format is null. Indices out of range return null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive. If maxValue < minValue the count is zero or negative, and
        // getItem returns null for every index.
        return maxValue - minValue + 1;
    }

}
