/*
 * Shows one barrage item with its comment thread, a comment box with an emoji panel, and a like
 * button. initView reads the cached CommentList for barrageId from BarrageManager. bindComments
 * then uses its page, total and expiry to decide whether to show the cache or call loadMoreData.
 * Fetch answers arrive in onFetched, which only posts codes 10, 11 or 12 to the BarrageHandler, so
 * list and footer changes happen in handleMessage. Sending a comment sets the sending flag and
 * posts a 10 s timeout message; onFinish, onSendFailed or the timeout itself ends the send.
 * setBarrageItem should precede initView, because initView looks up the cache by whatever
 * barrageId holds at that moment.
 */
package com.qihoo.weather.barrage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.barrage.emoji.EmojiFragment;
import com.qihoo.weather.main.WeatherDetailActivityNew;
import com.qihoo.weather.view.LoginTipView;

import java.util.List;

import unnamed.AccountManager;
import unnamed.BarrageHandler;
import unnamed.BarrageManager;
import unnamed.BarrageMessage;
import unnamed.ByteLengthFilter;
import unnamed.ClickReporter;
import unnamed.Comment;
import unnamed.CommentAdapter;
import unnamed.CommentFetchThread;
import unnamed.CommentList;
import unnamed.CommentQueue;
import unnamed.ImageAlphaHelper;
import unnamed.LikeTask;
import unnamed.Logger2;
import unnamed.ToastUtils;

public class BarrageCommentFragment extends BaseBarrageFramgment implements View.OnClickListener, AbsListView.OnScrollListener, BarrageHandler.HandlerCallback, CommentFetchThread.FetchCallback, CommentQueue.ResultCallback, LikeTask.LikeResultListener, ByteLengthFilter.LengthListener {
    @Override
    public void onLikeResult(String key, boolean emotion, boolean like) {

    }

    public EmojiFragment emojiFragment;

    public TextView countView;
    public TextView contentView;
    public TextView timeView;
    public TextView titleView;
    public TextView weatherTextView;
    public ImageView weatherIconView;
    public EditText commentEditText;
    public TextView wordCountView;
    public TextView loadMoreView;
    public View loadingView;
    public View emojiContainer;
    public ImageView emojiToggle;

    public ListView commentListView;
    public View footerView;
    /**
     * Adapter position of the last row on screen. onScroll keeps it current, and
     * onScrollStateChanged compares it with the adapter's count to tell when the footer row is in
     * view.
     */
    public int lastVisibleIndex;

    public String cityName;
    /**
     * Non-null from the start, so barrageId.equals in onFetched cannot throw before setBarrageItem
     * sets the item's comment id; the approve click refuses to act while it is empty.
     */
    public String barrageId = "";
    public String cityId;
    public ByteLengthFilter inputFilter;
    public BarrageItemOfWord barrageItem;
    public CommentAdapter adapter;
    public LoginTipView commentLoginTipView;
    /**
     * Dispatches to handleMessage through this fragment's HandlerCallback; onFetched and
     * bindComments post their results here instead of touching views themselves.
     */
    public BarrageHandler handler = new BarrageHandler(this);

    /**
     * Set by loadMoreData and cleared at the end of every onFetched, whatever id it answers;
     * onScrollStateChanged starts no second fetch while it is true.
     */
    public volatile boolean loadingMore = false;
    /**
     * True from an accepted send until onFinish, onSendFailed or timeout message 200. While true
     * the send button only shows a wait toast, and because onFinish and onSendFailed return early
     * when it is false, an answer arriving after the timeout is ignored.
     */
    public volatile boolean sending = false;
    /**
     * Set only by a failed fetch (message 11); it makes a tap on the footer text retry
     * loadMoreData, and messages 10 and 12 clear it.
     */
    public boolean loadFailed = false;
    /**
     * Number of comments the thread should hold, taken from CommentList.getTotalWithNew or the
     * cache size; once the shown list reaches it, the footer is removed and scrolling to the end
     * stops fetching.
     */
    public int maxDataNum = 0;

    /**
     * A null list fetches at once. Page 0 means nothing stored: if the item reports replies a
     * fetch starts, otherwise CommentList.loadCache fills the list and it is shown, or message 12
     * is posted when it is empty. Any later page is kept only when it has not expired and its
     * total equals the item's reply count. Example: replyCount 8, cached total 6, not expired
     * gives 6 != 8, so the list is fetched again.
     */
    public final void bindComments(CommentList commentList) {
        if (commentList == null) {
            loadMoreData();
        } else {
            int commentNum = 0;
            if (barrageItem != null) {
                commentNum = barrageItem.getReplyCount();
            }

            if (commentList.getPage() == 0) { // no data stored to local
                if (commentNum > 0) { // there are comments at server
                    loadMoreData();
                } else { // none comment
                    CommentList.loadCache(commentList, cityId, barrageId);
                    List<Comment> lstCache = commentList.getComments();
                    // The cache size becomes the expected total, so onScroll and message 10
                    // compare against what is already shown.
                    maxDataNum = lstCache.size();
                    if (lstCache.size() > 0) {
                        commentListView.removeFooterView(footerView);
                        adapter.setComments(lstCache);
                        adapter.notifyDataSetChanged();
                    } else {
                        handler.sendEmptyMessage(12);
                    }
                }
            } else { // compare with data number or expired
                int commentNumWithNew = commentList.getTotalWithNew();
                int commentNumAtResponse = commentList.getTotal();
                boolean needFetch = commentList.isExpired();
                if (!needFetch && commentNumAtResponse == commentNum) { // local data is up to date
                    commentListView.removeFooterView(footerView);
                } else { // must fetch new data
                    // A list with new entries restarts from its first page, and maxDataNum drops
                    // to 0 until the fetch reports a fresh total.
                    if (commentNumWithNew > 0) {
                        commentList.reset(); // fetch again from the first page
                        maxDataNum = 0;
                    }
                    loadMoreData();
                }
            }
        }
    }

    /**
     * Resets the filter's running byte count together with the text, so the filter and the
     * now-empty box agree.
     */
    public final void clearInput() {
        if (commentEditText != null) {
            commentEditText.setText("");
        }
        if (inputFilter != null) {
            inputFilter.setCurrentBytes(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Posted 10 s after a send is accepted and removed in onFinish or onSendFailed. Clearing sending here
            // lets the user send again.
            case 200: // sending timed out
                sending = false;
                ToastUtils.showToast(getActivity(), R.string.comment_point_failed);
                break;
            case 12: // no comments
                loadFailed = false;
                if (loadingView != null && loadMoreView != null) {
                    loadMoreView.setEnabled(false);
                    loadMoreView.setText(R.string.lbs_fetching_nogerc);
                    loadingView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.VISIBLE);
                }
                break;
            case 10: // comments fetched
                loadFailed = false;
                loadMoreView.setEnabled(false);
                CommentList commentList = BarrageManager.getCityState(barrageId);
                if (commentList != null) {
                    List<Comment> lstAll = commentList.getComments();
                    adapter.setComments(lstAll);
                    // Example: with maxDataNum 25, a list of 20 keeps the footer for the next
                    // load, while a list of 25 removes it.
                    if (lstAll.size() >= maxDataNum) {
                        commentListView.removeFooterView(footerView);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case 11: // fetching failed
                if (loadingView != null && loadMoreView != null) {
                    loadFailed = true;
                    loadMoreView.setText(R.string.lbs_fetching_failed);
                    loadMoreView.setEnabled(true);
                    loadingView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.VISIBLE);
                }
                ToastUtils.showText(getActivity(), "评论数据加载失败！");
                break;
            case 110:
                ToastUtils.showToast(getActivity(), R.string.point_sucess);
                break;
            case 111:
                ToastUtils.showToast(getActivity(), R.string.comment_point_failed);
                break;
            case 112:
                ToastUtils.showToast(getActivity(), R.string.comment_point_full);
                break;
            default:
                break;
        }
    }

    /**
     * Asks BarrageManager to fetch comments for this city and item, with this fragment as the
     * FetchCallback; onFetched clears loadingMore when it answers.
     */
    public final void loadMoreData() {
        Logger2.debug("barrage", "-----------barrageComment loadMoreData");
        loadingMore = true;
        BarrageManager.fetchComments(cityId, barrageId, this);
    }

    /**
     * Finishes the activity when this fragment is the only page left; otherwise it pops back to
     * the previous fragment.
     */
    public final void closePage() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Does nothing until the view exists, so setBarrageItem can run earlier; initView calls it
     * again after binding.
     */
    public final void updateBarrageView() {
        if (!isViewCreated()) {
            return;
        }
        if (barrageItem != null) {
            if (contentView != null) {
                contentView.setText(barrageItem.getText());
            }
            if (timeView != null) {
                timeView.setText(barrageItem.getFormattedTime());
            }
            if (countView != null) {
                int approveNum = barrageItem.getAgreeCount();
                // The stored approval adds one to the item's count, e.g. agreeCount 4 shows as 5,
                // matching the value the approve click saves.
                if (BarrageManager.isApprovedComment(barrageId)) {
                    approveNum += 1;
                }
                String likeText = getString(R.string.like_count, "" + approveNum);
                countView.setText(likeText);
            }
        }

        // The icon and weather text views are used whenever the title view is present, and their
        // values come from static fields of WeatherDetailActivityNew.
        if (titleView != null) {
            titleView.setText(cityName);
            weatherIconView.setImageResource(WeatherDetailActivityNew.weatherIconRes);
            weatherTextView.setText(WeatherDetailActivityNew.tempText);
        }

        String weatherText = getString(R.string.weather_city_format, cityName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                closePage();
                break;
            case R.id.comment_emoji_action:
                // The container's visibility is flipped first; the selected state of the toggle
                // then decides whether the panel or the keyboard takes over.
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                } else {
                    emojiContainer.setVisibility(View.VISIBLE);
                }
                // Selected means the panel is open: closing it brings the keyboard back through
                // toggleSoftInput. Opening it focuses the input first, so emoji land in the
                // comment box, and then hides the keyboard.
                if (emojiToggle.isSelected()) {
                    InputMethodManager softMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    softMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    toggleEmojiPanel(false);
                    emojiToggle.setSelected(false);
                } else {
                    commentEditText.requestFocus();
                    // 打开表情时，先隐藏软键盘
                    InputMethodManager tempInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    tempInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    toggleEmojiPanel(true);
                    emojiToggle.setSelected(true);
                }
                break;
            case R.id.comment_input_box:
                // Tapping the input box closes an open emoji panel so the keyboard can take its
                // place.
                if (emojiToggle.isSelected()) {
                    toggleEmojiPanel(false);
                    emojiToggle.setSelected(false);
                    emojiContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_comment_send:
                // A second tap during a send only shows a wait toast.
                if (sending) {
                    ToastUtils.showMessage(getActivity(), "正在发送评论，请稍等...", 1);
                    return;
                }
                Editable text = commentEditText.getText();
                if (text != null) {
                    String comment = text.toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        boolean canSend = AccountManager.getInstance().getUserInfo().sendComment(getActivity(), cityId, barrageId, comment, cityName, this);
                        // Only an accepted request marks the fragment as sending and posts the
                        // 10000 ms timeout 200, which handleMessage turns into a failure toast.
                        if (canSend) {
                            sending = true;
                            handler.sendEmptyMessageDelayed(200, 10000L);
                        }
                    } else {
                        // Whitespace-only input is cleared and the filter count reset, the same
                        // steps as clearInput, before the empty-input toast.
                        commentEditText.setText("");
                        inputFilter.setCurrentBytes(0);
                        ToastUtils.showToast(context, R.string.clean_stuff_tip_empty);
                    }
                } else {
                    ToastUtils.showToast(context, R.string.clean_stuff_tip_empty);
                }
                break;
            case R.id.btn_approve:
                // Approving needs an item; a user who already liked or disliked it only gets a
                // toast.
                if (TextUtils.isEmpty(barrageId) || barrageItem == null) {
                    return;
                }
                if (BarrageManager.isApprovedComment(barrageId)) {
                    ToastUtils.showText(getActivity(), "您已经赞过此吐槽了");
                    return;
                } else if (BarrageManager.isDiApprovedComment(barrageId)) {
                    ToastUtils.showText(getActivity(), "您已经踩过此吐槽了");
                    return;
                }
                BarrageManager.submitConsent(barrageId, true, this);
                // The count is raised locally right after submitting, without waiting for the
                // result. saveApprovedComment stores it with the id, and the like drawable marks
                // the button. Example: agreeCount 4 shows 5.
                int likeCount = barrageItem.getAgreeCount() + 1;
                BarrageManager.saveApprovedComment(barrageId, likeCount);
                countView.setText(getString(R.string.like_count, "" + likeCount));
                Drawable likeDraw = getResources().getDrawable(R.drawable.selector_comment_like);
                likeDraw.setBounds(0, 0, likeDraw.getMinimumWidth(), likeDraw.getMinimumHeight());
                countView.setCompoundDrawables(likeDraw, null, null, null);
                break;
            case R.id.load_more:
                // Footer taps only act after a failed load; in the no-comments state the text is
                // disabled.
                if (loadFailed) { // retry
                    loadMoreData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish() {
        if (handler == null || !sending) {
            return;
        }
        sending = false;
        handler.removeMessages(200);
        clearInput();
        CommentList commentList = BarrageManager.getCityState(barrageId);
        if (commentList != null) {
            maxDataNum = commentList.getTotalWithNew();
            List<Comment> lstAll = commentList.getComments();
            if (lstAll.size() >= maxDataNum) {
                commentListView.removeFooterView(footerView);
            }
            adapter.setComments(lstAll);
            adapter.notifyDataSetChanged();
        }
        hideAllPanels();
        ToastUtils.showToast(getActivity(), R.string.comment_posted);
    }

    @Override
    public void onSendFailed(int error, String errDesc) {
        if (handler == null || !sending) {
            return;
        }
        sending = false;
        handler.removeMessages(200);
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 3 and 8 visible rows give index 10.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        Logger2.debug("barrage", "-----------onScroll, totalItemCount:" + totalItemCount + ", mMaxDataNum:" + maxDataNum + ", lastVisibleIndex:" + lastVisibleIndex);
        // The check assumes two non-comment rows in the list's count. Equality with maxDataNum + 2
        // means every comment is loaded, e.g. maxDataNum 5 and 7 rows; the != 2 test keeps the
        // footer when there are no comments, i.e. maxDataNum 0.
        if (totalItemCount != 2 && totalItemCount == maxDataNum + 2) {
            commentListView.removeFooterView(footerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fetches more when scrolling stops with the footer in view. Without a header, the
        // footer's position equals the adapter count, e.g. 20 comments at 0–19 put it at 20. It
        // skips when a fetch is running or all maxDataNum comments are shown, and swaps the footer
        // text for the spinner first.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
            if (loadingMore) {
                return;
            }
            if (maxDataNum == adapter.getCount()) {
                return;
            }
            Logger2.debug("barrage", "-----------onScrollStateChanged, mAdapter.getCount():" + adapter.getCount());
            loadingView.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
            loadMoreData();
        }
    }

    @Override
    public void onLimitReached(int limit) {
        if (wordCountView != null) {
            wordCountView.setText(limit + "/20");
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        clearInput();
        if (inputFilter != null) {
            inputFilter.setShowToast(true);
        }
    }

    /**
     * The code is kept as cityId, used in fetches, cache lookups and sends.
     */
    public void setCity(String code, String cityName) {
        cityId = code;
        this.cityName = cityName;
    }

    /**
     * A null item leaves the previous barrageId in place; the header is refreshed only if the view
     * already exists.
     */
    public void setBarrageItem(BarrageItemOfWord barrageItem) {
        this.barrageItem = barrageItem;
        if (barrageItem != null) {
            barrageId = barrageItem.getCommentId();
            Logger2.debug("barrage", "barrage comment setBarrageItem, mBarrageId:" + barrageId);
        }
        updateBarrageView();
        ClickReporter.reportInstall(2025);
    }

    @Override
    public void initView(View view) {
        Logger2.debug("barrage", "barrage comment init view.");
        emojiFragment = null;
        view.findViewById(R.id.bottom_layout);
        titleView = (TextView) view.findViewById(R.id.city_name);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        weatherTextView = (TextView) view.findViewById(R.id.weather_text);
        weatherIconView = (ImageView) view.findViewById(R.id.weather_icon);

        emojiToggle = (ImageView) view.findViewById(R.id.comment_emoji_action);
        emojiToggle.setOnClickListener(this);
        ImageAlphaHelper.setImageAlpha(emojiToggle, 0x7d);

        emojiContainer = view.findViewById(R.id.comment_input_emoji_container);

        commentEditText = (EditText) view.findViewById(R.id.comment_input_box);
        commentEditText.setOnClickListener(this);
        // Input passes through a ByteLengthFilter with limit 20, whose length reports arrive in
        // onLimitReached.
        inputFilter = new ByteLengthFilter(20);
        inputFilter.setListener(this);
        commentEditText.setFilters(new InputFilter[] { inputFilter });

        commentListView = (ListView) view.findViewById(R.id.comment_list_view);
        // Tapping any comment closes the emoji panel.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BarrageCommentFragment.hideEmojiPanelOf(BarrageCommentFragment.this);
            }
        });
        footerView = getActivity().getLayoutInflater().inflate(R.layout.lbs_loading_layout, null);
        // The footer is added before setAdapter; older ListView versions accept footers only
        // before an adapter is set.
        commentListView.addFooterView(footerView);
        loadingView = footerView.findViewById(R.id.loading_pb);
        loadMoreView = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreView.setOnClickListener(this);
        CommentList commentList = BarrageManager.getCityState(barrageId);
        // The adapter is made once and kept across view recreation; it is filled from the cached
        // list when one exists.
        if (adapter == null) {
            adapter = new CommentAdapter(getActivity());
        }
        if (commentList != null) {
            maxDataNum = commentList.getTotalWithNew();
            adapter.setComments(commentList.getComments());
        }
        commentListView.setAdapter(adapter);
        commentListView.setOnScrollListener(this);

        contentView = (TextView) view.findViewById(R.id.barrage_content_bottom);
        timeView = (TextView) view.findViewById(R.id.barrage_time_bottom);
        countView = (TextView) view.findViewById(R.id.btn_approve);
        countView.setOnClickListener(this);
        view.findViewById(R.id.btn_comment_send).setOnClickListener(this);
        // Runs after the adapter and footer are in place, since bindComments may remove the footer
        // or fill the adapter.
        bindComments(commentList);
        updateBarrageView();

        wordCountView = (TextView) view.findViewById(R.id.word_count);
        wordCountView.setText("0/20");
        // Restores the liked look of the button when this item was approved earlier.
        if (BarrageManager.isApprovedComment(barrageId)) {
            Drawable likeDrawable = getResources().getDrawable(R.drawable.selector_comment_like);
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
            countView.setCompoundDrawables(likeDrawable, null, null, null);
        }
        commentLoginTipView = (LoginTipView) view.findViewById(R.id.login_tip_comment);
    }

    /**
     * Closes both the emoji panel and the soft keyboard, as onFinish does after a post.
     */
    public final void hideAllPanels() {
        hideEmojiPanel();
        if (commentEditText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the EmojiFragment and also sets the container to GONE, so both the fragment and its
     * space disappear.
     */
    public final void hideEmojiPanel() {
        if (emojiToggle.isSelected()) {
            toggleEmojiPanel(false);
            emojiToggle.setSelected(false);
        }
        if (emojiContainer.getVisibility() == View.VISIBLE) {
            emojiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * ":back:" sends a soft-keyboard delete key event, so deletion goes through the EditText's own
     * key handling, and ":blank:" is ignored. Any other code replaces the selection; min and max
     * cover selections made right to left, e.g. 5 to 2 replaces characters 2–4. A negative start
     * means no cursor, so the code is appended.
     */
    public void insertEmoji(BarrageMessage message) {
        if (commentEditText != null && message != null) {
            String code = message.getCode();
            if (":back:".equals(code)) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                commentEditText.dispatchKeyEvent(event);
            } else if (":blank:".equals(code)) {
                // nothing
            } else {
                int start = commentEditText.getSelectionStart();
                int end = commentEditText.getSelectionEnd();
                if (start < 0) {
                    commentEditText.append(code);
                } else {
                    commentEditText.getText().replace(Math.min(start, end), Math.max(start, end), code, 0, code.length());
                }
            }
        }
    }

    /**
     * The first show adds a new EmojiFragment into the container, and later calls show or hide
     * that same instance; hiding before any show does nothing. commitAllowingStateLoss keeps a
     * commit after saved state from throwing.
     */
    public final void toggleEmojiPanel(boolean show) {
        if (show) {
            FragmentManager fragmentManager = getFragmentManager();
            if (emojiFragment == null) {
                emojiFragment = new EmojiFragment();
                emojiFragment.setKeyword("comment_barrage");
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.comment_input_emoji_container, emojiFragment);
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

    @Override
    public LoginTipView createLoginTipView() {
        return commentLoginTipView;
    }

    @Override
    public void onFetched(String fetchedId, boolean success) {
        if (barrageId.equals(fetchedId)) {
            // Stays -1 when no total is known, which skips the BarrageManager update below.
            int total = -1;
            CommentList commentList = BarrageManager.getCityState(barrageId);
            if (commentList != null) {
                maxDataNum = commentList.getTotalWithNew();
            }
            if (success) {
                total = commentList.getTotal();
                handler.sendEmptyMessage(10);
            } else {
                boolean needNotify = true;
                if (commentList != null && commentList.getPage() == 1) {
                    int totalNumWithNew = commentList.getTotalWithNew();
                    if (totalNumWithNew == 0) {
                        needNotify = false;
                        handler.sendEmptyMessage(12);
                    }
                    total = commentList.getTotal();
                }
                if (needNotify) {
                    handler.sendEmptyMessage(11);
                }
            }
            // A known total that differs from the item's reply count is stored in
            // BarrageManager.state together with the item's comment id in pendingId.
            if (total > -1 && barrageItem != null && total != barrageItem.getReplyCount()) {
                BarrageManager.state = total;
                BarrageManager.pendingId = barrageItem.getCommentId();
            }
        }
        Logger2.debug("barrage", "----onPullCompleted, barrageId:" + fetchedId + ", success:" + success);
        loadingMore = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barrage_comment;
    }

    /**
     * Called from the anonymous item-click listener set up in initView.
     */
    public static void hideEmojiPanelOf(BarrageCommentFragment fragment) {
        fragment.hideEmojiPanel();
    }
}
