/*
 * Shows the air-quality value and level passed in the intent, then fetches the city's ranking
 * through the retrofit API and shows it in the ranking row and the ring. onCreate binds the views
 * by id and fills in what the extras give. The network callback calls showRanking only while the
 * activity is still open and the result is valid; an error leaves the ranking row hidden.
 */
package com.qihoo.weather.aqi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.view.sectorprogressview.ColorfulRingProgressView;

import unnamed.ApiError;
import unnamed.ApiFactory;
import unnamed.CityRankingResult;
import unnamed.ResultCallback3;

/**
 * Where the city stands in the day's AQI ranking of all cities (extras KEY_AQI, the city's
 * AirQuality, and KEY_CITY_CODE, the code the ranking was given for). The ring fills with the
 * share of cities whose air is cleaner.
 */
public class AqiRankingActivity extends Activity {
    public static final String KEY_AQI = "KEY_AQI";
    public static final String KEY_CITY_CODE = "KEY_CITY_CODE";

    public TextView titleView, aqiValueView, aqiLevelView, rankingView, totalView;
    public View rankingLayout;
    public ColorfulRingProgressView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_ranking);
        titleView = (TextView) findViewById(R.id.title);
        aqiValueView = (TextView) findViewById(R.id.txt_aqi_value);
        aqiLevelView = (TextView) findViewById(R.id.txt_aqi_detail);
        rankingView = (TextView) findViewById(R.id.txt_ranking);
        totalView = (TextView) findViewById(R.id.txt_ranking_total);
        rankingLayout = findViewById(R.id.view_ranking);
        progressView = (ColorfulRingProgressView) findViewById(R.id.progress_ring);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText(R.string.aqi_text);
        AirQuality airQuality = getIntent().getParcelableExtra(KEY_AQI);
        if (airQuality != null) {
            aqiValueView.setText(String.valueOf(airQuality.getAqi()));
            String[] levels = getResources().getStringArray(R.array.aqi_quality_text);
            // The level indexes the aqi_quality_text array; a level below 0 or past its end leaves
            // the level text as the layout set it.
            if (airQuality.getLevel() >= 0 && airQuality.getLevel() < levels.length) {
                aqiLevelView.setText(levels[airQuality.getLevel()]);
            }
        }
        String cityCode = getIntent().getStringExtra(KEY_CITY_CODE);
        // INVISIBLE rather than GONE keeps the row's space, so nothing shifts when the ranking
        // arrives; without a city code the row stays hidden for good.
        rankingLayout.setVisibility(View.INVISIBLE);
        if (cityCode == null) {
            return;
        }
        ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchCityRanking(cityCode, new ResultCallback3<CityRankingResult>() {
            @Override
            public void onResult(CityRankingResult result) {
                // The reply can arrive after the user has left. A finishing activity, a null
                // result or one failing isValid is ignored.
                if (isFinishing() || result == null || !result.isValid()) {
                    return;
                }
                showRanking(result.getRanking(), result.getTotal());
            }

            // Errors are dropped, and the ranking row simply stays invisible.
            @Override
            public void onError(ApiError error) {
            }
        });
    }

    /**
     * Ranking 1 is the cleanest city. Example: ranking 30 of a total of 300 gives (300 - 30) * 100
     * / 300 = 90, so the ring shows 90 percent; ranking 300 of 300 gives 0.
     */
    public void showRanking(int ranking, int total) {
        rankingLayout.setVisibility(View.VISIBLE);
        rankingView.setText(getString(R.string.aqi_ranking, String.valueOf(ranking)));
        totalView.setText(getString(R.string.aqi_ranking_total, String.valueOf(total)));
        progressView.setPercent((total - ranking) * 100f / total);
    }
}
