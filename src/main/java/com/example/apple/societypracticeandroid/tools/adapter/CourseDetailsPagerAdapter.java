package com.example.apple.societypracticeandroid.tools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the course details screen: the course introduction, then its course hours. The page titles feed the TabLayout.
 */
public class CourseDetailsPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private ArrayList<Fragment> mList;

    public CourseDetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        this(fm, list, "课程介绍", "课时");
    }

    CourseDetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, String... titles) {
        super(fm);
        this.mList = list == null ? new ArrayList<Fragment>() : list;
        this.titles = titles;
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
        return position < titles.length ? titles[position] : "";
    }
}
