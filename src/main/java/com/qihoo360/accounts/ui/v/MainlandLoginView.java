/*
 * Extends the login form with an oversea link and a quick-register link, handling their clicks and
 * passing every other click to LoginView. The country selector is hidden after inflation.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.IdRes2;

public class MainlandLoginView extends LoginView {
    /**
     * Defaults to true, so the link shows after inflation until setSupportOversea(false) is
     * called.
     */
    public boolean supportOversea = true;
    public TextView overseaLink;

    public MainlandLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initOverseaView() {
        overseaLink = (TextView) findViewById(IdRes2.qihoo_accounts_login_oversea);
        updateOverseaVisibility();
    }

    public final void updateOverseaVisibility() {
        if (supportOversea) {
            overseaLink.setVisibility(VISIBLE);
            // The click listener is attached only when the link is made visible.
            overseaLink.setOnClickListener(this);
        } else {
            overseaLink.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes2.qihoo_accounts_login_oversea) {
            container.showView(10);
        } else if (id == IdRes2.login_quick_register) {
            // Quick register opens showView(2) when one-key registration is enabled, otherwise
            // showView(3).
            if (container.isOneKeyRegisterEnabled()) {
                container.showView(2);
            } else {
                container.showView(3);
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initOverseaView();
        View register = findViewById(IdRes2.login_quick_register);
        register.setOnClickListener(this);
        hideCountriesItem();
    }

    public void setSupportOversea(boolean support) {
        supportOversea = support;
        updateOverseaVisibility();
    }
}
