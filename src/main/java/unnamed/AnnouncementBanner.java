/*
 * Shows announcement messages in a banner with a fade-in, hides it with a fade-out after each
 * message's duration, and loads an AQI icon into a separate image view. showMsg posts hideRunnable
 * on a main-looper Handler, and that runnable calls clearMsg. When the fade-out ends, the
 * BannerListener is asked for the next message, so showing and clearing form a loop driven by the
 * listener. A listener must be set through setListener before showMsg runs or a fade-out ends,
 * because both call it without a null check.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AnzaiMsg;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class AnnouncementBanner implements AnzaiMsgView {
    public TextView textView;
    public View bannerView;
    public ImageView iconView;
    public BannerListener listener;
    /**
     * Posted by showMsg and removed at the start of both showMsg and clearMsg, so at most one hide
     * per instance is pending.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            AnnouncementBanner.this.clearMsg();
        }
    };
    /**
     * Static, so all banners share one main-thread handler; removeCallbacks with this instance's
     * runnable leaves other banners' pending hides in place.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public Animation showAnimation = null;
    public Animation hideAnimation = null;

    public AnnouncementBanner(TextView textView, View bannerView, ImageView iconView) {
        this.textView = textView;
        this.bannerView = bannerView;
        this.iconView = iconView;
    }

    @Override // unnamed.AnzaiMsgView
    public void showMsg(final AnzaiMsg.Msg msg) {
        // Cancels the earlier message's hide so it cannot cut the new message short.
        handler.removeCallbacks(this.hideRunnable);
        if (this.showAnimation == null) {
            this.showAnimation = new AlphaAnimation(0.0f, 1.0f);
            this.showAnimation.setDuration(300L);
            this.showAnimation.setFillAfter(false);
        }
        this.bannerView.setVisibility(View.VISIBLE);
        Drawable drawable = null;
        // Only a message with a url gets the leading "more" drawable and a click listener;
        // otherwise the listener is removed so a tap does nothing.
        if (!TextUtils.isEmpty(msg.url)) {
            drawable = WeatherApp.getContext().getResources().getDrawable(R.drawable.weahter_info_more);
            // setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                }
            });
        } else {
            this.textView.setOnClickListener(null);
        }
        this.textView.setCompoundDrawables(drawable, null, null, null);
        this.textView.setText(msg.id);
        this.bannerView.startAnimation(this.showAnimation);
        // msg.duration is in milliseconds; with 5000 the banner starts fading out five seconds
        // after this call.
        handler.postDelayed(this.hideRunnable, msg.duration);
        this.listener.recordShown(msg);
    }

    @Override // unnamed.AnzaiMsgView
    public void clearMsg() {
        // Removes a pending hide so that a direct call is not followed by a second clear.
        handler.removeCallbacks(this.hideRunnable);
        if (this.hideAnimation == null) {
            this.hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.hideAnimation.setDuration(300L);
            this.hideAnimation.setFillAfter(false);
            this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    // Chains to the next message only after the fade-out finishes.
                    AnnouncementBanner.this.listener.showNext();
                }
            });
        }
        // Only a visible banner animates out, so onMsgHidden fires once per shown message and not
        // on repeated clears.
        if (this.bannerView.getVisibility() == View.VISIBLE) {
            // Visibility is set to GONE before the fade-out starts, so a later clear sees a hidden
            // banner and skips the animation.
            this.bannerView.setVisibility(View.GONE);
            this.bannerView.startAnimation(this.hideAnimation);
        }
    }

    @Override // unnamed.AnzaiMsgView
    public void showNotice(String iconUrl, int aqi) {
        int resId = getAqiIconResId(WeatherApp.getContext(), aqi);
        // With no url the local AQI icon is set directly; otherwise Picasso shows it as the
        // placeholder while loading and as the fallback on error.
        if (TextUtils.isEmpty(iconUrl)) {
            this.iconView.setImageResource(resId);
            return;
        }
        RequestCreator request = Picasso.with(WeatherApp.getContext()).load(iconUrl);
        request.placeholder(resId);
        request.error(resId);
        request.into(this.iconView);
    }

    @Override // unnamed.AnzaiMsgView
    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public final int getAqiIconResId(Context context, int aqi) {
        // The drawable is looked up by name, so aqi 3 gives "weather_aqi_level_icon_3".
        return CalendarHelper.getDrawableId(context, "weather_aqi_level_icon_" + aqi);
    }
}
