/*
 * A country picker view. When inflated, it fills its list from a cached JSON country list. Once a
 * container is set, it asks the server for the list only if no cache exists. The adapter reads the
 * shared countries list, and parseCountries replaces that list's contents and refreshes the
 * ListView. Tapping a row reports the country to the listener and then tells the container to go
 * back. setContainer must be called before a network load or a row tap, because both use the
 * container.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Country;
import unnamed.IdRes2;
import unnamed.JsonRequestTask;
import unnamed.LayoutId;
import unnamed.RequestCallback2;
import unnamed.RequestDispatcher;
import unnamed.AppConfig;
import unnamed.StringResources;
import unnamed.AccountUtil;
import unnamed.ViewContainer;

public class CountrySelectView extends LinearLayout
implements RequestCallback2 {

    public interface OnCountryItemClickListener {
        public void onCountryItemClick(Country country);
    }

    public class ViewHolder {
        public TextView countryName;
        public TextView countryCode;
    }

    public class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return CountrySelectView.this.countries.size();
        }

        @Override
        public Object getItem(int position) {
            return CountrySelectView.this.countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when no view is recycled. Its holder is stored as the
            // tag, so reused rows skip the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(CountrySelectView.this.getContext()).inflate(LayoutId.qihoo_accounts_country_item_view,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.countryName = (TextView) view.findViewById(IdRes2.qihoo_accounts_country_name);
                viewHolder.countryCode = (TextView) view.findViewById(IdRes2.qihoo_accounts_country_code);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final Country country = CountrySelectView.this.countries.get(position);
            viewHolder.countryName.setText(country.getName().trim());
            viewHolder.countryCode.setText(country.getCode().trim());

            // The click listener is set on every bind, so a recycled row reports the country at
            // its current position, not the one it first showed.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    notifySelected(country);
                }
            });

            return view;
        }

    }

    public Context context;
    public TextView titleView;
    public ListView countryList;
    public CountryAdapter adapter;
    public List<Country> countries;
    public ViewContainer container;
    public OnCountryItemClickListener itemClickListener;

    /**
     * Fields are set up in onFinishInflate, not here, so the view must come from XML inflation
     * before it is used.
     */
    public CountrySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountryItemClickListener(OnCountryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.context = getContext();
        // The cache is loaded before initViews creates the adapter. parseCountries then skips the
        // refresh, and the new adapter reads the already filled list.
        this.loadCachedCountries();
        this.initViews();

    }

    public final void initViews() {
        this.titleView = (TextView) this.findViewById(IdRes2.qihoo_accounts_top_title);
        this.titleView.setText(StringResources.qihoo_accounts_select_countrys_top_title);
        this.countryList = (ListView) this.findViewById(IdRes2.qihoo_accounts_select_country_list);
        this.adapter = new CountryAdapter();
        this.countryList.setAdapter(this.adapter);
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
        String cachedList = AccountUtil.getCachedCountryList(this.getContext());
        // A null or empty cache starts a download. Otherwise the cached list loaded during
        // inflation is kept, with no refresh from the server.
        if (TextUtils.isEmpty(cachedList)) {
            this.loadCountryList();
        }
    }

    public void loadCountryList() {
        try {
            // This view is passed as the callback, so the result arrives in onResponse or onError.
            RequestDispatcher dis = new RequestDispatcher(this.context.getApplicationContext(),
                    this.container.getAuthKey(), this.container.getAppInfo(), this);

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("language", this.getContext().getString(
                    StringResources.language)));

            dis.sendInternal("CommonAccount.getStateList", params, null, null, AppConfig.ResponseType.RESPONSE_STRING, "data");
        } catch (Exception e) {
            // Do nothing.
        }
    }

    public final void loadCachedCountries() {
        // The list must exist before parseCountries clears it. A malformed cache throws a
        // JSONException, which is caught here and leaves the list empty or unchanged.
        if (this.countries == null) {
            this.countries = new ArrayList<Country>();
        }

        try {
            this.parseCountries(AccountUtil.getCachedCountryList(this.getContext()));
        } catch (JSONException e) {
        }
    }

    public final void notifySelected(Country country) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onCountryItemClick(country);
        }
        // goBack runs even when no listener is set, so a tap always closes the picker.
        container.goBack();
    }

    @Override
    public void onError(int requestCode, int responseCode, String msg, JsonRequestTask task) {
        AccountUtil.showErrorMessage(this.context, 8, requestCode, responseCode, msg);
    }

    @Override
    public void onResponse(JsonRequestTask task) {
        String response = task.getStringResult();
        try {
            // If parsing throws, the save is skipped, so both the list and the cache keep their
            // previous contents.
            this.parseCountries(response);
            // Update cache on success only.
            AccountUtil.saveCountryList(this.getContext(), response);
        } catch (Exception e) {
            // do nothing
        }

    }

    public final void parseCountries(String response) throws JSONException {
        // Entries are built in a local list first. A missing "state", "zone" or "pattern" key
        // throws before the shared list is touched. For example, an array of two objects where the
        // second lacks "zone" leaves the old list intact.
        List<Country> countries = new ArrayList<Country>();
        JSONArray array = new JSONArray(response);
        Country country = null;
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            country = new Country(jo.getString("state"), jo.getString("zone"), jo.getString("pattern"));
            countries.add(country);
        }

        // The list is cleared and refilled rather than reassigned, because the adapter reads this
        // same list object.
        this.countries.clear();
        this.countries.addAll(countries);
        // The adapter is still null during the cache load from onFinishInflate.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }
}
