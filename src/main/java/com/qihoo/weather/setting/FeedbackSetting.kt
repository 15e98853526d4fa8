/*
 * Collects a feedback message and an optional contact and keeps both as drafts in the
 * "foreground_pref" preferences. Tapping the title bar's send text passes them to FeedbackSender.
 * The sender's reply arrives as a Message on the handler, which dismisses the progress dialog. On
 * success the screen finishes; after a failure it stays open.
 */
package com.qihoo.weather.setting

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.qihoo.weather.BaseActivity

import net.renrira.launcher.widget.clockweather.R

import unnamed.AppUtils
import unnamed.FeedbackSender
import unnamed.NavigationBarUtils
import unnamed.PreferenceHelper
import unnamed.SystemUtils
import unnamed.ToastUtils

class FeedbackSetting : BaseActivity(), View.OnClickListener {
    override fun getTitleText(): String {
        return resources.getString(R.string.feedback_setting_title)
    }

    override fun getBackButtonId(): Int {
        return R.id.five_back_button
    }
    override fun getTitleViewId(): Int {
        return R.id.title
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_setting_feedback);
        NavigationBarUtils.hideNavigationBar(this.getWindow())

        (findViewById(R.id.feedback_content_edit) as EditText).addTextChangedListener(object : TextWatcher {
            // Updates the counter after each edit with the current length against 100; for
            // example, 42 characters shows "42/100".
            override fun afterTextChanged(s: Editable) {
                (findViewById(R.id.txt_feedbcak_count) as TextView).setText(s.length.toString() + "/100")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        (findViewById(R.id.txt_title_right) as TextView).setVisibility(View.VISIBLE);
        (findViewById(R.id.txt_title_right) as TextView).setTextColor(resources.getColor(R.color.menu_text_color))
        (findViewById(R.id.txt_title_right) as TextView).setText(R.string.txt_feedback_save_send)
        (findViewById(R.id.txt_title_right) as TextView).setOnClickListener(this)
        // Restores drafts from an earlier visit; an empty stored value leaves the field as the
        // layout set it.
        val content = PreferenceHelper.getPrefString("foreground_pref",
                this,"feedback_content","")
        if (content.length > 0) {
            (findViewById(R.id.feedback_content_edit) as EditText).setText(content)
        }
        val contact = PreferenceHelper.getPrefString("foreground_pref",
                this,"feedback_contact","");
        if (contact.length > 0) {
            (findViewById(R.id.feedback_number_edit) as EditText).setText(contact)
        }
        // Created once here and only shown by submitFeedback, so the !! there relies on onCreate
        // having run first.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage(getString(R.string.txt_feedback_sending_message))
    }

    var progressDialog: ProgressDialog? = null

    override fun onClick(v:View) {
        when(v.getId()){
            R.id.txt_title_right -> submitFeedback()
            else -> return
        }
    }

    public fun submitFeedback() {
        val contentEdit = findViewById(R.id.feedback_content_edit) as EditText
        var content  = contentEdit.text.toString()
        // The draft is saved as typed before any check, so empty or offline attempts also keep it
        // for the next visit.
        PreferenceHelper.setPrefString("foreground_pref",this,"feedback_content",content)
        val contactEdit = findViewById(R.id.feedback_number_edit) as EditText
        var contact  = contactEdit.text.toString()
        if (content.trim().length == 0) {
            ToastUtils.showToast(getApplicationContext(),R.string.txt_input_feedback_content)
        } else if(AppUtils.isNetworkAvailable(this)){
                progressDialog!!.show()
                // Longer content is cut to its first 300 characters before sending; the draft
                // saved above keeps the full text.
                if (content.length > 300) {
                    content = content.substring(0,300)
                }
                val trim = contact.trim()
                // The contact is trimmed only when its trimmed form exceeds 40 characters, then
                // cut to 40. A 45-character contact keeps its first 40, while a short one is sent
                // with its spaces.
                if (trim.length > 40) {
                    contact = trim.trim().substring(0,40)
                }
                PreferenceHelper.setPrefString("foreground_pref",this,"feedback_contact",contact)
                // The sender gets the handler so its result can come back as a Message; the body
                // also carries the SDK level, package name and version code.
                FeedbackSender.sendFeedback(handler, FeedbackSender.buildFeedbackBody(
                        content,contact,
                        Build.VERSION.SDK_INT.toString(),
                        this.getPackageName(),"", SystemUtils.getVersionCode(this).toString(),"","")
                )
        } else {
            ToastUtils.showToast(this.getApplicationContext(),R.string.toast_network_not_connected)
        }
    }

    val handler : Handler ;

    /**
     * Runs at construction, before onCreate, so the handler exists before any send.
     * Handler(Callback) binds to the constructing thread's Looper, which for an activity is the
     * main thread, so the callbacks can touch views.
     */
    init {


        handler = Handler(object : android.os.Handler.Callback{
            override fun handleMessage(msg:Message):Boolean {
                // 130: feedback sent, 131: sending failed
                when (msg.what){
                    130 -> {
                        onSubmitSuccess()
                    }
                    131 -> {
                        onSubmitFailed()
                    }
                }
                // Returns true for every what value, so other messages are also treated as
                // handled.
                return true;
            }
        })
    }

    fun onSubmitSuccess():Unit {
        val progressDialog = this.progressDialog
        if (progressDialog != null  ) {
            if( progressDialog.isShowing()) {
                progressDialog.dismiss()
            }
        }
        // Success clears the content draft but keeps the saved contact for next time.
        PreferenceHelper.setPrefString("foreground_pref",this,"feedback_content","");
        ToastUtils.showToast(this,R.string.txt_feedback_success);
        finish();
    }

    fun onSubmitFailed() {
        val progressDialog = this.progressDialog
        if (progressDialog != null  ) {
            if( progressDialog.isShowing()) {
                progressDialog.dismiss()
            }
        }
        // Failure also clears the stored draft, though the text stays in the field while the
        // screen is open.
        PreferenceHelper.setPrefString("foreground_pref",this,"feedback_content","");
        ToastUtils.showToast(this,R.string.txt_feedback_failed);
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(net.renrira.launcher.widget.clockweather.R.anim.pull_out_from_left, net.renrira.launcher.widget.clockweather.R.anim.push_in_to_right)
    }
}
