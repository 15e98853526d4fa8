/*
 * Shows the air-quality detail screen for the WeatherCondition passed in the intent extra "aqi":
 * city, level name and colour, AQI number, PM2.5, PM10, advice and an interactive ball view.
 * toggleOptions shows or hides a strip of nine pollutant options; choosing one starts a clean
 * animation on the ball, and further choices are ignored while selectOptionEnabled is false.
 * Opening or closing the strip also starts a one-time screenshot of the graphical and detail
 * layouts, and the saved file's path is kept in sharePath for reuse when sharing. First-use and
 * share tips are shown and hidden through flags that several methods check and clear.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.view.AqiBallView;

import unnamed.AirQuality;
import unnamed.AqiCloseListener;
import unnamed.AqiHandler;
import unnamed.AqiTouchListener;
import unnamed.BitmapLoadThread;
import unnamed.BitmapRecycler;
import unnamed.GlobalUtils;
import unnamed.ScreenShotUtil;
import unnamed.ShareThread;
import unnamed.WeatherCondition;

public class AQIBallActivity extends Activity implements View.OnClickListener {
	private View graphicalLayout;
	private ScrollView detailLayout;

	private TextView levelText;
	private TextView numberText;
	/**
	 * Picked from the level in initViews and reapplied to the texts when the options strip closes.
	 */
	private int levelColor;

	private View firstTips;
	/**
	 * Mirrors the first_use_aqi preference; when cleared, false is written back so the first-use
	 * tip stays hidden on later visits.
	 */
	private boolean firstUse;

	private View shareTips;
	private String[] shareTipsArray;
	private TextView shareTipsText;
	private String[] shareContent; // 分享时内容

	/**
	 * Declared volatile, as is shareInProgress, so a write made on any thread becomes visible to
	 * others without locking.
	 */
	private volatile boolean shareTipsShown = false;

	private AqiBallView ballView;
	/**
	 * Cleared when a clean animation starts; while false, selectOption returns at once for every
	 * tap.
	 */
	private boolean selectOptionEnabled = true;
	private WeatherCondition aqiCondition;
	private AirQuality aqiInfo;
	private boolean optionsShown;
	private Animation optionInAnim; // 底部上移
	private Animation optionOutAnim; // 底部下移
	private int titleBarHeight; // 标题栏高度
	private String[] levelNames;
	private View selectedOptionView;
	/**
	 * -1 until an option is chosen, then 0 to 8, the value passed to the ball's clean animation.
	 */
	private int selectedIndex = -1;

	private boolean shareEnabled = true; // 分享不可用标志，true：可以分享，false：不能分享
	private volatile boolean shareInProgress = false;
	private Bitmap shareBitmap; // 要分享位图
	/**
	 * Once set it acts as a cache: captureBitmap and startShareCapture return early and
	 * getOrSaveSharePath returns it directly.
	 */
	private String sharePath; // 分享文件的路径

	private Handler handler = new AqiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_detail_view_ballaqi);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		optionsShown = false;
		shareEnabled = true;
		shareInProgress = false;
		Resources resources = getResources();

		levelNames = resources.getStringArray(R.array.array_aqi_level);
		detailLayout = (ScrollView) findViewById(R.id.aqi_detail_layout);
		graphicalLayout = findViewById(R.id.aqi_graphical_layout);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// A missing aqi extra only logs an error; aqiInfo then stays null, and the whole
		// value-binding block below is skipped.
		Object aqiExtra = bundle.get("aqi");
		if (aqiExtra != null) {
			aqiCondition = (WeatherCondition) aqiExtra;
			aqiInfo = aqiCondition.getCurrentAirQuality();
		} else {
		    Log.e("AqiBallActivity", "No WeatherCondition received");
		}

		ImageView close = (ImageView) findViewById(R.id.return_btn);
		close.setOnClickListener(new AqiCloseListener(this));

		titleBarHeight = resources.getDimensionPixelSize(R.dimen.title_bar_height);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(resources.getString(R.string.aqi_text));

		TextView cityText = (TextView) findViewById(R.id.aqi_city_text); // textview:城市
		levelText = (TextView) findViewById(R.id.aqi_level_text); // textview:空气质量
		numberText = (TextView) findViewById(R.id.aqi_number_text); // textview:AQI数值
		TextView pm25Text = (TextView) findViewById(R.id.aqi_pm25_value);
		TextView pm10Text = (TextView) findViewById(R.id.aqi_pm10_value);
		TextView adviceText = (TextView) findViewById(R.id.aqi_advice);

		ballView = (AqiBallView) findViewById(R.id.aqi_ball_view);
		ballView.setOnClickListener(this);

		if (aqiInfo != null) {
			cityText.setText(aqiInfo.getCityName());
			levelText.setText(levelNames[aqiInfo.getLevel()]);
			numberText.setText("" + aqiInfo.getAqi());
			// A reading of -1 means no value and is shown as dashes; the trailing space is kept in
			// both cases.
			if (aqiInfo.getPm25() == -1) {
				pm25Text.setText("-- ");
			} else {
			    pm25Text.setText(aqiInfo.getPm25() + " ");
			}
			if (aqiInfo.getPm10() == -1) {
				pm10Text.setText("-- ");
			} else {
			    pm10Text.setText(aqiInfo.getPm10() + " ");
			}
			
			int level = aqiInfo.getLevel();
			// Any level other than 3 to 6 keeps the fine colour; 3 is light, 4 moderate, and 5 and
			// 6 share the serious colour, so level 6 maps to serious pollution.
			levelColor = resources.getColor(R.color.aqi_value_color_fine);
			switch (level) {
			case 3:
				levelColor = resources.getColor(R.color.aqi_value_color_light_pollution);
				break;
			case 4:
				levelColor = resources.getColor(R.color.aqi_value_color_moderate_pollution);
				break;
			case 5:
			case 6:
				levelColor = resources.getColor(R.color.aqi_value_color_serious_pollution);
				break;
			}
			levelText.setTextColor(levelColor);
			numberText.setTextColor(levelColor);
			pm25Text.setTextColor(levelColor);
			pm10Text.setTextColor(levelColor);
			
			String [] adviceStringArray = resources.getStringArray(R.array.array_aqi_advice);
			// Advice comes from the resource array only when the level is a valid index into it;
			// for example, level 7 with a seven-entry array falls back to the text carried by the
			// AirQuality object.
			if (adviceStringArray != null && level > -1 && level < adviceStringArray.length) {
			    adviceText.setText(adviceStringArray[aqiInfo.getLevel()]);
			} else {
			    adviceText.setText(aqiInfo.getAdvice());
			}

			ballView.setAqi(aqiInfo);
			// The ball gets the same handler this activity uses, so its messages reach AqiHandler.
			ballView.setMainHandler(handler);
		}

		optionInAnim = AnimationUtils.loadAnimation(this, R.anim.weather_aqi_option_in);
		optionOutAnim = AnimationUtils.loadAnimation(this, R.anim.weather_aqi_option_out);
		HorizontalScrollView optionsLayout = (HorizontalScrollView) findViewById(R.id.aqi_options_layout);
		optionsLayout.findViewById(R.id.aqi_option_1).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_2).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_3).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_4).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_5).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_6).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_7).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_8).setOnClickListener(this);
		optionsLayout.findViewById(R.id.aqi_option_9).setOnClickListener(this);
		// The strip starts hidden; toggleOptions makes it visible and plays the slide-in
		// animation.
		optionsLayout.setVisibility(View.GONE);

		// The preference defaults to true, so the first-use tip shows until a hide path writes
		// false.
		firstUse = GlobalUtils.getBooleanPref(this, "first_use_aqi", true);
		firstTips = findViewById(R.id.aqi_first_tips);
		if (firstUse) {
			firstTips.setVisibility(View.VISIBLE);
		} else {
			firstTips.setVisibility(View.GONE);
		}

		shareTips = findViewById(R.id.aqi_share_tips_layout);
		shareTips.findViewById(R.id.aqi_share_btn).setOnClickListener(this);
		shareTipsText = (TextView) shareTips.findViewById(R.id.aqi_share_tips);
		shareTips.setVisibility(View.GONE);
		shareTipsShown = false;
		
		shareTipsArray = resources.getStringArray(R.array.array_aqi_share_tips);
		shareContent = resources.getStringArray(R.array.array_aqi_share_content);
		
		graphicalLayout.setOnTouchListener(new AqiTouchListener(this));
	}

	/**
	 * 实现本界面上各种点击操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sharing hides the tip first, then captures the screen unless a saved path exists, and
		// starts the share thread.
		case R.id.aqi_share_btn:
			shareTips.setVisibility(View.GONE);
			shareTipsShown = false;
			shareAqi();
			break;
		// The nine option buttons map to indices 0 to 8 in layout order.
		case R.id.aqi_option_1:
			selectOption(v, 0);
			break;
		case R.id.aqi_option_2:
			selectOption(v, 1);
			break;
		case R.id.aqi_option_3:
			selectOption(v, 2);
			break;
		case R.id.aqi_option_4:
			selectOption(v, 3);
			break;
		case R.id.aqi_option_5:
			selectOption(v, 4);
			break;
		case R.id.aqi_option_6:
			selectOption(v, 5);
			break;
		case R.id.aqi_option_7:
			selectOption(v, 6);
			break;
		case R.id.aqi_option_8:
			selectOption(v, 7);
			break;
		case R.id.aqi_option_9:
			selectOption(v, 8);
			break;
		}
	}

    /**
     * 隐藏第一次使用和分享提示信息
     */
    private synchronized void hideFirstTipsAndShare() {
        // The preference is written only while firstUse is still true, so repeat calls do no
        // further writes.
        if (firstUse) {
            firstTips.setVisibility(View.GONE);
            GlobalUtils.putBooleanPref(this, "first_use_aqi", false);
            firstUse = false;
        }
        if (shareTipsShown) {
            shareTips.setVisibility(View.GONE);
            shareTipsShown = false;
        }
    }

	/**
	 * 触摸空气质量球后，显示选项列表
	 */
	private void toggleOptions() {
		// 收起分享提示信息
		if (shareTipsShown) {
			shareTips.setVisibility(View.GONE);
			shareTipsShown = false;
		} else {
			// Each open or close tap, when no share tip is up, starts the screenshot;
			// startShareCapture returns early if a capture is running or a file already exists.
			startShareCapture();
			if (firstUse) {
				firstTips.setVisibility(View.GONE);
				GlobalUtils.putBooleanPref(this, "first_use_aqi", false);
				firstUse = false;
			}

			if (!optionsShown) {
				optionsShown = true;
				HorizontalScrollView optionsLayout = (HorizontalScrollView) findViewById(R.id.aqi_options_layout);
				optionsLayout.setVisibility(View.VISIBLE);
				optionsLayout.startAnimation(optionInAnim);
				
				ballView.startReadyAnimation();
			} else {
				// Closing clears the highlighted option and restores the overall level name, AQI
				// number and colour in the two text views.
				optionsShown = false;
				if (selectedOptionView != null) {
					selectedOptionView.setSelected(false);
					selectedOptionView = null;
				}
				HorizontalScrollView optionsLayout = (HorizontalScrollView) findViewById(R.id.aqi_options_layout);
				optionsLayout.setVisibility(View.GONE);
				optionsLayout.startAnimation(optionOutAnim);
				ballView.stopReadyAnimation();
				levelText.setTextColor(levelColor);
				levelText.setText(levelNames[aqiInfo.getLevel()]);
				numberText.setTextColor(levelColor);
				numberText.setText("" + aqiInfo.getAqi());
			}
		}
	}

	/**
	 * 启动分享流程
	 */
	private void shareAqi() {
		// captureBitmap returns at once when sharePath is already set, so a repeated share draws
		// nothing new.
		captureBitmap();
		(new ShareThread(this)).start();
	}

	/**
	 * 选择现实详细污染信息选项
	 * @param v 所点击的选项
	 * @param index 所选选项索引
	 */
	private synchronized void selectOption(View v, int index) {
		if (!selectOptionEnabled) {
			return; // 如果清理动画正在进行，不允许多选
		}

		if (shareTipsShown) {
			shareTips.setVisibility(View.GONE);
			shareTipsShown = false;
		}

		// Only indices 0 to 8 are accepted; the previous option loses its highlight, the tapped
		// view gains it, and the clean animation starts for the new index.
		if (index <= 8 && index >= 0) {
			selectOptionEnabled = false;
			if (selectedOptionView != null) {
				selectedOptionView.setSelected(false);
			}
			v.setSelected(true);
			selectedOptionView = v;
			selectedIndex = index;
			
			ballView.startClean(selectedIndex);
		}
	}

	/**
	 * 对界面截图，用于分享
	 */
	private synchronized void captureBitmap() {
		// A saved file already holds the capture, so nothing is drawn.
		if (sharePath != null) {
			return;
		}
		
		// The bitmap is as tall as the graphical and detail layouts stacked, e.g. 800 px plus 600
		// px gives 1400 px at the graphical layout's width; a width or height of 0 before layout
		// makes createBitmap throw.
		shareBitmap = Bitmap.createBitmap(graphicalLayout.getWidth(), graphicalLayout.getHeight() + detailLayout.getHeight(), Bitmap.Config.ARGB_8888);
		if (shareBitmap == null) {
			return;
		}
		
		Bitmap graphicalBitmap = ScreenShotUtil.capture(graphicalLayout);
		Bitmap ballBitmap = ScreenShotUtil.capture(ballView);
		Bitmap detailBitmap = ScreenShotUtil.capture(detailLayout);
		
		Canvas c = new Canvas(shareBitmap);
		if (graphicalBitmap != null) {
			c.drawBitmap(graphicalBitmap, 0, 0, null);
		}
		if (ballBitmap != null) {
			// The ball is drawn separately at its left and top less the title-bar height; with a
			// top of 300 px and a 48 px bar it lands at y = 252.
			c.drawBitmap(ballBitmap, ballView.getLeft(), ballView.getTop() - titleBarHeight, null);
		}
		if (detailBitmap != null) {
			// The detail section is drawn directly below the graphical one.
			c.drawBitmap(detailBitmap, 0, graphicalLayout.getHeight(), null);
		}

		// The three partial captures are recycled once drawn; only shareBitmap is kept.
		BitmapRecycler.recycle(graphicalBitmap);
		BitmapRecycler.recycle(ballBitmap);
		BitmapRecycler.recycle(detailBitmap);
	}

	/**
	 * 对界面截图，保存位图，启动线程生成图片文件
	 */
	private synchronized void startShareCapture() {
		// The in-progress flag is tested and set inside this synchronized method, so two calls
		// cannot both start a capture.
		if (!shareInProgress) {
			shareInProgress = true;
		} else {
            return; // 如果截图和保存图片正在处理
        }

		if (sharePath != null) {
		    return; // 如果已保存了图片文件
		}

		captureBitmap();
		(new BitmapLoadThread(this)).start();
	}

	/**
	 * 获取截图保存的文件路径，如果文件未保存，则启动保存
	 */
	private String getOrSaveSharePath() {
		// The first call saves shareBitmap to a file and recycles it; later calls return the
		// cached path. If saving yields null, the bitmap is still recycled and null returned,
		// leaving nothing for a later call to save.
		String result = null;
		if (sharePath != null) {
			result = sharePath;
		} else {
			if (shareBitmap != null) {
				sharePath = ScreenShotUtil.saveScreenShot(this, shareBitmap);
			}
			BitmapRecycler.recycle(shareBitmap);
			shareBitmap = null;
			result = sharePath;
		}
		return result;
	}

	/*
	 * 重载了onBackPressed方法，如果分享提示正显示，则直接关闭提示
	 */
	@Override
	public void onBackPressed() {
		if (shareTipsShown) { // 如果分享提示正在显示，消除显示
			shareTips.setVisibility(View.GONE);
			shareTipsShown = false;
		} else {
		    super.onBackPressed(); // 调用父类方法，直接退出界面
		}
	}
}
