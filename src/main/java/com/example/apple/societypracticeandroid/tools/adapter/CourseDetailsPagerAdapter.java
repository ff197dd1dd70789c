package com.example.apple.societypracticeandroid.tools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the course details screen: the course introduction, then its course hours. The page titles feed the TabLayout.
 */
public class CourseDetailsPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"课程介绍", "课时"};
    private ArrayList<Fragment> mList;

    public CourseDetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
