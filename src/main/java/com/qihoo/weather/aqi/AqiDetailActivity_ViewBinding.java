/*
 * Connects AqiDetailActivity's fields and click handlers to the views of its inflated layout. The
 * constructor looks each id up in source and stores the view in the matching activity field. For
 * the back, ranking and share views it also keeps the view here and sets a listener that calls the
 * activity's handler. unbind reverses this once: it nulls the activity's fields and detaches those
 * three listeners, and any later call throws.
 */
package com.qihoo.weather.aqi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;
import com.qihoo.weather.view.sectorprogressview.ColorfulRingProgressView;

/**
 * Fills the AqiDetailActivity fields and wires back, ranking and share when ButterKnife.bind runs.
 */
public class AqiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  public AqiDetailActivity target;

  /**
   * These three are kept only so unbind can take their listeners off again after the activity's
   * own fields are nulled.
   */
  public View viewBack;
  public View viewRanking;
  public View viewShare;

  /**
   * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
   * quoted field when the id is missing from source or the view is not of the given class, so the
   * layout must contain all fourteen ids.
   */
  @UiThread
  public AqiDetailActivity_ViewBinding(final AqiDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    // mViewParent accepts any View class, so no type check is made for it.
    target.mViewParent = Utils.findRequiredView(source, R.id.root_view, "field 'mViewParent'");
    target.mAQIndexView = Utils.findRequiredViewAsType(source, R.id.six_points_panel, "field 'mAQIndexView'", AQIndexView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_ring, "field 'progressView'", ColorfulRingProgressView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mViewTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mViewTitleParent'", RelativeLayout.class);
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClickBack'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener drops clicks until the main thread has run its posted
    // re-enable, so a fast double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.mTxtAqiValue = Utils.findRequiredViewAsType(source, R.id.txt_aqi_value, "field 'mTxtAqiValue'", TextView.class);
    target.mTxtAqiDetail = Utils.findRequiredViewAsType(source, R.id.txt_aqi_detail, "field 'mTxtAqiDetail'", TextView.class);
    target.mTxtAdvice = Utils.findRequiredViewAsType(source, R.id.txt_advice, "field 'mTxtAdvice'", TextView.class);
    // The ranking view is stored untyped, so any view class with this id is accepted.
    view = Utils.findRequiredView(source, R.id.view_ranking, "field 'mViewRanking' and method 'clickRank'");
    target.mViewRanking = view;
    viewRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRank();
      }
    });
    target.mTxtRankingTotal = Utils.findRequiredViewAsType(source, R.id.txt_ranking_total, "field 'mTxtRankingTotal'", TextView.class);
    target.mTxtRanking = Utils.findRequiredViewAsType(source, R.id.txt_ranking, "field 'mTxtRanking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onClickShare'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before clearing, so a second call sees
    // null and throws instead of touching an already cleared activity.
    AqiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mViewParent = null;
    target.mAQIndexView = null;
    target.progressView = null;
    target.mLayoutTop = null;
    target.mViewTitleParent = null;
    target.mImgBack = null;
    target.mTxtAqiValue = null;
    target.mTxtAqiDetail = null;
    target.mTxtAdvice = null;
    target.mViewRanking = null;
    target.mTxtRankingTotal = null;
    target.mTxtRanking = null;
    target.mImgShare = null;

    // The anonymous listeners reference the activity, so they are removed from the views before
    // the references here are dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRanking.setOnClickListener(null);
    viewRanking = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
