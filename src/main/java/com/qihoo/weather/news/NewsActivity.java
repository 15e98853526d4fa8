/*
 * A news screen that fetches a list of categories and shows one NewsItemFragment per category in a
 * ViewPager, with a scrollable tab indicator. In onCreate the views are bound, and then loadNews
 * installs the adapter and page listener and starts a NewsRequestTask. A successful response is
 * parsed into newsList, and updateFragments rebuilds the fragments and the indicator from that
 * list. newsList and fragments are kept index-aligned, and the fragments list is the same object
 * the adapter reads. The back key and the back button both go through handleBack, which lets the
 * current fragment decide first when the selected category is "小视频".
 */
package com.qihoo.weather.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.qihoo.weather.view.UniversalLoadingView;
import com.qihoo.weather.view.magicindicator.MagicIndicator;
import com.qihoo.weather.view.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.qihoo.weather.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.qihoo.weather.view.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NewsItem;
import unnamed.NewsRequestTask;
import unnamed.ObservableAdapter;
import unnamed.DensityUtils;
import unnamed.IPagerTitleView;
import unnamed.PagerIndicatorBinder;
import unnamed.PagerListener;
import unnamed.StringUtils;
import unnamed.SystemUtils;
import unnamed.ToastUtils;

public class NewsActivity extends FragmentActivity {

    @BindView(2131297146)
    public ViewPager viewPager;
    @BindView(2131296705)
    public MagicIndicator magicIndicator;
    @BindView(2131296883)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(2131296676)
    public FrameLayout line;
    @BindView(2131296687)
    public UniversalLoadingView loadingView;

    /**
     * Index i of newsList describes the page at index i. onPageSelected and the indicator's title
     * views both rely on this pairing.
     */
    public List<NewsItem> newsList = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    public MyFragmentAdapter pagerAdapter;
    /**
     * Written by onPageSelected and read by handleBack to find the fragment that gets the first
     * say on a back press.
     */
    public int currentPosition = 0;
    public boolean videoSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427432);
        // The bind must run before loadNews, which uses viewPager, title and loadingView right
        // away.
        ButterKnife.bind(this);

        loadNews();
    }

    /**
     * Builds the fixed payload "aidx=21_", passes it through SystemUtils.encryptString, and
     * returns it as a "data=" form parameter. The context argument is not read.
     */
    public String buildRequestParams(Context context) {
        StringBuilder params = new StringBuilder();
        params.append("aidx=21_");
        return "data=" + SystemUtils.encryptString(params.toString());
    }

    public final void loadNews() {
        // The adapter receives the same fragments list instance, which is why updateFragments can
        // change the pages just by mutating that list.
        pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Looks the page up by index in newsList, so this assumes newsList and the pager's
                // pages were built from the same list.
                NewsItem item = newsList.get(position);
                // Only the category named exactly "小视频" turns on video mode; every other category
                // turns it off.
                if (item.getTypeName().equals("小视频")) {
                    videoSelected = true;
                } else {
                    videoSelected = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        title.setText("头条新闻");
        loadingView.setVisibility(View.VISIBLE);
        NewsRequestTask newsRequestTask = new NewsRequestTask(this, new NewsRequestTask.FetchCallback() {
            @Override
            public void onSuccess(String newsInfo) {
                loadingView.setVisibility(View.GONE);
                // A blank response shows the network toast and leaves the current list and pages
                // as they are.
                if (!StringUtils.isBlank(newsInfo)) {
                    try {
                        // The list is cleared first so that the parsed array replaces earlier
                        // entries rather than adding to them.
                        newsList.clear();
                        JSONArray jsonArray = new JSONArray(newsInfo);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject newsItem = jsonArray.getJSONObject(i);
                            NewsItem news = new NewsItem();
                            news.setNewsUrl(newsItem.optString("newsUrl"));
                            // The "newsName" value becomes the type name, which titles the tab and
                            // decides whether video mode is on.
                            news.setTypeName(newsItem.optString("newsName"));
                            newsList.add(news);
                        }
                        updateFragments();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showText(NewsActivity.this, "请检查网络状态");
                    }
                } else {
                    ToastUtils.showText(NewsActivity.this, "请检查网络状态");
                }
            }

            @Override
            public void onFailure() {
                loadingView.setVisibility(View.GONE);
                ToastUtils.showText(NewsActivity.this, "请检查网络状态");
            }
        });
        // Sends the encrypted params to the news endpoint; the outcome arrives only through
        // onSuccess or onFailure.
        newsRequestTask.execute("http://news.example:8080/news_app/getNewsInfomation", buildRequestParams(NewsActivity.this));
    }

    /**
     * Creates a new CommonNavigator each time it runs, with one title per newsList entry plus a
     * line indicator, and attaches it to magicIndicator. updateFragments calls it after every
     * rebuild so the tabs match the new pages.
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(10);
        commonNavigator.setLeftPadding(10);
        commonNavigator.setAdapter(new ObservableAdapter() {
            @Override
            public int getCount() {
                // Uses the same list the fragments were built from, so the tab count equals the
                // page count.
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView createItemView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(NewsActivity.this);
                int indicatorLayout = 2131427484;
                commonPagerTitleView.setContentView(indicatorLayout);

                final TextView titleView = (TextView) commonPagerTitleView.findViewById(R.id.title);
                // Tab text comes from the same index in newsList as the page it selects.
                titleView.setText(newsList.get(index).getTypeName());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleView.setTextColor(Color.parseColor("#354055"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.setTextColor(ContextCompat.getColor(NewsActivity.this, 2131034359));
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false switches pages without the smooth scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public PagerListener createView(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Sizes are given in dp and converted to pixels for the current screen density: a
                // 2dp line height and corner radius, and a 30dp line width.
                indicator.setLineHeight(DensityUtils.dpToPx(context, 2.0));
                indicator.setLineWidth(DensityUtils.dpToPx(context, 30.0));
                indicator.setRoundRadius(DensityUtils.dpToPx(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, 2131034359));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Connects the indicator to the pager's scroll and selection events so the tabs follow
        // swipes.
        PagerIndicatorBinder.bindPager(magicIndicator, viewPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Outside video mode, back finishes the activity. In video mode, the current
     * NewsItemFragment's handleBackPressed decides, and the activity finishes only when that
     * returns true. If the current fragment is not a NewsItemFragment, nothing happens.
     */
    public final void handleBack() {
        if (videoSelected) {
            Fragment fragment = fragments.get(currentPosition);
            if (fragment != null && fragment instanceof NewsItemFragment) {
                NewsItemFragment newsItemFragment = (NewsItemFragment) fragment;
                boolean isBack = newsItemFragment.handleBackPressed();
                if (isBack) {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @OnClick(2131296883)
    public void onBackClick() {
        handleBack();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces every fragment with a new NewsItemFragment per item: for example, 3 items give 3
     * pages and, through initIndicator, 3 tabs. It then refreshes the adapter, shows the divider
     * line and rebuilds the indicator.
     */
    public void updateFragments() {
        fragments.clear();
        for (int i = 0; i < newsList.size(); i++) {
            NewsItem newsItem = newsList.get(i);
            fragments.add(new NewsItemFragment(newsItem));
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (line != null) {
            line.setVisibility(View.VISIBLE);
        }
        initIndicator();
    }
}
