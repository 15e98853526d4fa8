/*
 * Shows a page of text-style barrage messages as images in a grid, as an EmojiconGridFragment
 * variant. newInstance stores the page array and keyword in the arguments; initView reads them
 * back, falls back to textPageOne when there are no arguments, fills the GridView through
 * EmojiTextAdapter and sends item clicks to the inherited listener.
 */
package com.qihoo.weather.barrage.emoji;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import unnamed.BarrageMessage;
import unnamed.EmojiconPages;

public class TextGridFragment
        extends EmojiconGridFragment {
    /**
     * The keyword is set on the instance and kept in the arguments with the page array.
     */
    public static EmojiconGridFragment newInstance(BarrageMessage[] emojicons, String keyword) {
        // The keyword is stored on the field for immediate use and in the arguments so it is
        // available again when the fragment is recreated from them.
        EmojiconGridFragment fragment = new TextGridFragment();
        ((EmojiconGridFragment) fragment).keyword = keyword;
        Bundle bundle = new Bundle();
        bundle.putSerializable("emojicons", emojicons);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        GridView gridView = ((GridView) view.findViewById(2131296259));
        // With no arguments the page falls back to textPageOne; with arguments the array stored by
        // newInstance is used.
        emojicons = getArguments() == null ? EmojiconPages.textPageOne : (BarrageMessage[]) getArguments().getSerializable("emojicons");
        if (getArguments() != null) {
            // The current field value is the default, so a missing "keyword" entry leaves it
            // unchanged.
            keyword = getArguments().getString("keyword", keyword);
        }
        gridView.setAdapter(new TextGridFragment.EmojiTextAdapter(view
                .getContext(), emojicons));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427398;
    }

    public static class EmojiTextAdapter
            extends ArrayAdapter<BarrageMessage> {
        public EmojiTextAdapter(Context context, BarrageMessage[] messages) {
            super(context, 2131427399, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), 2131427488, null);
                EmojiTextAdapter.ViewHolder holder = new EmojiTextAdapter.ViewHolder();
                holder.icon = ((ImageView) convertView.findViewById(2131296513));

                convertView.setTag(holder);
            }
            BarrageMessage emojicon = getItem(position);
            EmojiTextAdapter.ViewHolder holder = (EmojiTextAdapter.ViewHolder) convertView.getTag();
            // Each cell shows only the message's drawable from getResId; no text is set on the
            // row.
            holder.icon.setImageResource(emojicon.getResId());
            return convertView;
        }

        public class ViewHolder {
            public ImageView icon;
        }
    }
}
