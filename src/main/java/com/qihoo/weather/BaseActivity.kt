/*
 * Gives settings screens a shared title bar: once a layout is set, the back button calls finish()
 * and the title view shows the subclass's text, both found by ids the subclass returns.
 */
package com.qihoo.weather

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import unnamed.Logger2

abstract class BaseActivity : Activity() {

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        //title back button
        try {
            val backButton = findViewById(getBackButtonId()) as ImageView
            backButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
            //title text
            val title = findViewById(getTitleViewId()) as TextView
            title.setText(getTitleText())
        } catch (e: Exception) {
            // A missing id or a view of another type ends up here; the error is only logged and
            // the title bar stays unwired.
            Logger2.error("TRACE", "Base activity get title views errot")
        }

    }

    abstract fun getTitleText(): String

    abstract fun getBackButtonId(): Int

    abstract fun getTitleViewId(): Int
}
