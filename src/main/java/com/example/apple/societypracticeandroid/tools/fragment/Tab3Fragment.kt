/*
 * Shows a paged, pullable list of courses filtered by category, with a popup to switch category, a
 * collect toggle on each row, and a tap that opens the course's detail screen. Control starts in
 * onViewCreated, which calls initView. initView first requests the categories, and only that reply
 * sets courseCategoryId, wires the popup and makes the first course request. Every course request
 * sends courseCategoryId, pageIndex and pageSize, and its reply either replaces or extends mData
 * depending on the refresh flag. Pull-down, a category choice and a collect reply all reset
 * pageIndex to 0 before reloading, while pull-up advances it.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.third.Tab3CourseDetailsActivity
import com.example.apple.societypracticeandroid.tools.adapter.SelectAdapter
import com.example.apple.societypracticeandroid.tools.adapter.SelectBean
import com.example.apple.societypracticeandroid.tools.adapter.Tab3Adapter
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ChooseStatusBean
import com.example.apple.societypracticeandroid.tools.bean.Tab3Bean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView

import java.util.ArrayList
import java.util.HashMap

class Tab3Fragment : BaseFragment() {

    private var tabAdapter: Tab3Adapter? = null
    var selectAdapter: SelectAdapter? = null
    var rootView: View? = null
    /**
     * Category choices, filled by the category reply and handed to the popup list.
     */
    private var categoryList: ArrayList<SelectBean>? = ArrayList()
    /**
     * The rows shown by tabAdapter; course replies change this list in place and then notify the
     * adapter.
     */
    private var mData: ArrayList<Tab3Bean>? = ArrayList()
    /**
     * Category filter sent with every course request; the category reply sets it to the first
     * category, and the popup changes it.
     */
    var courseCategoryId = ""
    /**
     * When true, the next course reply replaces mData, and when false it appends. The reply sets
     * it back to true, so only the load after a pull-up appends.
     */
    var refresh = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parents (userType 3) get a "course query" title, and everyone else gets "choose a
        // course". The toolbar is in the inflated layout, so rootView is already set here.
        if (SPTools[activity!!, "userType", 0] == 3) {
            rootView!!.findViewById<TextView>(R.id.tv_toolsbar_title).setText("课程查询")
        } else {
            rootView!!.findViewById<TextView>(R.id.tv_toolsbar_title).setText("我要选课")

        }

        initView()
    }

    /**
     * Keeps the inflated layout in rootView so onViewCreated and the popup can look up views in
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab3, container, false)

        return rootView
    }

    private fun initView() {
        // Sent before the list is configured; the list itself is loaded only from this request's
        // reply.
        net_course_status()
        tabAdapter = Tab3Adapter(activity, mData)
        view!!.findViewById<PullToRefreshListView>(R.id.lv).setAdapter(tabAdapter)

        // BOTH enables pull-down to reload and pull-up to load the next page.
        view!!.findViewById<PullToRefreshListView>(R.id.lv).mode = PullToRefreshBase.Mode.BOTH

        view!!.findViewById<PullToRefreshListView>(R.id.lv).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Pull-down starts again from page 0, and with refresh true the reply replaces the
                // rows.
                pageIndex = 0
                net_courseList()
                refresh = true

                // Ends the refresh indicator after 500 ms whether or not the reply has come; the
                // safe calls skip this if the view is gone by then.
                view!!.findViewById<PullToRefreshListView>(R.id.lv).postDelayed(object : Runnable {
                    override fun run() {
                        view?.findViewById<PullToRefreshListView>(R.id.lv)?.onRefreshComplete()
                    }
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // For example, after page 0 a pull-up asks for page 1, and with refresh false its
                // rows are appended after those of page 0.
                pageIndex++
                net_courseList()
                refresh = false
                view!!.findViewById<PullToRefreshListView>(R.id.lv).postDelayed(object : Runnable {
                    override fun run() {
                        view?.findViewById<PullToRefreshListView>(R.id.lv)?.onRefreshComplete()
                    }
                }, 500)
            }

        })

        // The adapter reports the course id and the row position, and the position indexes mData
        // directly here.
        tabAdapter!!.setOnCollectClickLisener(object : Tab3Adapter.onCollectClick {
            override fun onCollectClick(id: String, position: Int) {
                // "1" means the course is already collected, so a click sends "0" to uncollect it.
                // Any other value sends "1". net_collect then reloads the list from its first page
                // to show the new state.
                if ("1" == mData!!.get(position).isCollect) {
                    net_collect(id, "0")
                } else {
                    net_collect(id, "1")
                }
            }
        })

        view!!.findViewById<PullToRefreshListView>(R.id.lv).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // position is offset by one because of the pull-to-refresh header row
                var intent = Intent(activity, Tab3CourseDetailsActivity::class.java)
                intent.putExtra("courseId", mData!!.get(position - 1).courseId)
                intent.putExtra("createType", mData!!.get(position - 1).createType)
                startActivity(intent)
            }

        })

    }

    /**
     * Wires the category bar so that each tap builds a fresh single-column adapter over list in
     * gridView, attaches the item handler and then shows the popup anchored at the bar.
     */
    private fun initPopwindow(list: ArrayList<SelectBean>) {
        view!!.findViewById<LinearLayout>(R.id.ll_select01).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectAdapter = SelectAdapter(activity, list)
                gridView!!.setAdapter(selectAdapter)
                gridView!!.setNumColumns(1)
                gridView!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                        view!!.findViewById<TextView>(R.id.tv_select).setText(list.get(position).name)
                        // Choosing a category sets the filter that every later net_courseList
                        // sends, then reloads the list from its first page.
                        courseCategoryId = list.get(position).id
                        pageIndex = 0
                        net_courseList()
                        popupWindow!!.dismiss()
                    }
                })
                showPopuptWindow(view!!.findViewById(R.id.ll_select01), rootView!!.findViewById<View>(R.id.view_shadow2), view!!.findViewById(R.id.tv_select))
            }
        })
    }


    /**
     * Requests the course categories. Its reply fills categoryList, picks the first category as
     * the default filter, wires the popup and starts the first course load.
     */
    private fun net_course_status() {
        val map = HashMap<String, String>()
        NetTools.net(map, Urls().getCourseStatus, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // Cleared first so a repeated reply does not duplicate entries.
                categoryList!!.clear()
                Log.e("wyt", "select--->" + response.toString())
                val bean = Gson().fromJson<ChooseStatusBean>(response.data, object : TypeToken<ChooseStatusBean>() {

                }.getType())
                // With no parsed bean, neither the popup nor the first course load is set up.
                if (bean == null) {
                    return
                }
                if (bean.lists.size > 0) {
                    for (i in 0 until bean.lists.size) {
                        val selectBean = SelectBean()
                        selectBean.name = bean.lists.get(i).courseCategoryName
                        selectBean.id = bean.lists.get(i).courseCategoryId
                        categoryList!!.add(selectBean)
                    }
                    // With no categories, courseCategoryId keeps its current value.
                    courseCategoryId = bean.lists.get(0).courseCategoryId
                }
                // A reply after the screen has gone has no view to wire the popup in.
                if (view == null) return
                // Comes after courseCategoryId is set, so the first course request carries the
                // default category.
                initPopwindow(categoryList!!)
                net_courseList()
            }
        })
    }


    /**
     * Requests one page of courses for courseCategoryId at pageIndex; the reply parses a list of
     * Tab3Bean and merges it into mData.
     */
    fun net_courseList() {
        val map = HashMap<String, String>()
        map.put("courseCategoryId", courseCategoryId)
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", pageSize.toString())
        NetTools.net(map, Urls().courseList, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                val list = Gson().fromJson<ArrayList<Tab3Bean>>(response.data, object : TypeToken<ArrayList<Tab3Bean>>() {

                }.getType())
                if (refresh) {
                    mData!!.clear()
                }

                // A reply that parses to null adds nothing, so with refresh true the list ends up
                // empty.
                if (list != null) {
                    mData!!.addAll(list)
                }
                tabAdapter!!.notifyDataSetChanged()
                // The no-data label shows only when mData is empty, so an empty page after a
                // pull-up leaves the earlier rows and keeps the label hidden.
                if (mData!!.size > 0) {
                    view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.VISIBLE
                }
                refresh = true

            }
        })
    }


    /**
     * Sends the new collect status for courseId, and the list is reloaded only once the reply
     * arrives.
     */
    private fun net_collect(courseId: String, status: String) {
        val map = HashMap<String, String>()
        map.put("courseId", courseId)
        map.put("status", status)
        NetTools.net(map, Urls().collect, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // Reloads from the first page, as a pull-down does, to show the new state.
                pageIndex = 0
                net_courseList()
            }
        })
    }

}
