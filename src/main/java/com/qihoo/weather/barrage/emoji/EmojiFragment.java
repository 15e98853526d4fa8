/*
 * Runs a six-page emoji picker grouped under three tabs. The pager holds three
 * EmojiconGridFragment pages followed by three TextGridFragment pages, all given the same keyword.
 * onPageSelected maps each page to its tab and to a dot in the ScreenIndicator, adding or removing
 * the third dot as the group size changes, while tab clicks move the pager to the first page of
 * their group. setKeyword has to run before initView for the pages to receive the keyword.
 */
package com.qihoo.weather.barrage.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qihoo.weather.barrage.BaseFragment;
import com.qihoo.weather.view.ScreenIndicator;

import java.util.Arrays;
import java.util.List;

import unnamed.EmojiconPages;

public class EmojiFragment
        extends BaseFragment
        implements ViewPager.OnPageChangeListener {
    public View[] tabViews;
    public ScreenIndicator indicator;
    /**
     * Filled from the adapter in initView; while it is 0, onPageSelected ignores every position.
     */
    public int pageCount = 0;
    /**
     * Starts at -1 so the first onPageSelected(0) call is not skipped by the same-page check.
     */
    public int currentPage = -1;
    /**
     * -1 means no tab highlighted yet; the bounds check in onPageSelected then skips the deselect
     * step.
     */
    public int selectedTab = -1;
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0) {
            return;
        }
        if (position >= this.pageCount) {
            return;
        }
        // Repeated selection of the current page leaves indicator and tabs untouched.
        if (this.currentPage == position) return;
        // Pages 0-1 belong to the first tab, page 2 to the second, pages 3-5 to the third
        int tab = this.selectedTab;
        // The indicator has two dots for the first group and three for the third, so pages 0, 1
        // and 3 drop or add the third dot to match. Page 2 is a group of one and hides the
        // indicator with View.INVISIBLE, which keeps its space. Pages 4 and 5 rely on page 3
        // having added the third dot.
        switch (position) {
            case 0:
                this.indicator.setVisibility(View.VISIBLE);
                if (this.indicator.getChildCount() == 3) {
                    this.indicator.removeIndicator(2);
                }
                this.indicator.selectIndex(0);
                tab = 0;
                break;
            case 1:
                this.indicator.setVisibility(View.VISIBLE);
                if (this.indicator.getChildCount() == 3) {
                    this.indicator.removeIndicator(2);
                }
                this.indicator.selectIndex(1);
                tab = 0;
                break;
            case 2:
                this.indicator.setVisibility(View.INVISIBLE);
                tab = 1;
                break;
            case 3:
                this.indicator.setVisibility(View.VISIBLE);
                if (this.indicator.getChildCount() == 2) {
                    this.indicator.appendIndicator();
                }
                this.indicator.selectIndex(0);
                tab = 2;
                break;
            case 4:
                this.indicator.setVisibility(View.VISIBLE);
                this.indicator.selectIndex(1);
                tab = 2;
                break;
            case 5:
                this.indicator.setVisibility(View.VISIBLE);
                this.indicator.selectIndex(2);
                tab = 2;
                break;
        }
        // Example: going from page 1 to page 2 changes the tab from 0 to 1, so tab view 0 is
        // deselected and tab view 1 selected; going from page 3 to page 4 keeps tab 2 and only the
        // indicator dot moves.
        if (tab != this.selectedTab) {
            if ((this.selectedTab >= 0) && (this.selectedTab < this.tabViews.length)) {
                this.tabViews[this.selectedTab].setSelected(false);
            }
            this.tabViews[tab].setSelected(true);
            this.selectedTab = tab;
        }
        this.currentPage = position;
    }

    @Override
    public void initView(View view) {
        final ViewPager pager = (ViewPager) view.findViewById(2131296514);
        pager.setOnPageChangeListener(this);
        EmojiFragment.EmojiPagerAdapter mPagerAdapter = new EmojiFragment.EmojiPagerAdapter(getChildFragmentManager(), Arrays.asList(new EmojiconGridFragment[]{EmojiconGridFragment.newInstance(EmojiconPages.emojiPageOne, this.keyword),
                EmojiconGridFragment.newInstance(EmojiconPages.emojiPageTwo, this.keyword), EmojiconGridFragment.newInstance(EmojiconPages.emojiPageThree, this.keyword),
                TextGridFragment.newInstance(EmojiconPages.textPageOne, this.keyword), TextGridFragment.newInstance(EmojiconPages.textPageTwo, this.keyword), TextGridFragment.newInstance(EmojiconPages.textPageThree, this.keyword)}));
        pager.setAdapter(mPagerAdapter);
        // The adapter count (six pages here) becomes the upper bound checked in onPageSelected.
        this.pageCount = mPagerAdapter.getCount();
        this.indicator = ((ScreenIndicator) view.findViewById(2131296511));
        // Starts the indicator sized for the two-page first group, which the handling of pages 0
        // and 1 expects.
        this.indicator.setup(2, 0);
        // Array order defines the tab indices used in onPageSelected and in the click mapping
        // below.
        this.tabViews = new View[3];
        this.tabViews[0] = view.findViewById(2131296515);
        this.tabViews[1] = view.findViewById(2131296516);
        this.tabViews[2] = view.findViewById(2131296517);
        for (int i = 0; i < this.tabViews.length; i++) {
            final int position = i;
            this.tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab jumps to the first page of its group
                    int page;
                    // Example: tab 1 moves to page 2, which onPageSelected maps back to tab 1, so
                    // click and swipe agree.
                    switch (position) {
                        case 0:
                            page = 0;
                            break;
                        case 1:
                            page = 2;
                            break;
                        case 2:
                            page = 3;
                            break;
                        default:
                            page = 0;
                            break;
                    }
                    pager.setCurrentItem(page);
                }
            });
        }
        // Syncs the indicator and first tab before any swipe; the -1 initial values make this call
        // take effect.
        onPageSelected(0);
    }

    @Override
    public int getLayoutId() {
        return 2131427396;
    }

    /**
     * Serves the prebuilt fragment list, returning the same instance for a position each time
     * getItem is called.
     */
    public static class EmojiPagerAdapter
            extends FragmentStatePagerAdapter {
        /**
         * Typed as EmojiconGridFragment so the TextGridFragment pages, a subclass, share the list.
         */
        public List<EmojiconGridFragment> fragments;

        public EmojiPagerAdapter(FragmentManager fm, List<EmojiconGridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int item) {
            return this.fragments.get(item);
        }
    }
}
