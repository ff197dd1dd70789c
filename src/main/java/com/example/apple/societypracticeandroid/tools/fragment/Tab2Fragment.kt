/*
 * Shows a paged list of activity-track groups for the stored student id in a pull-to-refresh
 * expandable list. onViewCreated sets up the refresh listener and then requests the first page.
 * Pull-down and becoming visible again reset pageIndex to 0, while pull-up advances it. net_list
 * sends stuId, pageIndex and pageSize, parses the reply into Tab2Bean rows, and lets the refresh
 * flag decide whether mData is replaced or extended. setDate then binds or updates the adapter and
 * keeps every group expanded.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView

import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.ExLvTab2Adapter
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.Tab2Bean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView

class Tab2Fragment : BaseFragment() {

    private var rootView: View? = null
    /**
     * The adapter is built over this same list, so clearing and appending in place is what it sees
     * after notifyDataSetChanged.
     */
    private var mData: ArrayList<Tab2Bean>? = null
    private var adapter: ExLvTab2Adapter? = null

    /**
     * True makes the next reply replace mData and false makes it append; the callback sets it back
     * to true after each reply, so only a reply following a pull-up appends.
     */
    var refresh = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because it creates mData, which the reply callback dereferences.
        initView()
        net_list()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab2, container, false)
        rootView!!.findViewById<TextView>(R.id.tv_toolsbar_title).text = "活动轨迹"
        return rootView
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("zj", "hidden" + hidden)
        // Showing the fragment again reloads page 0 the same way a pull-down does.
        if (!hidden) {
            pageIndex = 0//重置页码
            net_list()
            refresh = true
            // The spinner is stopped after 500 ms whether or not the reply has arrived; view is
            // read with ?. in the runnable because the fragment's view may be gone by then.
            view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).postDelayed(object : Runnable {
                override fun run() {
                    //完成刷新
                    view?.findViewById<PullToRefreshExpandableListView>(R.id.lv)?.onRefreshComplete()
                }
            }, 500)
        }
    }

    private fun initView() {
        mData = ArrayList()
        view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ExpandableListView>?) {
                pageIndex = 0//重置页码
                net_list()
                refresh = true
                view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).postDelayed(object : Runnable {
                    override fun run() {
                        //完成刷新
                        view?.findViewById<PullToRefreshExpandableListView>(R.id.lv)?.onRefreshComplete()
                    }
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ExpandableListView>?) {
                // For example, with page 0 shown, pull-up sets pageIndex to 1 and refresh to
                // false, so that page's rows are added after the existing ones.
                pageIndex++
                net_list()
                refresh = false
                view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).postDelayed(object : Runnable {
                    override fun run() {
                        //完成刷新
                        view?.findViewById<PullToRefreshExpandableListView>(R.id.lv)?.onRefreshComplete()
                    }
                }, 500)
            }


        })
    }


    internal fun net_list() {
        val map = HashMap<String, String>()
        // The student id comes from SPTools under key "id" with an empty-string default.
        map.put("stuId", "${SPTools.get(activity!!, "id", "")}")
        map.put("pageIndex", "$pageIndex")
        map.put("pageSize", "$pageSize")
        NetTools.net(map, Urls().activityLine, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                val gson = Gson()
                // The reply's data is read as a JSON array of Tab2Bean.
                val bean = gson.fromJson<ArrayList<Tab2Bean>>(response!!.data, object :TypeToken<ArrayList<Tab2Bean>>() {}.type)

                if (refresh) mData!!.clear()
                // A null parse result adds nothing, so a refresh with no rows leaves an empty
                // list.
                if (bean != null) mData!!.addAll(bean)
                refresh = true
                // A reply after the screen has gone has no view to show the rows in.
                if (view != null) setDate()
            }
        })

    }

    private fun setDate() {
        // The adapter is created once over mData; later replies only notify it.
        if (adapter == null) {
            adapter = ExLvTab2Adapter(mData, activity!!)
            view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).refreshableView.setAdapter(adapter)
        } else {
            adapter!!.notifyDataSetChanged()
        }

        // Pull-down reloads the first page and pull-up fetches the next one.
        view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).setMode(PullToRefreshBase.Mode.BOTH)
        Log.e("wyt", "展开" + view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).refreshableView.count)
        // Each mData element is one group, so indices 0 until size expand them all.
        for (i in 0 until mData!!.size) {
            view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).refreshableView.expandGroup(i)
        }
        view!!.findViewById<PullToRefreshExpandableListView>(R.id.lv).refreshableView.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            // Returning true consumes group clicks, so groups cannot be collapsed.
            override fun onGroupClick(parent: ExpandableListView, view: View, groupPosition: Int, id: Long): Boolean = true
        })
    }


}
