/*
 * Shows the about screen: the app version, a disclaimer link and a row that copies a number on
 * long press. The title bar comes from BaseActivity, fed by the three getters. The activity itself
 * listens for the disclaimer click and the row's long press, and sends each to its own method.
 */
package com.qihoo.weather.setting

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.qihoo.weather.BaseActivity
import com.qihoo.weather.WeatherApp
import com.qihoo.weather.WebViewActivity

import net.renrira.launcher.widget.clockweather.R

import unnamed.AppUtils
import unnamed.ToastUtils

class AboutSetting : BaseActivity(), View.OnClickListener, View.OnLongClickListener {
    override fun getTitleText(): String {
        return resources.getString(R.string.about_setting_title)
    }

    override fun getBackButtonId(): Int {
        return net.renrira.launcher.widget.clockweather.R.id.five_back_button
    }

    override fun getTitleViewId(): Int {
        return butterknife.R.id.title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // Must come before the findViewById calls below, and it is where BaseActivity wires the
        // title bar from the getters above.
        setContentView(net.renrira.launcher.widget.clockweather.R.layout.activity_about_setting)
        (findViewById(R.id.about_setting_version) as TextView).setText(AppUtils.getVersionName(getApplicationContext()))
        (findViewById(R.id.txt_disclaimer) as TextView).setOnClickListener(this);
        (findViewById(R.id.layout_qq_group) as LinearLayout).setOnLongClickListener(this);
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so this close uses the slide animation instead of the
        // default one.
        overridePendingTransition(net.renrira.launcher.widget.clockweather.R.anim.pull_out_from_left, net.renrira.launcher.widget.clockweather.R.anim.push_in_to_right)
    }

    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id == R.id.txt_disclaimer) {
            openLicense()
        }
    }
    public fun openLicense() {
        // Online, the disclaimer page loads from the web; offline, the copy bundled in the app's
        // assets is shown instead, with the same title.
        if (AppUtils.isNetworkAvailable(WeatherApp.getContext())) {
            WebViewActivity.launch(WeatherApp.getContext(), "http://weather.example/license.html", WeatherApp.getContext().getString(R.string.disclaimer))
        } else {
            WebViewActivity.launch(WeatherApp.getContext(), "file:///android_asset/license.html", WeatherApp.getContext().getString(R.string.disclaimer))
        }
    }

    /**
     * Any other view, or a null view, returns false so the long press is not consumed.
     */
    override fun onLongClick(v: View?):Boolean {
        val id = v?.getId()
        when (id) {
            R.id.layout_qq_group -> return copyToClipboard()
        }
        return false
    }

    public fun copyToClipboard():Boolean {
        val myClipboard: ClipboardManager

        myClipboard = WeatherApp.getContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager;
        val qq_number = getString(R.string.qq_number)
        myClipboard.setText(qq_number)
        ToastUtils.showToast(WeatherApp.getContext(), R.string.qq_number_copied);

        // Returns false even after copying, so onLongClick reports the long press as not consumed.
        return false
    }
}
