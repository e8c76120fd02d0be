/*
 * Supplies ColorImageFragment pages to a ViewPager from one list held by the adapter. Pages are
 * appended with addFragment and read back by index through getFragment or getItem, which share
 * that list.
 */
package com.zalletia.qianshuiapplication.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalletia.qianshuiapplication.edit.ColorImageFragment;

import java.util.ArrayList;
import java.util.List;

public class ColorViewPagerAdapter extends FragmentStatePagerAdapter {
    
    
    private List<ColorImageFragment> fragments;

    public void addFragment(ColorImageFragment fragment){
        this.fragments.add(fragment);
    }
    
    public ColorImageFragment getFragment(int pos){
        return fragments.get(pos);
    }

    public ColorViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }



    /**
     * The caller's list is stored itself, so later changes to it show through getCount and
     * getItem. A null list gives a count of zero.
     */
    public ColorViewPagerAdapter(FragmentManager manager, List<ColorImageFragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public ColorImageFragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments == null ? 0 :fragments.size();
    }
}
