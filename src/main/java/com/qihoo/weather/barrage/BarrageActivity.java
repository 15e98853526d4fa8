/*
 * Shows one of three barrage screens, chosen by the barrage_type extra, over a window background
 * matched to the city's current weather. The static launchers put the type, the CITY parcelable
 * and, for comment and official screens, a BarrageItemOfWord into the intent. handleIntent, run
 * from onCreate and onNewIntent, reads the city, sets the background, then adds or shows the
 * cached fragment in R.id.fragment_container, so repeated intents reuse one instance per screen.
 * Emoji picks from the emoji grid are routed back to the fragment named by the type string.
 */
package com.qihoo.weather.barrage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.qihoo.weather.barrage.emoji.EmojiconGridFragment;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.BackgroundStyleManager;
import unnamed.BarrageMessage;
import unnamed.NavigationBarUtils;
import unnamed.SceneUtil;
import unnamed.SystemUtils;
import unnamed.TexturedQuad;

public class BarrageActivity extends FragmentActivity implements EmojiconGridFragment.EmojiClickListener {

    public FragmentManager fragmentManager;
    public BarrageFragment barrageFragment;
    public BarrageCommentFragment commentFragment;
    public OfficialBarrageFragment officialFragment;
    public String cityCode;
    public String cityName;
    public City city;

    /**
     * Only this launcher uses startActivityForResult (request 1234), so the RESULT_OK set in
     * finish reaches its caller; the context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void launchBarrage(Context context, City city) {
        Intent i = new Intent();
        i.setClass(context, BarrageActivity.class);
        i.putExtra("barrage_type", "barrage_frag");
        i.putExtra("CITY", (Parcelable) city);
        ((Activity) context).startActivityForResult(i, 1234);
        ((Activity) context).overridePendingTransition(2130771982, 2130771999);
    }

    /**
     * Like launchCommentBarrage but selects the official screen; startActivity here returns no
     * result to the caller.
     */
    public static void launchOfficialBarrage(Context context, City city, BarrageItemOfWord item) {
        Intent i = new Intent();
        i.setClass(context, BarrageActivity.class);
        i.putExtra("barrage_type", "barrage_official_frag");
        i.putExtra("CITY", (Parcelable) city);
        i.putExtra("extra_barrage_item", item);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(2130771982, 2130771999);
    }

    public static void launchCommentBarrage(Context context, City city, BarrageItemOfWord item) {
        Intent i = new Intent();
        i.setClass(context, BarrageActivity.class);
        i.putExtra("barrage_type", "barrage_comment_frag");
        i.putExtra("CITY", (Parcelable) city);
        i.putExtra("extra_barrage_item", item);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(2130771982, 2130771999);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setContentView(2131427367);
        NavigationBarUtils.hideNavigationBar(getWindow());
        fragmentManager = getSupportFragmentManager();
        // onNewIntent routes through the same handleIntent, so an intent delivered to the running
        // instance is handled just like the first one.
        handleIntent(getIntent());
    }

    public final void applyWindowBackground() {
        int id = resolveBackgroundRes(city);
        // 0 means no background could be chosen, and the window background is then left as it is.
        if (id != 0)
            getWindow().setBackgroundDrawableResource(id);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // RESULT_OK is set before super.finish so it is delivered; the exit transition is set
        // after finish so it applies to this close.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(2130771998, 2130771983);
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the back handling are printed and swallowed, so a back press at a bad
        // moment leaves the activity open instead of crashing.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The city's realtime weather code, reduced with SceneUtil.toBaseCode, picks the scene; with
     * no condition or realtime data the code stays -1 and the global SceneUtil.getSceneType is
     * used unreduced. A null city returns 0.
     */
    public final int resolveBackgroundRes(City city) {
        if (city == null) return 0;
        int sceneType = -1;
        WeatherConditionNew condition = city.getCondition();
        if (condition != null) {
            RealtimeCityWeather city_weather = condition.getRealtime();
            if (city_weather != null)
                sceneType = city_weather.getWeatherCode();
        }
        int defaultSceneType = SceneUtil.getSceneType();
        if (sceneType == -1) {
            sceneType = defaultSceneType;
        } else {
            sceneType = SceneUtil.toBaseCode(sceneType);
        }
        // the scene's background colour, as the home screen's status bar takes it
        return SceneUtil.getBackgroundRes(sceneType);
    }

    /**
     * Only barrage_frag has a cached fragment here; any other type gives null and showFragment
     * then commits nothing.
     */
    public final Fragment findFragment(String barrage_type) {
        if ("barrage_frag".equals(barrage_type)) {
            if (barrageFragment == null) {
                barrageFragment = new BarrageFragment();
            }
            return barrageFragment;
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // A null intent closes the activity instead of leaving the container empty.
        if (intent == null) {
            finish();
            return;
        }

        String barrage_type = intent.getStringExtra("barrage_type");
        // The city is required: its code and name are read without a null check and passed to
        // every screen.
        city = intent.getParcelableExtra("CITY");
        cityCode = city.getCityCode();
        cityName = city.getCityName();

        applyWindowBackground();

        if ("barrage_send_frag".equals(barrage_type)) {
            showFragment(null, "barrage_send_frag", false);
        } else if ("barrage_frag".equals(barrage_type)) {
            showFragment(null, "barrage_frag", false);

            if (barrageFragment != null) {
                // The city is set after the transaction is queued, so the fragment gets it whether
                // it was just added or already shown.
                barrageFragment.setCity(city);
            }
        } else if ("barrage_comment_frag".equals(barrage_type)) {
            BarrageItemOfWord item = null;
            // A missing item stays null and is passed on to the fragment as such.
            Object extra = intent.getParcelableExtra("extra_barrage_item");
            if (extra != null)
                item = (BarrageItemOfWord) extra;
            showCommentFragment(null, cityCode, cityName, item, false);
        } else if ("barrage_official_frag".equals(barrage_type)) {
            BarrageItemOfWord item = null;
            Object extra = intent.getParcelableExtra("extra_barrage_item");
            if (extra != null)
                item = (BarrageItemOfWord) extra;

            showOfficialFragment(null, cityCode, cityName, item, false);
        }
    }

    /**
     * animate adds the custom transitions and a back-stack entry so Back reverses the change;
     * without it no entry is made. An added fragment is shown instead of added twice.
     * commitAllowingStateLoss lets the commit run after state is saved, as can happen from
     * onNewIntent, at the cost of that change not being restored.
     */
    public void showFragment(Fragment hideFragment, String barrage_type, boolean animate) {
        Fragment fragment = findFragment(barrage_type);
        if (fragment != null) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (animate) {
                trans.setCustomAnimations(2130771982, 2130771999, 2130771998, 2130771983);
            }
            if (hideFragment != null) {
                trans.hide(hideFragment);
            }
            if (fragment.isAdded()) {
                trans.show(fragment);
            } else {
                trans.add(R.id.fragment_container, fragment, barrage_type);
            }
            if (animate) {
                trans.addToBackStack(barrage_type);
            }
            trans.commitAllowingStateLoss();
        }
    }

    /**
     * The cached fragment gets the activity's city code, the name and the item before the
     * transaction, so reusing an already added instance still shows the new data.
     */
    public void showCommentFragment(Fragment hideFragment, String cityCode, String cityName, BarrageItemOfWord item, boolean animate) {
        if (commentFragment == null) {
            commentFragment = new BarrageCommentFragment();
        }
        commentFragment.setCity(this.cityCode, cityName);
        commentFragment.setBarrageItem(item);
        String barrageType = "barrage_comment_frag";
        if (commentFragment != null) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (animate) {
                trans.setCustomAnimations(2130771982, 2130771999, 2130771998, 2130771983);
            }
            if (hideFragment != null) {
                trans.hide(hideFragment);
            }
            if (commentFragment.isAdded()) {
                trans.show(commentFragment);
            } else {
                trans.add(R.id.fragment_container, commentFragment, barrageType);
            }
            if (animate) {
                trans.addToBackStack(barrageType);
            }
            trans.commitAllowingStateLoss();
        }
    }

    /**
     * Mirrors showCommentFragment for the official screen, with the same reuse of one cached
     * instance.
     */
    public void showOfficialFragment(Fragment hideFragment, String cityCode, String cityName, BarrageItemOfWord item, boolean animate) {
        if (officialFragment == null) {
            officialFragment = new OfficialBarrageFragment();
        }
        officialFragment.setCityName(this.cityCode, cityName);
        officialFragment.setBarrageItem(item);
        String barrageType = "barrage_official_frag";
        if (officialFragment != null) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (animate) {
                trans.setCustomAnimations(2130771982, 2130771999, 2130771998, 2130771983);
            }
            if (hideFragment != null) {
                trans.hide(hideFragment);
            }
            if (officialFragment.isAdded()) {
                trans.show(officialFragment);
            } else {
                trans.add(R.id.fragment_container, officialFragment, barrageType);
            }
            if (animate) {
                trans.addToBackStack(barrageType);
            }
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void onEmojiClicked(BarrageMessage msg, String type) {
        if ("comment_barrage".equals(type)) {
            if (commentFragment != null) {
                commentFragment.insertEmoji(msg);
            }
        } else if ("BarrageFragment".equals(type)) {
            if (barrageFragment != null) {
                barrageFragment.insertEmoji(msg);
            }
        }

    }


}
