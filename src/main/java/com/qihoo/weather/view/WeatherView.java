/*
 * Hosts one city's weather page as a vertical scroller: a pull-refresh header laid out above y 0,
 * the today view filling the viewport, drag-layer cards and a bottom view below, and a float
 * target strip pinned at the top once the page scrolls into the cards. Touches are claimed in
 * onInterceptTouchEvent, moved through the custom overScrollBy, and on release either flung or
 * snapped by revertLayout, which reads the refreshState that onOverScrolled derives from the
 * header's screen position. Every scroll passes through scrollTo, which keeps the float target
 * placed, and onScrollChanged reports progress fractions to the listener. bindPosition must run
 * before scrolling works, since it sets the city index and hasWeather. A refresh runs from
 * startRefresh until finishRefresh or the timeout message.
 */
package com.qihoo.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.WebViewActivity;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BarrageHandler;
import unnamed.CardType;
import unnamed.ClickReporter;
import unnamed.DateUtils;
import unnamed.Logger2;
import unnamed.SystemUtils;
import unnamed.ThemeAware;
import unnamed.ToastUtils;
import unnamed.UiStyleManager;
import unnamed.WeatherCityManager;
import unnamed.WeatherDragLayout;

public class WeatherView extends RelativeLayout implements View.OnClickListener, BarrageHandler.HandlerCallback, ThemeAware{
	/**
	 * Delay in ms for MSG_REFRESH_TIMEOUT; if finishRefresh has not run by then, handleMessage
	 * ends the refresh and shows a timeout toast.
	 */
	private final static int REFRESH_TIMEOUT = 40000;
	/**
	 * Compared in onWeatherShown with the time since the condition's update time to decide on an
	 * automatic refresh.
	 */
	private final static long REQUESTREFRESHTIME = 1800000L;//自动刷新时间间隔30分钟
	private final static int MSG_REFRESH_TIMEOUT = 20;
	/**
	 * Durations in ms passed to smoothScrollTo.
	 */
	private final static int SCROLL_DURATION = 300;
	private final static int BACK_TO_TOP_DURATION = 500;
	private final static int SLOW_SCROLL_DURATION = 900;
	/**
	 * Value of activePointerId while no finger is tracked; a MOVE seen by onInterceptTouchEvent is
	 * ignored in that case.
	 */
	private final static int INVALID_POINTER = -1;

	// 界面风格
	private final static int STYLE_SIMPLE = 0;
	/**
	 * Style values compared with UiStyleManager's style in draw and with the layoutType given to
	 * applyTheme.
	 */
	private final static int STYLE_NORMAL = 1;
	private final static int STYLE_NATIVE = 2;

	// 下拉刷新状态
	private final static int STATE_SCROLLING = 1;
	/**
	 * Set by onOverScrolled from the header's screen y against refreshTriggerY, and read by
	 * revertLayout and ACTION_UP to choose how a release ends.
	 */
	private final static int STATE_PULLED = 2;
	private final static int STATE_PULLING = 3;
	
	/**
	 * Laid out from 0 to viewportHeight, so scroll y 0 shows it fully.
	 */
	private TodayWeatherView 			todayView;
	/**
	 * Child 0 of this view: added first in init and laid out from -refreshHeight to 0, so its
	 * screen y is what onOverScrolled and revertLayout measure.
	 */
	private PullRefreshView 			refreshView;
	/**
	 * Replaced on each applyTheme call; drawn by hand in draw after the other children.
	 */
	private WeatherFloatTargetView 		floatTargetView;
	private WeatherDragLayout 			dragContainer;
	private View 						bottomView;
	
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * Created lazily in draw, and only when the simple style is active.
	 */
	private Paint backgroundPaint;
	
	public int screenWidth;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * Height between the top bar and the bottom of the visible window frame, recomputed on each
	 * onLayout.
	 */
	public int viewportHeight;
	/**
	 * Total scrollable height: the drag items, then a spacer and the bottom view; set in onLayout.
	 */
	public int contentHeight;
	/**
	 * Scroll y where the today view has left the screen except a strip of floatTargetOffset;
	 * settleScroll and scrollToContent snap here.
	 */
	public int maxScrollY;
	/**
	 * Equals maxScrollY; the float target is never laid out or drawn above this y.
	 */
	private int minScrollY;
	/**
	 * Half, a quarter and 0.7 of maxScrollY; with maxScrollY 1000 they are 500, 250 and 700.
	 */
	private int halfScrollY;
	private int quarterScrollY;
	private int thresholdScrollY;
	/**
	 * Measured height of the header in init; scroll y -refreshHeight shows the header fully.
	 */
	public int refreshHeight;
	/**
	 * Stays -1 until onLayout sees a visible frame top above 0; then it is the screen y of the top
	 * bar's lower edge.
	 */
	private int refreshTriggerY = -1;
	/**
	 * Set only by startRefresh and by bindPosition for a pending city; stops a second refresh from
	 * starting until finishRefresh, the timeout or bindPosition clears it.
	 */
	private volatile boolean refreshing;
	/**
	 * Set by bindPosition; while false, scrollTo and overScrollBy refuse any positive scroll y, so
	 * only the header area can move.
	 */
	private boolean hasWeather;
	/**
	 * Delivers MSG_REFRESH_TIMEOUT back to handleMessage.
	 */
	private BarrageHandler handler = new BarrageHandler(this);
    /**
     * Gate for onScrollChanged: progress is reported only while this is true.
     */
    private boolean isCurrent = false;
	
	/**
	 * Index into cityCache, set by bindPosition; -1 before the first bind.
	 */
	private volatile int currentPosition = -1;
	private WeatherScrollListener scrollListener;
	/**
	 * The bitmap is shared by every instance; init creates it and recycleBitmaps recycles it, both
	 * while holding bitmapLock.
	 */
	private static Object bitmapLock = new Object();
	private static Bitmap backgroundBitmap;
	/**
	 * Height of the float target strip; applyTheme sets it to 0 for the native style.
	 */
	private int floatTargetOffset = 0;
	/**
	 * Cached by bindPosition so applyTheme can rebind a freshly inflated float target.
	 */
	private City city = null;
	
	private int activePointerId = INVALID_POINTER;
	private float lastTouchX, lastTouchY;
	private boolean isDragging, touchFinished;
	/**
	 * Reused buffer for getLocationOnScreen of child 0.
	 */
	private int[] locationOnScreen = {0, 0};

	private final PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private int refreshState = STATE_SCROLLING;
	/**
	 * Header screen y from the previous onOverScrolled call, so header text changes only when y
	 * crosses refreshTriggerY.
	 */
	private int lastTopY;

	/**
	 * Chosen in init from the bottom-news preference; it sizes the bottom view and the
	 * simple-style background rectangle.
	 */
	private int dragViewHeight;//拖动部分的高度
	private final WeatherCityManager cityCache;
	
	/**
	 * Only a Context constructor exists; every child is built in code by init.
	 */
	public WeatherView(Context context) {
		super(context);
		cityCache = WeatherCityManager.getInstance(context);
		init(context);
	}

	public WeatherDragLayout getDragViewContainer() {
		return dragContainer;
	}

	public int getPosition() {
		return currentPosition;
	}
	
	public Scroller getScroller() {
		return scroller;
	}
	public TodayWeatherView getTodayWeatherView() {
		return todayView;
	}
	
	/**
	 * Returns to y 0 over 50 ms and resets the header to its pull state.
	 */
	private void revealRefreshView() {
		smoothScrollTo(0, 50);
		refreshView.resetPullState(screenWidth);
	}

    /**
     * Passed to overScrollBy as the vertical range; the bounds there subtract refreshHeight from
     * it.
     */
    private int getScrollRange() {
        return contentHeight - viewportHeight;
    }

	/**
	 * Static; once the shared background is null, the next init decodes it again.
	 */
	public static void recycleBitmaps() {
		synchronized (bitmapLock) {
			if(backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
		}
		TrendWeatherView.clearBitmapCache();
		ForecastScrollView.recycleBitmaps();
		BaseDragView.clearBitmapCache();
	}
	
	/**
	 * isCurrent becomes true only when the given position equals the bound one.
	 */
	public void setIsForcus(int position){
	    isCurrent = position == getPosition();
	}
	
	/**
	 * The velocity is scaled by 3/5, so 2000 px/s becomes 1200, and the fling is bounded to 0
	 * through contentHeight - viewportHeight - refreshHeight. If the fling would end between the
	 * top and the content position, settleAfterFling replaces it with a snap; otherwise invalidate
	 * lets computeScroll play the fling.
	 */
	public void fling(int velocity) {
		if (!hasWeather) return;
		
		int scaledVelocity = velocity*3/5;
		scroller.fling(0, getScrollY(), 0, scaledVelocity, 0, 0, 0,
				contentHeight - viewportHeight - refreshHeight);
		if (!settleAfterFling(scroller.getFinalY(), scaledVelocity)) {
			invalidate();
		}
	}
	
	/**
	 * A negative velocity moves toward the top. Returns true only when a snap animation was
	 * started; the start replaces the fling just begun on the same scroller. A false result leaves
	 * the fling running.
	 */
	private boolean settleAfterFling(int finalY, int velocity) {
		if(finalY > 0 && finalY < maxScrollY) {
			if(velocity<0) {
				return scrollToTop(false);
			} else {
				return scrollToContent(false);
			}
		}
		return false;
	}

	/**
	 * Below minScrollY the strip stays at minScrollY inside the content; past it, it follows the
	 * top of the visible area. With minScrollY 900, scroll y 300 lays it at 900 and 1200 lays it
	 * at 1200.
	 */
	private void layoutFloatTarget(int scrollY){
		if (scrollY<=minScrollY) scrollY = minScrollY;
		floatTargetView.layout(0, scrollY, screenWidth, scrollY+floatTargetOffset);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller position through the overridden scrollTo, so the
		// no-weather rule and the float target placement also hold during animations, then posts
		// another frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			awakenScrollBars();
		}
	}

	// 根据当前滚动位置决定回到顶部还是滚动到内容区域
	private void settleScroll(int scrollY) {
		// With maxScrollY 1000: scroll y 100 gives distance 900 (over 750) and a fast snap to the
		// top; 400 gives 600 and a slow snap to the top; 600 gives 400 and a slow snap to content;
		// 900 gives 100 and a fast snap to content; at or past 1000 nothing moves.
		int distance = maxScrollY - scrollY;
		if (distance > halfScrollY) {
			if (distance > halfScrollY + quarterScrollY) {
				scrollToTop(true);
			} else {
				scrollToTop(false);
			}
		} else if (distance > quarterScrollY) {
			scrollToContent(false);
		} else if (distance > 0) {
			scrollToContent(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each down, before any child sees the event, the listener gets the scroll y and
		// whether the page is at or beyond the content position.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_DOWN) {
		    // The position is compared with itself, so every down marks this page current.
		    setIsForcus(getPosition());
			int scrollY = getScrollY();
			scrollListener.onTouchDown(scrollY, currentPosition, scrollY >= maxScrollY);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void draw(Canvas canvas) {
		// Past minScrollY, the clip drops the top strip where the float target is drawn, so
		// content scrolling under it is not painted there. After super.draw the clip is restored
		// and the float target is painted at the visible top, or at minScrollY before that point.
		int scrollY = getScrollY();
		int saveCount = canvas.getSaveCount();
		if (scrollY>minScrollY) {
			canvas.save();
			canvas.clipRect(0, scrollY+floatTargetOffset, screenWidth, scrollY+viewportHeight);
		}
		int uiStyle = UiStyleManager.getInstance().getUiStyle();
		if(uiStyle == STYLE_SIMPLE) {
			int width = getWidth();
			int y = todayView.getHeight();
			if(backgroundPaint == null){
				backgroundPaint = new Paint();
				backgroundPaint.setColor(getResources().getColor(R.color.weather_view_background_simple));
			}
			// The simple-style background covers the area from the bottom of the today view to the
			// top of the bottom view plus the divider height.
			canvas.drawRect(new Rect(0,y, width, contentHeight-dragViewHeight+getResources().getDimensionPixelOffset(R.dimen.bottom_news_divider_height)), backgroundPaint);

		}
		super.draw(canvas);
		if (floatTargetView.getVisibility()==View.VISIBLE) {
			if (scrollY>minScrollY) {
				canvas.restoreToCount(saveCount);
			} else scrollY = minScrollY;
			canvas.translate(0, scrollY);
			floatTargetView.drawTo(canvas);
		}
	}

	/**
	 * Called on each down so velocity history from an earlier gesture does not reach the next
	 * fling.
	 */
	private void resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	private void obtainVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}
	
	public void clearTodayView() {
		todayView.startBarrage();
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH_TIMEOUT:
			if (refreshing) {
				finishRefresh();
				ToastUtils.showToast(getContext(), R.string.toast_radar_refresh_timeout);
			}
			break;
		}
	}
	
	/**
	 * Undoes the listener registration made in init; with the listener cleared, onScrollChanged
	 * stops reporting.
	 */
	public void release() {
		Logger2.debug("CRL", "weather view release");
		UiStyleManager.getInstance().removeListener(this);
		dragContainer.releaseViews(); 
		todayView.release();
		scrollListener = null;
	}
	
	private void revertLayout() {
		// Child 0 is the header, so its screen y tracks how far the page is pulled or scrolled.
		getChildAt(0).getLocationOnScreen(locationOnScreen);
		int y = locationOnScreen[1];
		switch (refreshState) {
		case STATE_SCROLLING:
			// A header y below refreshTriggerY + viewportHeight - contentHeight means the content
			// was dragged past its end, so it animates back to the last valid offset; otherwise it
			// snaps between the top and the content position.
			if (y < refreshTriggerY+viewportHeight -contentHeight) smoothScrollTo(contentHeight - viewportHeight-refreshHeight, SCROLL_DURATION);
			else settleScroll(getScrollY());
			break;
		case STATE_PULLED:
			// Holds the header fully open while the refresh runs; finishRefresh later scrolls back
			// to 0.
			smoothScrollTo(-refreshHeight, SCROLL_DURATION);
			startRefresh();
			break;
		case STATE_PULLING:
			smoothScrollTo(0, SCROLL_DURATION);
			break;
		default:
			break;
		}
	}

	/**
	 * The flag is set before the network check and cleared again on each failure path, so a later
	 * pull can retry. On success the cache is asked to refresh, the header shows its complete
	 * state and the timeout is scheduled.
	 */
	private void startRefresh() {
		if (refreshing) return;
		refreshing = true;
		if (AppUtils.isNetworkAvailable(getContext())) {
			// A local city, looked up again by index rather than taken from the field.
			City city = cityCache.getCityAt(currentPosition);
			if (city!=null) {
				cityCache.refreshWeatherForCity(city);
				refreshView.setCompleteState(screenWidth);
				handler.sendEmptyMessageDelayed(MSG_REFRESH_TIMEOUT, REFRESH_TIMEOUT);
			} else {
				smoothScrollTo(0, SCROLL_DURATION);
				refreshing = false;
				refreshView.setPullState();
			}
		} else {
			smoothScrollTo(0, SCROLL_DURATION);
			refreshing = false;
			refreshView.setPullState();
			ToastUtils.showToast(getContext(), R.string.toast_txt_weather_network_error);
		}
	}

	public void pauseTodayAnimation(){
		if(todayView != null){
			todayView.stopAnimations();
		}
	}

	/**
	 * Scrolls to -refreshHeight and puts the header in its complete state, then hides the today
	 * view's refresh icon.
	 */
	public void onResume() {
		hideRefreshView();
		
		if (todayView != null) {
			getTodayWeatherView().hideRefreshIcon();
		}
	}
	
	private void hideRefreshView() {
		smoothScrollTo(-refreshHeight, SCROLL_DURATION);
		refreshView.setCompleteState(screenWidth);
	}

	@Override
	public void onClick(View view) {
		// Ids come from today-view children wired in init and float-target buttons wired in
		// applyTheme; each click is reported under its own code before acting.
		switch (view.getId()) {
		case R.id.layout_weather_pic:
			toggleScroll();
			break;
		case R.id.img_refresh:
			ClickReporter.reportClick(2008, null);
			todayView.refreshTips();
			break;
		case R.id.tv_aqi:
			ClickReporter.reportClick(2010, null);
			todayView.showAqiDetail();
			break;
		case R.id.btn_trend:
			ClickReporter.reportClick(2014, null);
			scrollToCard(CardType.TREND);
			break;
		case R.id.btn_life_info:
			ClickReporter.reportClick(2016, null);
			scrollToCard(CardType.LIFE_INFO);
			break;
		case R.id.btn_pressure:
			ClickReporter.reportClick(2015, null);
			scrollToCard(CardType.PRESSURE);
			break;
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action;
		// Once a drag is claimed, every later MOVE is taken without rechecking slop.
		if(isDragging && (action = ev.getAction()) == MotionEvent.ACTION_MOVE) {
			return true;
		}
		int pointerIndex;
		switch (action = ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (activePointerId == INVALID_POINTER) break;
			pointerIndex = ev.findPointerIndex(activePointerId);
			int count = ev.getPointerCount();
			// A missing pointer index falls back to 0 and one past the pointer count to the last
			// pointer; an index the event still rejects lands in the catch.
			if (pointerIndex < 0) pointerIndex = 0;
			else if (pointerIndex >= count) pointerIndex = pointerIndex == 0? 0:count-1;
			try {
				int xDiff = (int) Math.abs(ev.getX(pointerIndex) - lastTouchX);
				float y = ev.getY(pointerIndex);
				int yDiff = (int) Math.abs(y - lastTouchY);
				// Claims the gesture when vertical travel beats touchSlop and 0.8 of it beats
				// horizontal travel: dy 20 with dx 15 gives 16 > 15 and intercepts, while dx 17
				// does not.
				if (yDiff > touchSlop && yDiff*0.8f> xDiff) {
					isDragging = true;
					lastTouchY = y;
					obtainVelocityTracker();
					velocityTracker.addMovement(ev);
					final ViewParent parent = getParent();
					// Stops ancestors such as a horizontal pager from taking the rest of the
					// gesture.
					if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
				}
			} catch(IllegalArgumentException ie) {
				// 触点索引无效时忽略此次移动
			}			
			break;
		case MotionEvent.ACTION_DOWN:
			touchFinished = false;
			lastTouchY = ev.getY();
			lastTouchX = ev.getX();
			activePointerId = ev.getPointerId(0);
			resetVelocityTracker();
			velocityTracker.addMovement(ev);
			// A down during a running animation is intercepted at once, so the touch can catch the
			// moving page.
			isDragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchFinished = true;
			isDragging = false;
			activePointerId = INVALID_POINTER;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: 
			// The newest finger becomes the active pointer so the drag follows it.
			pointerIndex = ev.getActionIndex();  
			lastTouchY = ev.getY(pointerIndex);  
			activePointerId = ev.getPointerId(pointerIndex);  
			break;
		case MotionEvent.ACTION_POINTER_UP: 
			// onPointerUp may pick a new active pointer, so lastTouchY is read again from it.
			onPointerUp(ev);
			pointerIndex = ev.findPointerIndex(activePointerId);  
			lastTouchY = ev.getY(pointerIndex);
			break;
		}
		return isDragging;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The visible frame's top exceeds 0 when a status bar is present; then the trigger line
		// and viewport come from the frame, otherwise from the display height minus the top bar.
		Rect outRect = new Rect();
		getWindowVisibleDisplayFrame(outRect);
		if (outRect.top>0) {
			refreshTriggerY = outRect.top + getResources().getDimensionPixelSize(R.dimen.weather_detail_top_bar_height);
			viewportHeight = outRect.bottom - refreshTriggerY;
		} else viewportHeight = getResources().getDisplayMetrics().heightPixels-
				getResources().getDimensionPixelSize(R.dimen.weather_detail_top_bar_height);
		todayView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(viewportHeight, MeasureSpec.EXACTLY));
		bottomView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(dragViewHeight, MeasureSpec.EXACTLY));

		// Derived values depend on floatTargetOffset, which applyTheme can change, so they are
		// recomputed each pass. With viewportHeight 1600 and offset 40: maxScrollY 1560, half 780,
		// quarter 390, threshold 1092.
		maxScrollY = viewportHeight-floatTargetOffset;
		minScrollY = maxScrollY;
		halfScrollY = maxScrollY/2;
		quarterScrollY = (int) (maxScrollY*0.25);
		thresholdScrollY = (int) (maxScrollY*0.7);
		floatTargetView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(floatTargetOffset, MeasureSpec.EXACTLY));

		refreshView.layout(0, -refreshHeight, screenWidth, 0);
		todayView.layout(0, 0, screenWidth, viewportHeight);
		int spaceHeight = getResources().getDimensionPixelOffset(R.dimen.drag_layer_view_divider_height);
		// Drag items start below the today view; the returned height places the bottom view a
		// spacer below contentHeight - refreshHeight, and contentHeight then grows by the spacer
		// and the bottom view.
		contentHeight = dragContainer.layoutItems(viewportHeight,(viewportHeight+refreshHeight));// relayout drag views
		bottomView.layout(0, contentHeight-refreshHeight+spaceHeight, screenWidth, contentHeight-refreshHeight+spaceHeight+dragViewHeight); 
		contentHeight += spaceHeight+dragViewHeight;
		// Keeps the float target last among the children so it sits above the cards.
		bringChildToFront(floatTargetView);
		layoutFloatTarget(getScrollY());

		// If the layout shrank below the current position, the page animates back to the last
		// valid offset.
		if (getScrollY()+viewportHeight+refreshHeight>contentHeight) {
			smoothScrollTo(contentHeight-viewportHeight-refreshHeight, SCROLL_DURATION);
		}
	}
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// While an animation runs, x and y are applied in two separate calls before the combined
		// one.
		if (!scroller.isFinished()) {
			scrollTo(scrollX, getScrollY());
			scrollTo(getScrollX(), scrollY);
		}
		scrollTo(scrollX, scrollY);
		getChildAt(0).getLocationOnScreen(locationOnScreen);
		int y = locationOnScreen[1];
		// Header above trigger minus refreshHeight means normal scrolling; between that and the
		// trigger it is partly pulled; at or past the trigger it is fully pulled. A y exactly at
		// refreshTriggerY - refreshHeight matches no branch and keeps the previous state.
		if (y < refreshTriggerY-refreshHeight) {
			refreshState = STATE_SCROLLING;
		} else if (y >refreshTriggerY-refreshHeight && y < refreshTriggerY) {
			refreshState = STATE_PULLING;
			// Compared with lastTopY, the header text switches only on crossing the trigger, not
			// on every move, and never while a refresh runs.
			if (lastTopY >= refreshTriggerY) {
				Logger2.warn("wzt", "-----Drop down--y:"+y);
				if (!refreshing) refreshView.setPullState();
			}

		} else if (y >= refreshTriggerY) {
			refreshState = STATE_PULLED;
			if (lastTopY <= refreshTriggerY) {
				Logger2.warn("wzt", "----Let go to refresh--y:"+y);
				if (!refreshing) refreshView.setReleaseState();
			}
		}
		lastTopY = y;
		awakenScrollBars();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// fraction is t/thresholdScrollY clamped to 0 through 1; translationFraction stays 0 up to
		// the threshold, then rises linearly to maxScrollY and is forced to 1 within 6 px of it.
		// With maxScrollY 1000 and threshold 700: t 350 gives 0.5 and 0, t 850 gives 1 and 0.5, t
		// 996 gives 1 and 1.
		if(scrollListener != null && isCurrent) {
			float fraction = 0;
			if(t <= 0) {
				fraction = 0;
			} else if(t > thresholdScrollY) {
				fraction = 1;
			} else {
				fraction = (float) (t*1.0/thresholdScrollY);
			}
			if(fraction > 1) {
				fraction = 1;
			}

			float translationFraction = 0;
			if(t <= thresholdScrollY) {
				translationFraction = 0;
			} else if(t>maxScrollY-6) {
				translationFraction = 1;
			} else {
				translationFraction = (float) ((t-thresholdScrollY)*1.0/(maxScrollY-thresholdScrollY));
			}
			scrollListener.onScrollProgress(fraction, translationFraction);
			todayView.setBackgroundAlpha(fraction);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent ev) {
		// The drag container sees each event first with the current scroll y; if it consumes the
		// event, this view neither tracks nor scrolls.
		if (dragContainer.onTouchEvent(ev, getScrollY())) return true;
		obtainVelocityTracker();
		velocityTracker.addMovement(ev);
		int action;
		int pointerIndex;
		switch (action = ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			pointerIndex = ev.findPointerIndex(activePointerId);
			int count = ev.getPointerCount();
			if (pointerIndex < 0) pointerIndex = 0;
			else if (pointerIndex >= count) pointerIndex = pointerIndex == 0? 0:count-1;
			try {
				int xDiff = (int) Math.abs(ev.getX(pointerIndex) - lastTouchX);
				float y = ev.getY(pointerIndex);
				// Signed: positive when the finger moves up, which raises the scroll y.
				int yDiff = (int) (lastTouchY - y);
				// Starting a drag here needs vertical travel at least twice the horizontal: dy 30
				// needs dx under 15.
				if (!isDragging && Math.abs(yDiff) > touchSlop && Math.abs(yDiff)*0.5f> xDiff) {
					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
					isDragging = true;
					// Removing the slop keeps the page from jumping by that distance when the drag
					// starts: dy 20 with slop 8 scrolls 12.
					if (yDiff > 0) yDiff -= touchSlop;
					else yDiff += touchSlop;
				}
				if (isDragging) {
					lastTouchY = y;
					final int oldX = getScrollX();
					final int oldY = getScrollY();
					final int range = getScrollRange();
					// A true result means the move hit a bound, so the velocity history is cleared
					// and a release there does not fling.
					if (overScrollBy(0, yDiff, 0, getScrollY(), 0, range, 0, 0,true)) {
							velocityTracker.clear();
					}
					onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
				}
			} catch(IllegalArgumentException ie) {
				// 触点索引无效时忽略此次移动
			}
			break;
		case MotionEvent.ACTION_DOWN:
			touchFinished = false;
			if (getChildCount() == 0) return false;
			// A down while the scroller is still moving claims the gesture, and the animation is
			// stopped so the page stays under the finger.
			if (isDragging = !scroller.isFinished()) {
				final ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchY = ev.getY();
			lastTouchX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isDragging && (getChildCount() > 0) ) {
				touchFinished = true;
				activePointerId = INVALID_POINTER;
				isDragging = false;
				recycleVelocityTracker();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP: 
			onPointerUp(ev);
			break;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				touchFinished = true;
				VelocityTracker v = velocityTracker;
				// Velocity in px/s capped at maxFlingVelocity; below minFlingVelocity the release
				// goes to revertLayout instead.
				v.computeCurrentVelocity(1000, maxFlingVelocity);
				final int initialVelocity = (int) v.getYVelocity(activePointerId);
				Logger2.debug("CRL", "weather touch initialVelocity");
				if (getChildCount() > 0) {
					if (Math.abs(initialVelocity) > minFlingVelocity) {
						getChildAt(0).getLocationOnScreen(locationOnScreen);
						int y = locationOnScreen[1];
						// A fast release with the header on screen and only partly pulled closes
						// the header rather than flinging.
						if ( y > 0 && refreshState == STATE_PULLING) {// drop refresh
							Logger2.debug("CRL", "weather touch if");
							smoothScrollTo(0, SCROLL_DURATION);
						} else {
							Logger2.debug("CRL", "weather touch else");
							// Moving the finger up gives a negative y velocity; negating it makes
							// the fling raise the scroll y.
							fling(-initialVelocity);
						}
					} else {
						Logger2.debug("CRL", "weather touch revertLayout");
						revertLayout();
					}
				}
				activePointerId = INVALID_POINTER;
				isDragging = false;
				recycleVelocityTracker();
			}
			break;
		}
		return true;
	}

	private void onPointerUp(MotionEvent ev) {
		// The index of the lifting finger comes from the action bits; when the active finger
		// lifts, tracking moves to index 1 if it was 0, otherwise to index 0.
		int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchY = (int) ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Bounds are -refreshHeight at the top and the range minus refreshHeight at the bottom,
		// plus any maxOverScroll. Past a bound only half the delta is applied, as resistance: with
		// refreshHeight 150, y -140 and delta -20, the target -160 is past -150, so y becomes -150
		// and the result is true.
		int newScrollY = scrollY + deltaY;
		final int top = -maxOverScrollY -refreshHeight;
		final int bottom = maxOverScrollY + scrollRangeY-refreshHeight;
		boolean clampedY = false;
		if (newScrollY >bottom) {
			newScrollY = scrollY +deltaY/2;
			clampedY = true;
		} else if (newScrollY < top) {
			newScrollY = scrollY +deltaY/2;
			clampedY = true;
		}
		// Without weather a positive target is dropped and reported as clamped, so the page never
		// leaves the header area.
		if (!hasWeather && newScrollY>0) return true;
		onOverScrolled(scrollX, newScrollY, false, clampedY);
		return clampedY;
	}

	@Override
	public void scrollTo(int x, int y) {
		// All scroll paths, animated or dragged, pass through here, so the no-weather rule and the
		// float target placement hold everywhere.
		if (!hasWeather && y>0) return;
		super.scrollTo(x, y);
		layoutFloatTarget(y);
	}
	
	public void setWeatherScrollListener(WeatherScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	private void init(Context context) { 
		// The order matters: the header is measured before anything reads refreshHeight,
		// floatTargetOffset is set before applyTheme may replace it, and applyTheme adds the float
		// target and bottom view after the today view.
		scroller = new Scroller(context);
		setFocusable(true);
		ViewConfiguration configuration = ViewConfiguration.get(context.getApplicationContext());
		touchSlop = configuration.getScaledTouchSlop();
		// Five times the platform minimum, so only fast releases fling and slower ones snap
		// through revertLayout.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity()*5;
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		LayoutInflater inflater = LayoutInflater.from(context);
		// -1 is MATCH_PARENT; the page gets 5 dp side margins and horizontal centring.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-1);
		layoutParams.setMargins(SystemUtils.dpToPx(WeatherApp.getInstance(), 5.0f),0,SystemUtils.dpToPx(WeatherApp.getInstance(), 5.0f),0);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		setLayoutParams(layoutParams);
		int pullDropHeight = getResources().getDimensionPixelSize(R.dimen.weather_detail_top_bar_height);
		refreshView = (PullRefreshView) inflater.inflate(R.layout.pull_refresh_header, this, false);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then replaced by the top bar
		// height.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2); 
		lp.height = pullDropHeight;
		refreshView.setLayoutParams(lp);
		addView(refreshView);
		// Measured with an unspecified height so refreshHeight is known before the first layout
		// pass.
		refreshView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		refreshHeight = refreshView.getMeasuredHeight();
		todayView = (TodayWeatherView) inflater.inflate(R.layout.layout_weather_card_today, this, false);
		addView(todayView); 
		todayView.findViewById(R.id.img_refresh).setOnClickListener(this);
		todayView.findViewById(R.id.tv_aqi).setOnClickListener(this);
		todayView.setOnClickListener(this);
		dragContainer = new WeatherDragLayout(context,this,screenWidth);
		floatTargetOffset = getResources().getDimensionPixelOffset(R.dimen.weather_list_padding_horizontal);

		applyTheme(UiStyleManager.getInstance().getUiStyle());

		AppPrefs appPrefs = new AppPrefs(WeatherApp.getInstance());
		if(appPrefs.isBottomNewsShow()){
			dragViewHeight = getResources().getDimensionPixelOffset(R.dimen.drag_layer_view_native_ad_height);
		}else{
			dragViewHeight = getResources().getDimensionPixelOffset(R.dimen.drag_layer_view_height);
		}

		// RelativeLayout skips its own drawing by default; the overridden draw needs it to run.
		setWillNotDraw(false);

		// Double-checked: the outer test avoids locking in the common case, and the inner one
		// repeats it under bitmapLock so two views cannot both decode. Only x is scaled to screen
		// width, so a 720 px image on a 1080 px screen scales by 1.5; the source is recycled when
		// a new bitmap came back.
		if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
			synchronized (bitmapLock) {
				if(backgroundBitmap == null || backgroundBitmap.isRecycled()) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_weather_root_bg);
					if(bitmap != null) {
						Matrix matrix = new Matrix();
						float scaleX = (float)screenWidth/bitmap.getWidth();
						float scaleY = 1.0f;
						matrix.postScale(scaleX, scaleY);
						backgroundBitmap =Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						if (bitmap != null && backgroundBitmap != bitmap) {
							if (!bitmap.isRecycled()) bitmap.recycle();
						}
					}
				}
			}
		}
		// Paired with the removal in release.
		UiStyleManager.getInstance().addListener(this);
		
	}
	/** 滑动到列表的顶部 */
	public boolean scrollToTop(boolean short_interval){
	    // Returns false when already at 0, which tells settleAfterFling that no snap started.
	    touchFinished = true;
		int scrollY = getScrollY();
		if (scrollY!=0) smoothScrollTo(0, short_interval? SCROLL_DURATION:SLOW_SCROLL_DURATION);
		else return false;
		return true;
	}
	
	/** 滑动到内容区域 */
	public boolean scrollToContent(boolean short_interval){
		int scrollY = getScrollY();
		// Returns false when already at maxScrollY, so callers know nothing was started.
		if (scrollY!=maxScrollY) smoothScrollTo(maxScrollY, short_interval? SCROLL_DURATION:SLOW_SCROLL_DURATION);
		else return false;
		return true;
	}

	public void bindPosition(int position){
		// Cleared first, so a refresh tied to the previous position no longer blocks pulls for the
		// new one.
		refreshing = false;

		currentPosition = position;

		city = cityCache.getCityAt(position);
		WeatherConditionNew condition = city == null? null: city.getCondition();
		if (condition==null) {
			hasWeather = false;
			if (getScrollY() != 0) {
				// Allowed even without weather, since scrollTo only rejects positive y.
				scrollTo(getScrollX(), 0);
			}
			// While a fetch for the city is pending, the view scrolls to -refreshHeight, sets the
			// complete state and keeps refreshing set, so no pull refresh can start. Otherwise it
			// scrolls to 0 over 50 ms.
			if (cityCache.isPending(city) ) {
				refreshing = true;
				hideRefreshView();
			} else revealRefreshView();

		} else {
			hasWeather = true;
			// A 2 px tolerance keeps tiny negative offsets from snapping; a page held open by a
			// running refresh is left alone.
			if (getScrollY()<-2 && !refreshing)
			revealRefreshView();
		}
		
		setLastUpdateTime(condition);
		todayView.updateView(condition, position);
		// Remeasured right after binding, since the new content may need a different layout at the
		// fixed strip height.
		floatTargetView.bindWeather(condition);
		floatTargetView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(floatTargetOffset, MeasureSpec.EXACTLY));
		dragContainer.setWeather(condition);
		
	}
	// 刷新完成
	public void finishRefresh() {
		// A no-op unless a refresh runs, so a late timeout or a second call does nothing; the
		// pending timeout is removed before scrolling back to 0.
		if (!refreshing) return;
		refreshing = false;
		handler.removeMessages(MSG_REFRESH_TIMEOUT);
		smoothScrollTo(0, BACK_TO_TOP_DURATION);
		refreshView.resetPullState(screenWidth);
		Logger2.debug("CRL", "下拉刷新完成");
	}
	
	public void smoothScrollTo(int newY, int duration) {
		Logger2.debug("CRL", "startScrolTo----newY:"+newY);
		// Starts from the current y and replaces any running fling or snap; a zero duration uses
		// the Scroller default. invalidate makes computeScroll play it.
		int dy = newY - getScrollY();
		int oldY = getScrollY();
		if (duration != 0) {
			scroller.startScroll(0, oldY, 0, dy, duration);
		} else scroller.startScroll(0, oldY, 0, dy);
		invalidate();
	}
	
	public void onWeatherShown(boolean isShown){
		todayView.showOrHideAlerts(isShown);
		// Only when shown, online, and the bound city's update time is older than 30 minutes;
		// after 1 s the header is opened and a refresh starts, which startRefresh ignores if one
		// already runs.
		if(isShown && AppUtils.isNetworkAvailable(getContext())){
			City city = cityCache.getCityAt(currentPosition);
			if(city != null){
				WeatherConditionNew condition= city.getCondition();
				if(condition != null){
					Date updateTime = condition.getUpdateTime();
					if(updateTime != null){
						Calendar cal = Calendar.getInstance();
						cal.setTime(updateTime);
						if(System.currentTimeMillis()-cal.getTimeInMillis()>REQUESTREFRESHTIME){
							// The Handler posts on the looper of the calling thread.
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									smoothScrollTo(-refreshHeight, SCROLL_DURATION);
									startRefresh();
								}
							}, 1000);
						}
					}
				}
			}
		}
	}

	public void setRefreshTitle(boolean top) {
		// The title comes from one of two strings chosen by the flag.
		String word = top? getResources().getString(R.string.refresh_title_head_top) : getResources().getString(R.string.refresh_title_head);
		refreshView.setTitle(word);
	}
	
	public void updateBarrageVisibility(int position) {
		todayView.setBarrageVisible(position==getPosition());
	}
	
	private void toggleScroll() {
		// Does nothing without weather; at 0 it goes to content, between 1 and viewportHeight it
		// returns to the top, and other offsets stay put.
		if (!hasWeather) return;
		int y = getScrollY();
		if (y ==0) {
			scrollToContent(true);
		} else if (y>0 && y<=viewportHeight) {
			scrollToTop(true);
		}
	}

	// 滚动到指定卡片的位置
	private void scrollToCard(CardType cardType) {
		// A negative top sends the page to minScrollY; a card too low for a full viewport clamps
		// to the last offset; otherwise the card lands just under the float strip. With content
		// 5000, viewport 1600, refreshHeight 150 and offset 40: top 3000 gives 2960, top 3400
		// exceeds 4890 and gives 3250.
		int cardTop = dragContainer.getItemTop(cardType);
		int targetY;
		if (cardTop < 0) {
			targetY = minScrollY;
		} else if (cardTop + viewportHeight > contentHeight - refreshHeight + floatTargetOffset) {
			targetY = contentHeight - viewportHeight - refreshHeight;
		} else {
			targetY = cardTop - floatTargetOffset;
		}
		smoothScrollTo(targetY, SCROLL_DURATION);
	}

	/** 更新时间*/
	private void setLastUpdateTime(WeatherConditionNew weatherCondition) {
		// Any missing part of the chain leaves an empty string on the header.
		RealtimeCityWeather realtime_weather = weatherCondition==null? null : weatherCondition.getRealtime();
		Date publish_time = realtime_weather!=null? realtime_weather.getPublishTime() : null;
		String updating = publish_time!=null? 
				getContext().getString(R.string.txt_publish_at, 
				DateUtils.formatMonthDayTime(getContext(), publish_time)) : "";
		refreshView.setLastUpTime(updating);
	}

	public void refreshTodayView() {
		// Tips are updated only for the default city.
		City city = cityCache.getCityAt(currentPosition);
		if (city!=null && city.isDefault()) todayView.updateTipsIfVisible();
	}

	@Override
	public void applyTheme(int layoutType) {
	    // The old float target and bottom view are removed first so repeated theme changes never
	    // stack duplicates.
	    LayoutInflater inflater = LayoutInflater.from(WeatherApp.getInstance());
	    if(floatTargetView != null) {
            removeView(floatTargetView);
        }
        
        if(bottomView != null) {
            removeView(bottomView);
        }
        
        switch(layoutType) {
            case STYLE_NATIVE:
                floatTargetView = (WeatherFloatTargetView)inflater.inflate(
                        R.layout.layout_weather_card_float_target_native, this, false);
                floatTargetView.setBackgroundColor(getResources().getColor(R.color.weather_float_target_background_color_native));
                bottomView = inflater.inflate(R.layout.layout_drag_view_native_empty, this, false);
                floatTargetOffset = 0;
                break;
            case STYLE_NORMAL:
                floatTargetOffset = getResources().getDimensionPixelOffset(R.dimen.weather_list_padding_horizontal);
                floatTargetView = (WeatherFloatTargetView)inflater.inflate(
                        R.layout.layout_weather_card_float_target_normal, this, false);
                floatTargetView.setBackgroundColor(getResources().getColor(R.color.weather_float_target_background_color_normal));
                bottomView = inflater.inflate(R.layout.layout_drag_view_normal, this, false);
                break;
            case STYLE_SIMPLE:
                floatTargetView = (WeatherFloatTargetView)inflater.inflate(
                        R.layout.layout_weather_card_float_target_native, this, false);
                floatTargetView.setBackgroundColor(getResources().getColor(R.color.weather_float_target_background_color_native));
                bottomView = inflater.inflate(R.layout.layout_drag_view_native_empty, this, false);
				floatTargetOffset = getResources().getDimensionPixelOffset(R.dimen.weather_list_padding_horizontal);
                break;
            default:
                break;
        }
        if(layoutType != STYLE_NATIVE) {
        	floatTargetView.findViewById(R.id.btn_trend).setOnClickListener(this);
        	floatTargetView.findViewById(R.id.btn_pressure).setOnClickListener(this);
        	floatTargetView.findViewById(R.id.btn_life_info).setOnClickListener(this);
        	addView(floatTargetView);
        	// Rebinds the new float target from the cached city, since bindPosition may have run
        	// before this theme change.
        	if((city != null) &&city.getCondition()!= null){
        		floatTargetView.bindWeather(city.getCondition());
    			floatTargetView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
    					MeasureSpec.makeMeasureSpec(floatTargetOffset, MeasureSpec.EXACTLY));
        	}
        	// The divider background is picked per style from resource ids given as numbers.
        	if(layoutType ==STYLE_SIMPLE){
        		bottomView.findViewById(R.id.divider).setBackgroundResource(2131166230);
        	}else{
        		bottomView.findViewById(R.id.divider).setBackgroundResource(2131165418);
        	}
        }else{
            bottomView.findViewById(R.id.divider).setBackgroundResource(2131166231);
        }
		// Configured before adding, so visibility and listeners are in place for the first layout.
		setupBottomView(bottomView,layoutType);
        addView(bottomView);
        if(todayView != null) {
            todayView.setWeatherType(layoutType);
        }
	}

	private void setupBottomView(View bottomView,int layoutType) {

		// Background, visibility and click behaviour of the news header are set here. The title
		// and widget show only when the bottom-news preference is on; a tap opens the page in the
		// in-app web view when online, otherwise a toast.
		final AppPrefs appPrefs = new AppPrefs(WeatherApp.getInstance());

		RelativeLayout tvNewsTitle = (RelativeLayout)bottomView.findViewById(R.id.ll_news_title);

		if (layoutType == STYLE_NATIVE){
			tvNewsTitle.setBackgroundResource(2131166231);
		}else if(layoutType == STYLE_NORMAL){
			tvNewsTitle.setBackgroundResource(2131165418);
		}else{
			tvNewsTitle.setBackgroundResource(2131166230);
		}
		FrameLayout flNewsWidget = (FrameLayout)bottomView.findViewById(R.id.fl_news_widget);
		if(appPrefs.isBottomNewsShow()){
			tvNewsTitle.setVisibility(View.VISIBLE);
			flNewsWidget.setVisibility(View.VISIBLE);
		}else{
			tvNewsTitle.setVisibility(View.GONE);
			flNewsWidget.setVisibility(View.GONE);
		}

        tvNewsTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if (AppUtils.isNetworkAvailable(WeatherApp.getInstance())) {
					WebViewActivity.launch(WeatherApp.getInstance(), "https://cpu.baidu.com/1022/YOUR_APP_ID/i?scid=YOUR_SCID", WeatherApp.getInstance().getString(R.string.book_news_read));
				}else{
					ToastUtils.showText(WeatherApp.getInstance(),WeatherApp.getInstance().getString(R.string.bottom_no_net));
				}
            }
        });
	}

	/**
	 * onScrollProgress receives the two fractions from onScrollChanged, the second being
	 * translationFraction; onTouchDown receives the scroll y, the bound position and whether the y
	 * has reached maxScrollY.
	 */
	public interface WeatherScrollListener {
		void onScrollProgress(float fraction, float translationY);

		void onTouchDown(int scrollY, int curPageindex, boolean isScrollToButton);
	}

}
