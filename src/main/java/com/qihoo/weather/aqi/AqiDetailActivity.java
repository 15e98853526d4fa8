/*
 * Shows the air-quality detail for one city, taken from intent extras: the AQI number, its level
 * text and advice, a ring filled in proportion to the AQI, and the six-pollutant chart, with the
 * header and status bar tinted by the AQI color. onCreate binds the views, reads the extras and
 * fills the screen, then asks the API for the city's ranking and reveals the ranking row when a
 * valid result arrives. Tapping that row opens the ranking screen with the current AirQuality and
 * the city code from the ranking result.
 */
package com.qihoo.weather.aqi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;
import com.qihoo.weather.ShareActivity;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.view.sectorprogressview.ColorfulRingProgressView;

import unnamed.ApiError;
import unnamed.ApiFactory;
import unnamed.BitmapSaveTask;
import unnamed.CityRankingResult;
import unnamed.FontLoader;
import unnamed.MarkerAnnotation;
import unnamed.ResultCallback3;
import unnamed.SystemUtils;
import unnamed.ToastUtils;

@MarkerAnnotation
public class AqiDetailActivity extends Activity{
    public static final String TAG = AqiDetailActivity.class.getSimpleName();
    /**
     * Extra key for the Parcelable City whose name becomes the title.
     */
    public static final String KEY_CITY = "KEY_CITY";
    @BindView(R.id.title)
    public TextView mTxtTitle;

    public City mCity;
    public AirQuality mAirQuality;
    @BindView(R.id.root_view)
    public View mViewParent;
    @BindView(R.id.six_points_panel)
    public AQIndexView mAQIndexView;
    @BindView(R.id.progress_ring)
    public ColorfulRingProgressView progressView;
    @BindView(R.id.layout_top)
    public LinearLayout mLayoutTop;
    @BindView(R.id.title_parent)
    public RelativeLayout mViewTitleParent;
    @BindView(R.id.img_back)
    public ImageView mImgBack;//图片返回
    @BindView(R.id.txt_aqi_value)
    public TextView mTxtAqiValue;
    @BindView(R.id.txt_aqi_detail)
    public TextView mTxtAqiDetail;
    @BindView(R.id.txt_advice)
    public TextView mTxtAdvice;
    @BindView(R.id.view_ranking)
    public View mViewRanking;
    @BindView(R.id.txt_ranking_total)
    public TextView mTxtRankingTotal;
    @BindView(R.id.txt_ranking)
    public TextView mTxtRanking;
    @BindView(R.id.img_share)
    public ImageView mImgShare;//图片分享

    public int mAqi;
    public int mLevel;
    public String mCityName;
    public String mCityCode;
    //等级文本
    public String[] mAqiQualityValues;

    public String mRankCityCode;

    @OnClick(R.id.img_back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.view_ranking)
    public void clickRank() {
        Intent intent = new Intent(this, AqiRankingActivity.class);
        // AirQuality is passed as a Parcelable. mRankCityCode is set only by a valid ranking
        // result and is null before one arrives.
        intent.putExtra("KEY_AQI", (Parcelable) mAirQuality);
        intent.putExtra("KEY_CITY_CODE", mRankCityCode);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation each time the screen closes, including the back-button path,
        // because onBackPressed ends in finish().
        overridePendingTransition(R.anim.action_activity_in, R.anim.action_activity_out);
    }

    /**
     * 根据 airquality类 实体 初始化 数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_detail);
        // The views must be bound before any of the mImg and mTxt fields below are touched.
        ButterKnife.bind(this);
        mImgBack.setImageResource(R.drawable.back_button_bg_white);
        mImgShare.setVisibility(View.GONE);
        mImgShare.setBackgroundColor(getResources().getColor(R.color.bg_color_trans));
        mImgShare.setImageResource(R.drawable.refresh_button_bg_white);
        mImgShare.setScaleType(ImageView.ScaleType.CENTER);
        // getIntentDatas must run first, because setData reads mAirQuality and the level texts it
        // loads. If the extras are missing, finish() is only requested and onCreate carries on;
        // setData then does nothing because mAirQuality stays null.
        getIntentDatas();
        setData();
        if (mCity != null) {
            mTxtTitle.setText(mCity.getCityName());
        }
        mTxtTitle.setTextColor(getResources().getColor(R.color.white));

        ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchCityRanking(mCityCode, new ResultCallback3<CityRankingResult>() {
            @Override
            public void onResult(CityRankingResult result) {
                // An invalid result or an error hides the row with INVISIBLE, which keeps its
                // layout space.
                if (result != null && result.isValid()) {
                    mViewRanking.setVisibility(View.VISIBLE);
                    mTxtRankingTotal.setText(getString(R.string.aqi_ranking_total, String.valueOf(result.getTotal())));
                    String ranking = getString(R.string.aqi_ranking, String.valueOf(result.getRanking()));
                    mTxtRanking.setText(ranking);
                    mRankCityCode = result.getCityCode();
                } else {
                    mViewRanking.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(ApiError error) {
                mViewRanking.setVisibility(View.INVISIBLE);
            }
        });
    }


    @OnClick(R.id.img_share)
    public void onClickShare() {
    }

    /**
     * 获取数据 city data , AirQuality data
     */
    private void getIntentDatas() {
        Intent intent = getIntent();

        // Returning here leaves mAirQuality and mAqiQualityValues null.
        if (intent.getExtras() == null) {
            finish();
            return;
        }
        Object aqi_object = intent.getExtras().get("aqi");
        mCityName = intent.getStringExtra("city");
        mCityCode = intent.getStringExtra("cityCode");

        mAqiQualityValues = getResources().getStringArray(R.array.aqi_quality_text);

        mCity = intent.getParcelableExtra(KEY_CITY);

        if (aqi_object != null) {
            // The "aqi" extra must be an AirQuality, or this cast throws.
            mAirQuality = (AirQuality) aqi_object;
            if (mCityName != null && mAirQuality != null) {
                String[] parents = mAirQuality.getParents();
                // The toast appears only for a two-element parents array, and it formats the city
                // name with the first parent entry.
                if (parents != null && parents.length == 2) {
                    String province = parents[1];
                    ToastUtils.showMessage(AqiDetailActivity.this, getString(R.string.weather_footer, mCityName, parents[0]), 1);

                }
            }
        } else {
            Log.e(TAG, "No WeatherCondition received");
        }
    }

    /**
     * 设置数据 初始化
     */
    private void setData() {
        if (mAirQuality != null) {
            // One color derived from the AQI tints the title bar, the top panel and, at the end,
            // the status bar.
            int color = getResources().getColor(AirQuality.getAqiColor(mAirQuality.getAqi()));
            mViewTitleParent.setBackgroundColor(color);
            mLayoutTop.setBackgroundColor(color);
            mLevel = mAirQuality.getLevel();
            mAqi = mAirQuality.getAqi();

            //set Typeface aqi value
            Typeface typeface = FontLoader.loadTypeface(WeatherApp.getAppContext(), "fonts/FZLTXHK.TTF");
            if (typeface != null) {
                mTxtAqiValue.setTypeface(typeface);
            }

            mTxtAqiValue.setText(String.valueOf(mAqi));
            // The level is used directly as an index into the level-text array, so it must lie
            // within that array.
            mTxtAqiDetail.setText(mAqiQualityValues[mLevel]);
            mTxtAdvice.setText(mAirQuality.getAdvice());

            // The ring shows the AQI's share of 500 as a whole percent: an AQI of 150 gives 30,
            // and values past 500 give more than 100.
            int percent = (int) ((mAqi / (float) 500) * 100);
            progressView.setPercent(percent);
            // The chart takes ints, so the CO reading is narrowed with a cast that drops any
            // fraction.
            mAQIndexView.setData(mAirQuality.getPm10(),
                    mAirQuality.getPm25(),
                    mAirQuality.getNo2(),
                    mAirQuality.getSo2(),
                    (int) mAirQuality.getCo(),
                    mAirQuality.getO3());
            mAQIndexView.startAnim();

            SystemUtils.setStatusBarColor(this, color);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void share(Bitmap bitmap) {
        // From Android M on, a missing storage grant shows a notice and returns without saving or
        // asking for the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请打开存储权限", Toast.LENGTH_LONG).show();
                return;
            }
        }
        BitmapSaveTask.Callback callback = new BitmapSaveTask.Callback() {
            @Override
            public void onSaved(String bitmapPath) {
                // Only a non-empty saved path opens the share screen, passed as the share_url
                // extra.
                if (bitmapPath != null && !bitmapPath.equals("")) {
                    Intent intent = new Intent(AqiDetailActivity.this, ShareActivity.class);
                    intent.putExtra("share_url", bitmapPath);
                    AqiDetailActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onFailed() {
                ToastUtils.showToast(WeatherApp.getAppContext(), R.string.share_failed);
            }
        };
        BitmapSaveTask task = new BitmapSaveTask();
        task.setCallback(callback);
        task.execute(bitmap);
    }
}
