package com.example.apple.societypracticeandroid.tools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages of the sharing tab: friends' shares, then my shares. The page titles feed the TabLayout.
 */
public class ShareFragmentPagerAdapter extends CourseDetailsPagerAdapter {

    public ShareFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list, "好友分享", "我的分享");
    }
}
