/*
 * Hosts five tab fragments in one container and switches between them from a bottom navigation
 * bar. onCreate first calls initViews, which reuses any fragments that were restored and adds the
 * rest, leaving tab 1 visible. Only then does it build the bar, whose third label depends on a
 * stored user type, and register this activity as the bar's listener. Each tab selection reaches
 * showFragment, which hides every known tab and shows the chosen one in a single transaction. The
 * Back key is intercepted so that the app closes only on a second press within two seconds.
 */
package com.example.apple.societypracticeandroid.tools.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.widget.RadioGroup
import android.widget.Toast

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.fragment.Tab1Fragment
import com.example.apple.societypracticeandroid.tools.fragment.Tab2Fragment
import com.example.apple.societypracticeandroid.tools.fragment.Tab3Fragment
import com.example.apple.societypracticeandroid.tools.fragment.Tab4Fragment
import com.example.apple.societypracticeandroid.tools.fragment.Tab5Fragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), BottomNavigationBar.OnTabSelectedListener {
    //定义标签点击切换
    private var tab1Fragment: Tab1Fragment? = null
    private var tab2Fragment: Tab2Fragment? = null
    private var tab3Fragment: Tab3Fragment? = null
    private var tab4Fragment: Tab4Fragment? = null
    private var tab5Fragment: Tab5Fragment? = null

    private var group: RadioGroup? = null
    //定义再按一次退出提示
    private var mExitTime: Long = 0

    // A public static reference, so code outside this activity can reach the current one without
    // being passed it.
    companion object {
        //定义一个静态变量
        var instance: AppCompatActivity? = null
    }

    // The order matters: setContentView must run first, because initViews places fragments into
    // R.id.main_framelayout. The listener is attached only after initialise, and by then tab 1 is
    // already showing to match setFirstSelectedPosition(0).
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This holds the most recently created instance: replaced on every onCreate, cleared when
        // that instance is destroyed.
        instance = this
        initViews()

        bottom_navigation_bar.setMode(BottomNavigationBar.MODE_FIXED)
        // A stored userType of exactly 3 changes only the third label, to "课程查询". Any other value
        // gets "我要选课". The icons, colours and order are the same in both branches.
        if(SPTools.get(this,"userType",0) == 3){
            //添加底部按钮
            bottom_navigation_bar
                .addItem(BottomNavigationItem(R.drawable.tab1_s, "已选课程").setInactiveIconResource(R.drawable.tab1_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab2_s, "活动轨迹").setInactiveIconResource(R.drawable.tab2_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab3_s, "课程查询").setInactiveIconResource(R.drawable.tab3_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab4_s, "分享交流").setInactiveIconResource(R.drawable.tab4_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab5_s, "我的").setInactiveIconResource(R.drawable.tab5_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .setFirstSelectedPosition(0)
                .initialise()
        }else{
            //添加底部按钮
            bottom_navigation_bar
                .addItem(BottomNavigationItem(R.drawable.tab1_s, "已选课程").setInactiveIconResource(R.drawable.tab1_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab2_s, "活动轨迹").setInactiveIconResource(R.drawable.tab2_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab3_s, "我要选课").setInactiveIconResource(R.drawable.tab3_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab4_s, "分享交流").setInactiveIconResource(R.drawable.tab4_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .addItem(BottomNavigationItem(R.drawable.tab5_s, "我的").setInactiveIconResource(R.drawable.tab5_u).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.color_unselect))
                .setFirstSelectedPosition(0)
                .initialise()
        }

        bottom_navigation_bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
        //点击跳出页面
        bottom_navigation_bar.setTabSelectedListener(this)

    }

    // Fills the five tab fields and builds the starting fragment state that the bar's position 0
    // assumes.
    private fun initViews() {
        // Tabs that Android restored with the screen (after a rotation, say) are used again rather
        // than added a second time.
        for (f in supportFragmentManager.fragments) when (f) {
            is Tab1Fragment -> tab1Fragment = f
            is Tab2Fragment -> tab2Fragment = f
            is Tab3Fragment -> tab3Fragment = f
            is Tab4Fragment -> tab4Fragment = f
            is Tab5Fragment -> tab5Fragment = f
        }

        // Every tab not restored is added and shown once in turn, with all others hidden, so after
        // this method all five exist and only the last one shown is visible.
        if (tab2Fragment == null) {
            tab2Fragment = Tab2Fragment()
            addFragment(tab2Fragment!!)
            showFragment(tab2Fragment!!)
        }
        if (tab5Fragment == null) {
            tab5Fragment = Tab5Fragment()
            addFragment(tab5Fragment!!)
            showFragment(tab5Fragment!!)
        }
        if (tab4Fragment == null) {
            tab4Fragment = Tab4Fragment()
            addFragment(tab4Fragment!!)
            showFragment(tab4Fragment!!)
        }
        if (tab3Fragment == null) {
            tab3Fragment = Tab3Fragment()
            addFragment(tab3Fragment!!)
            showFragment(tab3Fragment!!)
        }
        // Tab 1 is handled last so that it is the one left visible. On a fresh start, tabs 2, 5, 4
        // and 3 are each shown and then hidden in turn, and tab 1's showFragment hides them all
        // again.
        if (tab1Fragment == null) {
            tab1Fragment = Tab1Fragment()
            addFragment(tab1Fragment!!)
            showFragment(tab1Fragment!!)
        } else {
            // When all five were restored, this is the only transaction initViews commits.
            showFragment(tab1Fragment!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check covers the case where a newer instance has already replaced the
        // reference. Destroying an older one must not clear it.
        if (instance === this) instance = null
    }

    override fun onTabReselected(position: Int) {
    }

    override fun onTabUnselected(position: Int) {
    }

    // Positions 0 to 4 map to tab1Fragment through tab5Fragment in the same order as the bar's
    // items. Any other position does nothing.
    override fun onTabSelected(position: Int) {
        when (position) {
            0 -> {
                //选择第一个按钮
                if (tab1Fragment == null) {
                    tab1Fragment = Tab1Fragment()
                    addFragment(tab1Fragment!!)
                    showFragment(tab1Fragment!!)
                } else {
                    // A tab that is already visible is left alone, so this selection commits no
                    // transaction.
                    if (tab1Fragment!!.isHidden) {
                        showFragment(tab1Fragment!!)
                    }
                }
            }
            1 -> {
                if (tab2Fragment == null) {
                    tab2Fragment = Tab2Fragment()
                    addFragment(tab2Fragment!!)
                    showFragment(tab2Fragment!!)
                } else {
                    if (tab2Fragment!!.isHidden) {
                        showFragment(tab2Fragment!!)
                    }
                }
            }

            2 -> {
                if (tab3Fragment == null) {
                    tab3Fragment = Tab3Fragment()
                    addFragment(tab3Fragment!!)
                    showFragment(tab3Fragment!!)
                } else {
                    if (tab3Fragment!!.isHidden) {
                        showFragment(tab3Fragment!!)
                    }
                }
            }

            3 -> {
                if (tab4Fragment == null) {
                    tab4Fragment = Tab4Fragment()
                    addFragment(tab4Fragment!!)
                    showFragment(tab4Fragment!!)
                } else {
                    if (tab4Fragment!!.isHidden) {
                        showFragment(tab4Fragment!!)
                    }
                }
            }

            4 -> {
                if (tab5Fragment == null) {
                    tab5Fragment = Tab5Fragment()
                    addFragment(tab5Fragment!!)
                    showFragment(tab5Fragment!!)
                } else {
                    if (tab5Fragment!!.isHidden) {
                        showFragment(tab5Fragment!!)
                    }
                }
            }

        }
    }

    // Only attaches the fragment to the container. Whether it is visible is left to the
    // showFragment call that always follows it here. Both methods queue their transactions on the
    // same manager, so the add is applied before the show.
    fun addFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.main_framelayout, fragment)
        ft.commit()
    }

    fun showFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()

        // Every non-null tab is hidden, including the target itself. Within one transaction the
        // later show on the target wins, so exactly that fragment ends up visible and the other
        // created tabs are hidden.
        if (tab1Fragment != null) {
            ft.hide(tab1Fragment!!)
        }
        if (tab2Fragment != null) {
            ft.hide(tab2Fragment!!)
        }
        if (tab3Fragment != null) {
            ft.hide(tab3Fragment!!)
        }
        if (tab4Fragment != null) {
            ft.hide(tab4Fragment!!)
        }
        if (tab5Fragment != null) {
            ft.hide(tab5Fragment!!)
        }

        ft.show(fragment)

        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        // The cost is that this visibility change may be lost if the activity is later restored.
        ft.commitAllowingStateLoss()
    }

    //  再按一次退出程序
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first Back press always shows the toast. For example,
            // take a first press at time t. A second press at t+1500 has a gap of 1500, which is
            // not above 2000, so finish() runs. A press at t+2500 instead shows the toast again
            // and restarts the window from that moment.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                mExitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Returning true consumes Back in both branches. The default Back handling never runs,
            // so the activity closes only through finish().
            return true
        }

        // Every key other than Back passes to the normal handling unchanged.
        return super.onKeyDown(keyCode, event)
    }
}
