/*
 * PagerAdapter whose list elements are the pages themselves. instantiateItem adds an element to
 * the ViewPager as a View and returns it as the page key, destroyItem removes it, and
 * isViewFromObject compares by identity. Elements must be Views whatever T is, or the casts throw.
 */
package com.ixlefen.android.emojidiy.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter<T> extends PagerAdapter {
    private List<T> mLists;

    private OnViewPagerListener mOnViewPagerListener;

    public ViewPagerAdapter(Context context, List<T> lists) {
        mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) mLists.get(position));
        return mLists.get(position);
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    public void setOnViewPagerListener(OnViewPagerListener l) {

    }

    /**
     * 数据赋值
     *
     * @param l List<T>
     */
    public void setLists(List<T> l) {
        mLists = l;
        notifyDataSetChanged();
    }

    public interface OnViewPagerListener {

    }
}
