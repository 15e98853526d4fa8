/*
 * Adds a page-change listener to the pager that forwards scroll state, scroll offsets and
 * selection unchanged to the indicator. Each call adds another listener, so binding the same pair
 * twice delivers every event twice.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.qihoo.weather.view.magicindicator.MagicIndicator;

public class PagerIndicatorBinder {
    public static void bindPager(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
