/*
 * Hosts the course-detail screen: a ViewPager with two pages, CourseFragment1 and then
 * CourseFragment2, linked to a TabLayout. Both fragments read courseId from this activity's
 * intent, so whatever starts the activity must put that extra in.
 */
package com.example.apple.societypracticeandroid.tools.activity.third

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.CourseDetailsPagerAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity

import java.util.ArrayList

class Tab3CourseDetailsActivity : BaseActivity() {
    private var list: ArrayList<Fragment>? = null
    private var adapter: CourseDetailsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab3_course_details)
        initView()
        setLeftBtn(true)
        setTextTitle("课程详情")
    }

    private fun initView() {
        list = ArrayList()
        // The order added is the page order: index 0 is the introduction and index 1 is the
        // class-hour list.
        list!!.add(CourseFragment1())
        list!!.add(CourseFragment2())
        adapter = CourseDetailsPagerAdapter(supportFragmentManager, list)
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // setupWithViewPager builds one tab per page from the adapter's page titles, so it must
        // run after the ViewPager's adapter is set.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))

    }
}
