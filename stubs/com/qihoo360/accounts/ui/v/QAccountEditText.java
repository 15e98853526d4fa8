// Stand-in for the maker's account SDK account field (not available).
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewContainer;

/**
 * An account name field that offers the accounts kept in the container's store.
 */
public class QAccountEditText extends LinearLayout {

    public interface SelectedCallback {
        void run();
    }

    public final AutoCompleteTextView textView;
    public SelectedCallback selectedCallback;
    public boolean autoComplete = true;
    public boolean loginStat;

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoCompleteTextView(context);
        textView.setSingleLine(true);
        textView.setThreshold(1);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCallback != null) {
                    selectedCallback.run();
                }
            }
        });
    }

    public Editable getText() {
        return textView.getText();
    }

    public View getTextView() {
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setHintText(int res) {
        textView.setHint(res);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setDropDownWidth(int width) {
        textView.setDropDownWidth(width);
    }

    public void setDropDownHeight(int height) {
        textView.setDropDownHeight(height);
    }

    public void setSelectedCallback(SelectedCallback callback) {
        selectedCallback = callback;
    }

    public void setLoginStatBoolean(boolean stat) {
        loginStat = stat;
    }

    public void setEnableAutoComplete(boolean enable) {
        autoComplete = enable;
        if (!enable) {
            textView.setAdapter(null);
        }
    }

    public void setInputType(int type) {
        textView.setInputType(type);
    }

    public void setMaxTextLength(int length) {
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** Offers the names of the accounts kept in the container's store. */
    public void setContainer(ViewContainer container) {
        if (!autoComplete || container.getAccountStore() == null) {
            return;
        }
        QihooAccount[] accounts = container.getAccountStore().getAccounts(getContext());
        List<String> names = new ArrayList<String>();
        if (accounts != null) {
            for (QihooAccount account : accounts) {
                if (account.a != null && !names.contains(account.a)) {
                    names.add(account.a);
                }
            }
        }
        textView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, names));
    }
}
