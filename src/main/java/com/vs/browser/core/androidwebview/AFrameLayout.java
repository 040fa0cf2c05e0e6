/*
 * Shows one tab's WebView at a time inside a NoScrollViewPager whose swiping is turned off, so
 * pages change only through showLast, showPrevious and showNext. The pager's pages are the
 * caller's list of WebTab.TabEntry; the adapter adds each entry's webView to the pager, first
 * detaching it from any earlier parent. Only the constructor taking the page list builds the pager
 * and adapter; the other constructors leave viewPager and pageAdapter null.
 */
package com.vs.browser.core.androidwebview;

import app.browser.webview.settings.WebTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.vs.commonview.viewpager.NoScrollViewPager;

import java.util.ArrayList;

public class AFrameLayout extends FrameLayout {
    public Context context;
    /**
     * Shared with the caller; after adding or removing tabs, call refresh or showLast so the pager
     * recounts.
     */
    public ArrayList<WebTab.TabEntry> pages;
    public NoScrollViewPager viewPager;
    public PageAdapter pageAdapter;

    public AFrameLayout(Context context) {
        this(context, null, 0);
    }

    public AFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AFrameLayout(Context context, ArrayList<WebTab.TabEntry> pages) {
        this(context, null, 0);
        this.context = context;
        this.pages = pages;
        initViewPager();
        initAdapter();
    }

    public void release() {
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-add every
     * page.
     */
    public void refresh() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * The count must be refreshed before moving, or the new last page would be beyond the pager's
     * known range; with 3 pages index is 2, and the jump is made without animation.
     */
    public void showLast() {
        int index = pages.size() - 1;
        pageAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(index, false);
    }

    public void showPrevious() {
        int current = viewPager.getCurrentItem();
        // Does nothing on the first page; the single-argument setCurrentItem moves with the
        // pager's smooth scroll.
        if (current > 0) {
            viewPager.setCurrentItem(current - 1);
        }
    }

    public void showNext() {
        int current = viewPager.getCurrentItem();
        if (current < pages.size() - 1) {
            viewPager.setCurrentItem(current + 1);
        }
    }

    // 页面滚动
    public interface PageScrollListener {
    }

    // 设置页面滚动监听
    public void setPageScrollListener(PageScrollListener scrollListener) {
    }

    public final void initViewPager() {
        viewPager = new NoScrollViewPager(context);
        // A limit of Integer.MAX_VALUE keeps every tab's page instantiated, so leaving a tab does
        // not remove its WebView from the pager.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        viewPager.setCanScroll(false);
        addView(viewPager);
    }

    public final void initAdapter() {
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its TabEntry, matched to a view by identity of its
            // webView.
            WebTab.TabEntry entry = (WebTab.TabEntry) o;
            View v = entry.webView;
            return view == v;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WebTab.TabEntry entry = pages.get(position);
            View view = entry.webView;
            // An entry without a webView is returned with nothing added, so no view ever matches
            // it.
            if (entry.webView != null) {
                // A View can have only one parent, so addView would throw if the WebView were
                // still attached elsewhere.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                container.addView(view);
            }
            return entry;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            WebTab.TabEntry entry = (WebTab.TabEntry) object;
            View view = entry.webView;
            // Only detaches the view; the WebView itself is not destroyed here.
            container.removeView(view);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
