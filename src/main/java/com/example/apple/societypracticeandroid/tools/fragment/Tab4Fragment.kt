/*
 * Hosts a swipeable pair of sharing pages, ShareFragment01 and ShareFragment02, under a tab bar
 * that is titled in onCreateView. initView runs after the view exists and builds the page list. It
 * gives that list to ShareFragmentPagerAdapter on the child fragment manager, then links the
 * TabLayout to the ViewPager so that tabs and swipes stay in step.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.ShareFragmentPagerAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseFragment

import java.util.ArrayList

class Tab4Fragment : BaseFragment() {


    private var list: ArrayList<Fragment>? = null
    private var adapter: ShareFragmentPagerAdapter? = null
    private var rootView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab4, container, false)
        // Set while rootView is at hand, before the view is returned.
        rootView!!.findViewById<TextView>(R.id.tv_toolsbar_title).setText("分享交流")
        return rootView
    }


    private fun initView() {

        list = ArrayList()
        list!!.add(ShareFragment01())
        list!!.add(ShareFragment02())
        // childFragmentManager is used because the pages are nested inside this fragment rather
        // than directly in the activity.
        adapter = ShareFragmentPagerAdapter(childFragmentManager, list)
        view!!.findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        // Called after the adapter is set, because the tab bar builds its tabs from the pager's
        // adapter.
        view!!.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))

    }


}
