package com.example.apple.societypracticeandroid.tools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the sharing tab: friends' shares, then my shares. The page titles feed the TabLayout.
 */
public class ShareFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"好友分享", "我的分享"};
    private ArrayList<Fragment> mList;

    public ShareFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.mList = list == null ? new ArrayList<Fragment>() : list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
