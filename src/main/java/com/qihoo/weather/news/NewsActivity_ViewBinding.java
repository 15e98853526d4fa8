/*
 * Binds NewsActivity's annotated view fields from the inflated layout by resource id and wires the
 * back view's click to onBackClick. The constructor runs when NewsActivity calls
 * ButterKnife.bind(this). ButterKnife's findRequired helpers throw if a view is missing or has the
 * wrong type. unbind reverses everything: it nulls the fields and removes the click listener, and
 * it can run only once.
 */
package com.qihoo.weather.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.view.UniversalLoadingView;
import com.qihoo.weather.view.magicindicator.MagicIndicator;

@SuppressWarnings("unused")
public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  public View backClickListener;

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, 2131297146, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, 2131296705, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, 2131296883, "field 'back' and method 'onBackClick'");
    target.back = Utils.castView(view, 2131296883, "field 'back'", ImageView.class);
    backClickListener = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps reaches
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, 2131296676, "field 'line'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, 2131296687, "field 'loadingView'", UniversalLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.back = null;
    target.title = null;
    target.line = null;
    target.loadingView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    backClickListener.setOnClickListener(null);
    backClickListener = null;
  }
}
