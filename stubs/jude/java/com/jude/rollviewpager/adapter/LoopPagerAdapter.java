/*
 * A small stand-in for the RollViewPager library (com.jude.rollviewpager), written from this
 * app's calls only.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pages made by getView, one per getRealCount(); every page is rebuilt on notifyDataSetChanged.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * viewPager is the RollPagerView this adapter will be set on.
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    @Override
    public int getCount() {
        // Pages do not loop here, unlike the library, which wraps positions past getRealCount.
        return getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is made again from the current data.
        return POSITION_NONE;
    }
}
