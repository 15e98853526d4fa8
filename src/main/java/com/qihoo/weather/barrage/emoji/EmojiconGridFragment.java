/*
 * One page of emoticons in a grid. newInstance puts the entries and the page keyword into the
 * fragment's arguments, and initView reads them back when BaseFragment builds the view and sets up
 * the grid adapter. A tap on a cell reports that cell's entry and the keyword to the host
 * activity.
 */
package com.qihoo.weather.barrage.emoji;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qihoo.weather.R;
import com.qihoo.weather.barrage.BaseFragment;

import unnamed.BarrageMessage;
import unnamed.EmojiconPages;

/**
 * Grid page of emoticons. A tap hands the entry and this page's keyword to the host activity's
 * EmojiClickListener.
 */
public class EmojiconGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public BarrageMessage[] emojicons;
    public String keyword;

    public interface EmojiClickListener {
        void onEmojiClicked(BarrageMessage msg, String type);
    }

    /**
     * The arguments, not the fields, survive the fragment being recreated, so initView rereads
     * both entries and keyword from them.
     */
    public static EmojiconGridFragment newInstance(BarrageMessage[] emojicons, String keyword) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        fragment.keyword = keyword;
        Bundle bundle = new Bundle();
        bundle.putSerializable("emojicons", emojicons);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        // Without arguments the grid falls back to EmojiconPages.emojiPageOne, and keyword keeps
        // whatever the field already holds.
        emojicons = getArguments() == null ? EmojiconPages.emojiPageOne : (BarrageMessage[]) getArguments().getSerializable("emojicons");
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword", keyword);
        }
        gridView.setAdapter(new TextGridFragment.EmojiTextAdapter(view.getContext(), emojicons));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A host that doesn't implement EmojiClickListener gets no callback. The cast of the item
        // relies on the adapter returning BarrageMessage entries.
        if (getActivity() instanceof EmojiClickListener) {
            ((EmojiClickListener) getActivity()).onEmojiClicked((BarrageMessage) parent.getItemAtPosition(position), keyword);
        }
    }
}
