/*
 * City search screen. Each edit of the search box runs a database search on the lowercased text
 * with the device locale, fills the result adapter and switches between the list and a no-result
 * text. Tapping a result puts its name in the box without a new search. Then either a toast says
 * the city is already added, a toast refuses the add when nine cities are stored, or the city is
 * added through WeatherCityManager and the screen finishes with RESULT_OK or RESULT_CANCELED. The
 * manage screen acts only on RESULT_OK.
 */
package com.qihoo.weather.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.R;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import unnamed.CityDatabase;
import unnamed.ClickReporter;
import unnamed.SystemUtils;
import unnamed.ToastUtils;
import unnamed.WeatherCityManager;

public class CityQueryActivity extends Activity {
    @BindView(2131296421)
    public ListView mList;
    @BindView(2131297068)
    public RelativeLayout mViewTitleParent;
    @BindView(2131296883)
    public ImageView mImgBack;
    @BindView(R.id.title)
    public TextView mTxtTitle;
    @BindView(2131296810)
    public EditText mSearchEdit;
    @BindView(2131296808)
    public ImageView mSearchExitBtn;
    @BindView(2131296718)
    public TextView mNoCityText;
    @BindView(2131296663)
    public RelativeLayout mLayoutTop;
    /**
     * Created on the first search and reused; it is set on the list again at every search.
     */
    public CitySearchAdapter resultAdapter;
    public CityDatabase searchHelper = null;
    public WeatherCityManager cityManager;

    public CityQueryActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarColor(this, 0);
        setContentView(2131427358);
        ButterKnife.bind(this);
        mViewTitleParent.setBackgroundColor(getResources().getColor(2131034329));
        mImgBack.setImageResource(2131165446);
        mTxtTitle.setText(2131623979);
        mTxtTitle.setTextColor(getResources().getColor(2131034343));
        searchHelper = new CityDatabase(WeatherApp.getAppContext());
        cityManager = WeatherCityManager.getInstance(WeatherApp.getAppContext());
        // Attached after searchHelper and cityManager are set, so every search finds both.
        mSearchEdit.addTextChangedListener(searchWatcher);
        mList.setScrollbarFadingEnabled(true);

        ClickReporter.reportInstall(2028);
    }

    @OnItemClick(2131296421)
    public void clickCityList(int position) {
        CitySearchAdapter adapter = (CityQueryActivity.CitySearchAdapter) this.mList.getAdapter();
        City city = adapter.getItem(position);
        // The watcher is removed while the chosen name is written, so the box update does not
        // start a new search and replace the list.
        mSearchEdit.removeTextChangedListener(searchWatcher);
        mSearchEdit.setText(city.getCityName());
        mSearchEdit.selectAll();
        mSearchEdit.addTextChangedListener(searchWatcher);

        if (city != null) {
            boolean exist = cityManager.containsCity(city);
            if (exist) {
                ToastUtils.showText(WeatherApp.getAppContext(), getString(2131624583, city.getCityName()));
            } else {
                // With exactly nine stored cities, the add is refused with a toast and the screen
                // stays open.
                if (cityManager.getCityCount() == 9) {
                    ToastUtils.showToast(WeatherApp.getAppContext(), 2131624045);
                } else {
                    hideKeyboard(mList);
                    long ret = cityManager.addCity(city);
                    // A positive return from addCity counts as success; zero or below finishes
                    // with RESULT_CANCELED, which the manage screen ignores.
                    if (ret > 0) {

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            }
        }
    }


    @OnClick({2131296808})
    public void clickSearchExit() {
        // Clearing the text fires the watcher, and search then hides the list and the no-result
        // text for empty input.
        mSearchEdit.setText("");
        mSearchExitBtn.setVisibility(View.INVISIBLE);
    }

    @OnClick({2131296883})
    public void clickBack(View view) {
        hideKeyboard(view);
        onBackPressed();
    }

    @OnClick({2131297098})
    public void onClickQueryCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * Shows the clear button first; empty input hides it again at the end.
     */
    public final void search() {
        mSearchExitBtn.setVisibility(View.VISIBLE);
        String queryText = mSearchEdit.getText().toString().toLowerCase();
        if (this.resultAdapter == null) {
            this.resultAdapter = new CitySearchAdapter(WeatherApp.getAppContext(), 2131427489);
        }

        if (queryText != null && queryText.length() != 0) {
            Locale locale = Locale.getDefault();
            // Joins language and country, e.g. "en" and "US" give "en-US"; an empty country gives
            // "en-".
            String localeCode = String.format("%s-%s", locale.getLanguage(), locale.getCountry());
            Collection<City> result = this.searchHelper.searchCities(queryText, localeCode);
            this.resultAdapter.setResults(result);
            this.mList.setAdapter(this.resultAdapter);
            this.mList.setVisibility(View.VISIBLE);
            // A null or empty result hides the list and shows the no-result text.
            if (result != null && !result.isEmpty()) {
                this.mNoCityText.setVisibility(View.GONE);
                this.mList.setVisibility(View.VISIBLE);
            } else {
                this.mNoCityText.setVisibility(View.VISIBLE);
                this.mList.setVisibility(View.GONE);
            }
        } else {
            this.mList.setVisibility(View.GONE);
            this.mNoCityText.setVisibility(View.GONE);
            this.mSearchExitBtn.setVisibility(View.INVISIBLE);
        }

    }

    static {
        new HashSet<String>();
    }

    /**
     * Only afterTextChanged acts, so each change runs one search, including changes made by
     * setText.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            doSearch(CityQueryActivity.this);
        }
    };

    public static void doSearch(CityQueryActivity cityQueryActivity) {
        cityQueryActivity.search();
    }


    /**
     * ArrayAdapter over a list it owns; setResults replaces the whole contents.
     */
    public class CitySearchAdapter extends ArrayAdapter<City> {
        public final int layoutRes;
        public final LayoutInflater inflater;

        public CitySearchAdapter(Context context, int layoutRes) {
            super(context, layoutRes, new ArrayList<City>());
            this.layoutRes = layoutRes;
            this.inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setResults(Collection<City> results) {
            this.clear();
            // A null result leaves the adapter empty.
            if (results != null) {
                Iterator it = results.iterator();

                while (it.hasNext()) {
                    City city = (City) it.next();
                    this.add(city);
                }
            }

        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CityManageActivity.CityRowViews rows;
            if (view == null) {
                view = this.inflater.inflate(this.layoutRes, parent, false);
                rows = new CityManageActivity.CityRowViews();
                rows.nameText = view.findViewById(2131296812);
                rows.detailText = view.findViewById(2131296814);
                rows.extraText = view.findViewById(2131296813);
                view.setTag(rows);
            } else {
                rows = (CityManageActivity.CityRowViews) view.getTag();
            }

            City city = this.getItem(position);
            rows.nameText.setText(city.getCityName());
            rows.nameText.setTag(city);
            rows.detailText.setText(city.getRegion());

            rows.detailText.setTextColor(CityQueryActivity.this.getResources().getColor(2131034220));
            // The third column always shows "-".
            rows.extraText.setText("-");
            rows.extraText.setTextColor(CityQueryActivity.this.getResources().getColor(2131034220));
            return view;
        }

    }
}
