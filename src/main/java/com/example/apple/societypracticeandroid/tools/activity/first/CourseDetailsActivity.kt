/*
 * Hosts the course details screen as two swipeable tabs, with the course introduction first and
 * the class-hour chooser second. Both fragments read courseId and createType from this activity's
 * intent, so whatever starts it must supply them.
 */
package com.example.apple.societypracticeandroid.tools.activity.first

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.CourseDetailsPagerAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity

class CourseDetailsActivity : BaseActivity() {
    private var adapter: CourseDetailsPagerAdapter? = null
    private var list: ArrayList<Fragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details)
        initView()
        setLeftBtn(true)
        setTextTitle("课程详情")
    }

    private fun initView() {
        list = ArrayList()
        list!!.add(CourseIntroductionFragment())
        list!!.add(ChooseClassFragment())

        adapter = CourseDetailsPagerAdapter(supportFragmentManager, list)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = adapter
        // The TabLayout builds its tabs from the pager's adapter, so this call must come after
        // viewPager.adapter is assigned.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }
}
