/*
 * Shows a city's scrolling barrage view with a box for posting a new barrage, an emoji panel and a
 * progress dialog while sending. setCity stores the city and, once the view exists, passes it to
 * BarrageView. The view runs only while the fragment is resumed and not hidden. A post goes
 * through AccountManager's sendBarrage with this fragment as ResultCallback, and the sending flag
 * and dialog remain until onFinish or onSendFailed. Tapping an item hands it to the hosting
 * BarrageActivity to open the comment page.
 */
package com.qihoo.weather.barrage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.barrage.emoji.EmojiFragment;
import com.qihoo.weather.barrage.emoji.EmojiconEditText;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.dialog.ProgressDialog;
import com.qihoo.weather.main.WeatherDetailActivityNew;
import com.qihoo.weather.view.LoginTipView;

import unnamed.AccountManager;
import unnamed.BarrageManager;
import unnamed.BarrageMessage;
import unnamed.ByteLengthFilter;
import unnamed.CommentQueue;
import unnamed.ToastUtils;

public class BarrageFragment extends BaseBarrageFramgment implements View.OnClickListener, BarrageView.OnItemClickListener, ByteLengthFilter.LengthListener, CommentQueue.ResultCallback {

    public ImageView emojiToggle;
    public ImageView weatherIconView;
    public FrameLayout emojiContainer;
    public EmojiFragment emojiFragment;

    public View touchArea;
    public TextView sendView;
    public TextView countView;
    public TextView titleView;
    public TextView weatherTextView;
    public EmojiconEditText inputEditText;
    public ByteLengthFilter inputFilter;
    public BarrageView barrageView;

    public String cityKey;
    public String cityName;
    /**
     * Blocks repeated posts: it is set only when sendBarrage accepts and cleared by onFinish or
     * onSendFailed; no timeout clears it.
     */
    public volatile boolean sending;
    public LoginTipView barrageLoginTipView;
    /**
     * Built once by showProgress and reused for later sends.
     */
    public ProgressDialog sendProgressDialog = null;

    @Override
    public LoginTipView createLoginTipView() {
        return barrageLoginTipView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Any exception from dismiss is printed and not rethrown, so the callbacks go on to show their
     * toasts.
     */
    public final void dismissProgress() {
        if (sendProgressDialog != null) {
            try {
                sendProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            // Tapping the area outside the input hides the soft keyboard.
            case R.id.touch_area:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.btn_back:
                // Back goes through the activity's own back handling rather than closing this
                // fragment directly.
                getActivity().onBackPressed();
                break;
            case R.id.barrage_emoji_action:
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                } else {
                    emojiContainer.setVisibility(View.VISIBLE);
                }

                // Selected means the panel is open: closing it brings the keyboard back. Opening
                // it focuses the input first, so emoji land in this box, then hides the keyboard.
                if (emojiToggle.isSelected()) {
                    InputMethodManager softMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    softMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    toggleEmojiPanel(false);
                    emojiToggle.setSelected(false);
                } else {
                    inputEditText.requestFocus();
                    InputMethodManager tempInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    tempInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    toggleEmojiPanel(true);
                    emojiToggle.setSelected(true);
                }
                break;
            case R.id.barrage_input_box:
                // Tapping the input box closes an open emoji panel so the keyboard can take its
                // place.
                if (emojiToggle.isSelected()) {
                    toggleEmojiPanel(false);
                    emojiToggle.setSelected(false);
                    emojiContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.barrage_post_button:
                // Taps during a send are ignored without a message.
                if (sending) {
                    return;
                }
                Editable text = inputEditText.getText();
                if (text != null) {
                    String message = text.toString().trim();
                    if (!TextUtils.isEmpty(message)) {
                        boolean canSend = AccountManager.getInstance().getUserInfo().sendBarrage(getActivity(), cityKey, "0", message, cityName, this);
                        // The progress dialog and sending flag appear only when sendBarrage
                        // accepts the request.
                        if (canSend) {
                            sending = true;
                            showProgress();
                        }
                    } else {
                        // Whitespace-only input is cleared and the filter count reset before the
                        // empty-input toast.
                        inputEditText.setText("");
                        inputFilter.setCurrentBytes(0);
                        ToastUtils.showToast(context, R.string.text_barrage_empty);
                    }
                } else {
                    ToastUtils.showToast(context, R.string.text_barrage_empty);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        sending = false;
        dismissProgress();
        ToastUtils.showText(WeatherApp.getContext(), WeatherApp.getContext().getString(R.string.text_barragesend_success));
        BarrageManager.enableBarrage(WeatherApp.getContext(), false);
        if (inputEditText != null) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            inputEditText.setText("");
            emojiContainer.setVisibility(View.GONE);
            toggleEmojiPanel(false);
            emojiToggle.setSelected(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Keeps BarrageView running only while the fragment is visible; onPause and onResume do
        // the same across the lifecycle.
        if (hidden) {
            barrageView.stop();
        } else {
            barrageView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        barrageView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        barrageView.start();
    }

    /**
     * Expects a non-null city; the view update is skipped until the view exists, and initView
     * calls refreshCityInfo again.
     */
    public void setCity(City city) {
        cityKey = city.getCityCode();
        cityName = city.getCityName();
        refreshCityInfo();
    }

    public final void refreshCityInfo() {
        if (!isViewCreated()) {
            return;
        }
        // Title and weather views are set only when the barrage view was found; the weather icon
        // and text come from static fields of WeatherDetailActivityNew.
        if (barrageView != null) {
            barrageView.setBarrageCity(cityKey, cityName);
            titleView.setText(cityName);
            weatherIconView.setImageResource(WeatherDetailActivityNew.weatherIconRes);
            weatherTextView.setText(WeatherDetailActivityNew.tempText);
        }

        String weatherText = getString(R.string.weather_city_format, cityName);
    }

    @Override
    public void onItemClick(String barrageKey, String cityName, BarrageItemOfWord barrageItem) {
        // Highlighted items open nothing; a null item still opens the comment page. The cast
        // requires a BarrageActivity as host.
        if (barrageItem == null || !barrageItem.isHighlighted()) {
            ((BarrageActivity) getActivity()).showCommentFragment(this, barrageKey, cityName, barrageItem, true);
        }
    }

    @Override
    public void onLimitReached(int limit) {
        // Shows the length reported by the filter against the same limit of 20 it was built with.
        if (countView != null) {
            countView.setText(limit + "/20");
        }
    }

    @Override
    public void initView(View view) {
        touchArea = view.findViewById(R.id.touch_area);
        touchArea.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.city_name);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        barrageView = (BarrageView) view.findViewById(R.id.barage_view);
        barrageView.setOnBarrageItemClickListener(this);
        inputEditText = (EmojiconEditText) view.findViewById(R.id.barrage_input_box);

        countView = (TextView) view.findViewById(R.id.word_count);
        countView.setText("0/20");

        emojiToggle = (ImageView) view.findViewById(R.id.barrage_emoji_action);
        emojiToggle.setOnClickListener(this);

        sendView = (TextView) view.findViewById(R.id.barrage_post_button);
        sendView.setOnClickListener(this);

        emojiContainer = (FrameLayout) view.findViewById(R.id.barrage_input_emoji_container);

        // Input passes through a ByteLengthFilter with limit 20, whose length reports arrive in
        // onLimitReached; the counter starts at "0/20".
        inputFilter = new ByteLengthFilter(20);
        inputFilter.setListener(this);
        inputFilter.setShowToast(true);
        inputEditText.setFilters(new InputFilter[] { inputFilter });

        inputEditText.setOnClickListener(this);
        weatherTextView = (TextView) view.findViewById(R.id.weather_text);
        weatherIconView = (ImageView) view.findViewById(R.id.weather_icon);

        // Pushes a city set before the view existed into the barrage view and header.
        refreshCityInfo();
        barrageLoginTipView = (LoginTipView) view.findViewById(R.id.login_tip);
    }

    /**
     * ":back:" sends a soft-keyboard delete key event and ":blank:" is ignored. Other codes
     * replace the selection, ordered with min and max, or are appended when there is no cursor.
     */
    public void insertEmoji(BarrageMessage message) {
        if (inputEditText != null && message != null) {
            String code = message.getCode();
            if (":back:".equals(code)) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                inputEditText.dispatchKeyEvent(event);
            } else if (":blank:".equals(code)) {
                // nothing
            } else {
                int start = inputEditText.getSelectionStart();
                int end = inputEditText.getSelectionEnd();
                if (start < 0) {
                    inputEditText.append(code);
                } else {
                    inputEditText.getText().replace(Math.min(start, end), Math.max(start, end), code, 0, code.length());
                }
            }
        }
    }

    /**
     * The first show adds a new EmojiFragment into the container, and later calls show or hide
     * that same instance. commitAllowingStateLoss keeps a commit after saved state from throwing.
     */
    public final void toggleEmojiPanel(boolean show) {
        if (show) {
            FragmentManager fragmentManager = getFragmentManager();
            if (emojiFragment == null) {
                emojiFragment = new EmojiFragment();
                emojiFragment.setKeyword("BarrageFragment");
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.barrage_input_emoji_container, emojiFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(emojiFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            if (emojiFragment != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.hide(emojiFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The dialog is built on the first send and shown again for each later one.
     */
    public final void showProgress() {
        if (sendProgressDialog == null) {
            ProgressDialog.Builder builder = new ProgressDialog.Builder();
            builder.setTitle(getString(R.string.title_send_barrage));
            builder.setContent(getString(R.string.text_send_barrage));
            sendProgressDialog = builder.build(context);
        }
        sendProgressDialog.show();
    }

    @Override
    public void onSendFailed(int error, String errDesc) {
        sending = false;
        dismissProgress();
        if (error == 303 || error == 1042) {
            ToastUtils.showToast(WeatherApp.getContext(), R.string.text_no_emoji);
        } else if (error == 110) {
            ToastUtils.showText(WeatherApp.getContext(), WeatherApp.getContext().getString(R.string.text_barragesend_limit));
        } else if (error == 111) {
            ToastUtils.showText(WeatherApp.getContext(), WeatherApp.getContext().getString(R.string.text_barragesend_banwords));
        } else if (error == 112) {
            ToastUtils.showText(WeatherApp.getContext(), WeatherApp.getContext().getString(R.string.text_barragesend_verification));
        } else {
            ToastUtils.showText(WeatherApp.getContext(), errDesc);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_barrage_comment;
    }
}
