/*
 * A WidgetContent that shows a background image and a panel of tappable areas, and leaves the
 * time, date, city, weather and theme setters empty. After findViews resolves the three child
 * views, bindContent hides the hint. Once a helper has been supplied through setHelper, it also
 * loads the helper's background bitmap and wires click actions from the helper's function list
 * onto hotspot views. onDestroy clears the image and asks the helper to recycle its bitmaps.
 */
package com.qihoo.weather.widget;

import com.qihoo.weather.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.widget.engine.model.WidgetFunction;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.CalendarHelper;
import unnamed.Logger2;
import unnamed.RemoteWidgetTheme;
import unnamed.WidgetContent;
import unnamed.WidgetViewHelper;

public class CustomContentView extends RelativeLayout implements WidgetContent {

    public TextView hintView; // 提示信息
    public ImageView imageView; // 默认显示的背景
    public LinearLayout functionLayout; // 功能区域容器

    public WidgetViewHelper helper; // widget 帮助类
    public long widgetId; // widget id

    public CustomContentView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViews() {
        hintView = (TextView) findViewById(R.id.custom_hint);
        imageView = (ImageView) findViewById(R.id.custom_bgimage);
        functionLayout = (LinearLayout) findViewById(R.id.custom_functions);
    }

    @Override
    public void bindContent() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        if (helper != null) {
            loadBackground();
            bindFunctions();
        }
    }

    @Override
    public void setTime(Time time) {

    }

    @Override
    public void updateDate() {

    }

    @Override
    public void setWeatherCondition(WeatherConditionNew weatherCondition) {

    }

    @Override
    public void setCity(City city) {

    }

    @Override
    public void setWidgetId(long widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public void setWidgetTheme(RemoteWidgetTheme widgetTheme) {

    }

    public void setHelper(WidgetViewHelper helper) {
        this.helper = helper;
    }

    /**
     * 加载插件背景
     */
    public final void loadBackground() {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = helper.getBackground();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 绑定功能点击事件
     */
    public final void bindFunctions() {
        if (functionLayout == null) {
            Logger2.debug("CustomContentView", "setFunctions, but mFunctionLayout is null.");
            return;
        }
        List<WidgetFunction> functions = helper.getWidgetFunctions();
        if (functions != null) {
            String[] hotspots;
            int id;
            for (WidgetFunction function : functions) {
                if (!function.isEnabled()) {
                    continue;
                }
                final int type = function.getType();
                View.OnClickListener onClickListener = null;
                if (type == 0) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // widgetId is read at tap time, so the value last given to setWidgetId
                            // is the one sent.
                            WidgetViewHelper.sendFetchWeatherBroadcast(getContext(), widgetId);
                        }
                    };
                } else if (type == 1) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WidgetViewHelper.startWeatherService(getContext());
                        }
                    };
                } else if (type == 2) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WidgetViewHelper.showWeatherDetail(getContext(), widgetId);
                        }
                    };
                } else if (type == 3) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Context context = getContext();
                            if (context != null) {
                                context.startActivity(BitmapUtils.getWeatherMapIntent(context));
                            }
                        }
                    };
                } else if (type == 4) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Context context = getContext();
                            if (context != null) {
                                context.startActivity(BitmapUtils.getWeatherSettingIntent(context));
                            }
                        }
                    };
                }
                // The hotspot string is a comma-separated list of area suffixes, and every area
                // gets the same listener. For example, "1,3" looks up resources named
                // skin42_area_1 and skin42_area_3. Parts are not trimmed, so a space becomes part
                // of the name.
                hotspots = function.getHotspot().split(",");
                int length = hotspots.length;
                for (int i = 0; i < length; i++) {
                    String id_name = "skin42_area_" + hotspots[i];
                    id = CalendarHelper.getResourceId(getContext(), id_name);
                    // A resource id of 0 is treated as not found and is only logged.
                    if (id != 0 && onClickListener != null) {
                        functionLayout.findViewById(id).setOnClickListener(onClickListener);
                    } else {
                        Logger2.error("CustomContentView", "mFunctionLayout findview is 0");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger2.error("CustomContentView","onDestroy");
        if (imageView != null) {
            imageView.setImageURI(Uri.EMPTY);
        }
        if (helper != null) {
            helper.recycleBitmaps();
        }
    }
}
