/*
 * Shows a pull-to-refresh header with an arrow, a title and a last-update time. Each of
 * setPullState, setReleaseState, resetPullState and setCompleteState sets state, may change the
 * title, and starts an arrow animation. When the rotate or reset animation ends, onAnimationEnd
 * picks the arrow image from the state at that moment. The child views are looked up in
 * onFinishInflate, so the setters only work after inflation has finished.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.Logger2;

/**
 * 刷新view,实现动画，记录状态
 */
public class PullRefreshView extends LinearLayout implements
        Animation.AnimationListener {
	/** 记录当前状态 */
	public int state = PULL_REFRESH_STATE_INIT;
	/** 初始化状态 */
	private static final int PULL_REFRESH_STATE_INIT = 1;
	/** 准备就绪状态 */
	private static final int PULL_REFRESH_STATE_READY = 2;
	/** 刷新完成状态 */
	private static final int PULL_REFRESH_STATE_COMPLETE = 3;
	/** 顶部刷新控件的箭头 */
	public ImageView arrowImage;
	/** 顶部刷新控件的标题 */
	public TextView titleText;
	/** 顶部刷新控件的时间 */
	public TextView lastUpTimeText;
	/** 向上旋转动画 */
	public Animation rotateUpAnimation;
	/** 刷新完成动画 */
	public Animation completeAnimation;
	/** 重置动画 */
	public Animation resetAnimation;
	/** 顶部刷新控件标题的宽度 */
	public static int topViewWidth;

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public PullRefreshView(Context context) {
        super(context);
    }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout topView = (LinearLayout) findViewById(2131296831);
		arrowImage = (ImageView) findViewById(2131296763);
		titleText = (TextView) findViewById(2131296765);
		lastUpTimeText = (TextView) findViewById(2131296764);
		// The title width is fixed to the measured width of the same string that setPullState
		// shows.
		titleText.setWidth(getTopViewWidth());
		loadAnimations();
	}


    /**
     * topViewWidth is static, so the measured width is computed once and shared by every instance;
     * a measured width of 0 is measured again on the next call.
     */
    private int getTopViewWidth() {
        if(topViewWidth==0){
            String text = getContext().getString(2131624323);
            int textSize = getContext().getResources().getDimensionPixelSize(2131099901);
            topViewWidth = AppUtils.measureTextWidth(text, textSize, Paint.Align.LEFT);
            Logger2.error("xyz", "mTopViewWidth:" + topViewWidth);
        }
        return topViewWidth;
    }

	/**
	 * 设置最后更新时间
	 * 
	 * @param time
	 */
	public void setLastUpTime(String time) {
		lastUpTimeText.setVisibility(View.VISIBLE);
		lastUpTimeText.setText(time);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * 加载动画
	 */
	public final void loadAnimations() {
		// 向上旋转的动画
		rotateUpAnimation = AnimationUtils.loadAnimation(getContext()
				.getApplicationContext(), 2130771997);
		// This view listens to the rotate and reset animations only, so the complete animation
		// never reaches onAnimationEnd.
		rotateUpAnimation.setAnimationListener(this);

		// 重置的动画
		resetAnimation = AnimationUtils.loadAnimation(getContext()
				.getApplicationContext(), 2130771994);
		resetAnimation.setAnimationListener(this);
		// 完成动画
		completeAnimation = AnimationUtils.loadAnimation(getContext()
				.getApplicationContext(), 2130771996);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The state is read when the animation ends, so a state change during the animation
		// decides which image is shown; the complete state matches neither branch.
		if (state == PULL_REFRESH_STATE_READY) {
			arrowImage.setImageResource(2131165980);
		} else if (state == PULL_REFRESH_STATE_INIT) {
			arrowImage.setImageResource(2131165979);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * 设置准备就绪提示
	 */
	public void setReleaseState() {
		state = PULL_REFRESH_STATE_READY;
		titleText.setText(getResources().getString(2131624122));
		arrowImage.startAnimation(rotateUpAnimation);
	}

	/**
	 * 重置为初始状态
	 */
	public void setPullState() {
		state = PULL_REFRESH_STATE_INIT;
		titleText.setText(getResources().getString(2131624323));
		arrowImage.startAnimation(resetAnimation);
	}

	/**
	 * 转换为重置状态
	 * 
	 * @param turn_complete
	 *            未使用
	 */
	public void resetPullState(int turn_complete) {
		// Stops any running arrow animation before the reset animation starts.
		arrowImage.clearAnimation();
		state = PULL_REFRESH_STATE_INIT;
		arrowImage.startAnimation(resetAnimation);
	}

	/**
	 * 转换为完成状态
	 * 
	 * @param turn_complete
	 *            未使用
	 */
    public void setCompleteState(int turn_complete) {
		state = PULL_REFRESH_STATE_COMPLETE;
		titleText
				.setText(getResources().getString(2131624450));
		// The complete image is set here because onAnimationEnd does not handle the complete
		// state.
		arrowImage.setImageResource(2131166143);
		arrowImage.startAnimation(completeAnimation);
	}
}
