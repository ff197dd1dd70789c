/*
 * Shows a paged list of shared records that can be pulled down to reload or pulled up to load
 * more, and opens a record when its row is tapped. net_share_list sends pageIndex and pageSize
 * through NetTools, parses the reply's data string with Gson, and fills mData, which the adapter
 * shows. The refresh flag decides whether a reply replaces the list or is appended to it. Pulling
 * down, coming back to the screen and giving a praise all reset pageIndex to 0 and reload.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.forth.FriendRecordActivity
import com.example.apple.societypracticeandroid.tools.adapter.ShareAdapterFirst
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ShareBean1
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import org.jetbrains.anko.onItemClick

class ShareFragment01 : BaseFragment() {
    private var rootView: View? = null
    /**
     * This is the same list object that initView gives the adapter, so it is only changed in
     * place. If it were replaced with a new list, the adapter would keep showing the old one.
     */
    private var mData: ArrayList<ShareBean1.DataBean> = ArrayList()
    private var adapter: ShareAdapterFirst? = null
    /**
     * When true, the next reply clears mData before adding. A pull-up sets it to false so its
     * reply is appended, and every reply sets it back to true.
     */
    var refresh = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { //onViewCreated比oncreateview稍晚
        super.onViewCreated(view, savedInstanceState)
        // initView must run before the first request, because the reply callback uses adapter!!.
        initView()
        net_share_list()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(activity).inflate(
            R.layout.share_fragment1,
            container, false
        )
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Coming back reloads from the first page, as a pull-down does.
        pageIndex = 0
        net_share_list()
    }

    private fun initView() {
        adapter = ShareAdapterFirst(activity, mData)
        view!!.findViewById<PullToRefreshListView>(R.id.lv).setAdapter(adapter)
        // BOTH turns on both gestures: pulling down reloads page 0, and pulling up asks for the
        // next page.
        view!!.findViewById<PullToRefreshListView>(R.id.lv).mode =
            PullToRefreshBase.Mode.BOTH
        view!!.findViewById<PullToRefreshListView>(R.id.lv)
            .setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
                override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {

                    pageIndex = 0
                    net_share_list()
                    refresh = true
                    // The spinner is closed after a fixed 500 ms, whether or not the reply has
                    // arrived yet. The safe calls cover a view that may be gone by then.
                    view!!.findViewById<PullToRefreshListView>(R.id.lv).postDelayed({
                        view?.findViewById<PullToRefreshListView>(R.id.lv)?.onRefreshComplete()
                    }, 500)
                }

                override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                    // For example, going from pageIndex 0 to 1 asks for the second page of
                    // pageSize items.
                    pageIndex++
                    net_share_list()
                    // Clearing the flag makes the reply callback append the new page instead of
                    // replacing the list.
                    refresh = false
                    view!!.findViewById<PullToRefreshListView>(R.id.lv).postDelayed({
                        view?.findViewById<PullToRefreshListView>(R.id.lv)?.onRefreshComplete()
                    }, 500)
                }
            })


        val listView = view!!.findViewById<PullToRefreshListView>(R.id.lv).refreshableView
        listView.onItemClick { parent, view, position, id ->
            val intent = Intent(activity, FriendRecordActivity::class.java)
            // For example, tapping the first record gives position 1, which maps to mData[0].
            val share = mData[position - 1]  //列表起始从1开始，所以position需要-1
            intent.putExtra("recordId", share.recordId)
            startActivity(intent)
        }


        adapter!!.setOnPraiseClickLisener(object : ShareAdapterFirst.onPraiseClick {
            override fun onPraiseClick(id: String, position: Int, zanState: Int) { //点赞，传入点赞的id
                // zanState is sent as text, together with the record id.
                net_praise(id, zanState.toString())
            }
        })
    }

    fun net_share_list() {
        val map: MutableMap<String, String> =
            HashMap()
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.net(map, Urls().friend_share, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Log.e("1221", "${response.data}")
                var bean = Gson().fromJson<ShareBean1>(
                    response.data,
                    object : TypeToken<ShareBean1?>() {}.type) //防止空指针
                // The list is cleared only on a reply to a reload, so earlier pages stay on screen
                // during paging.
                if (refresh) {
                    mData.clear()
                }
                // If Gson gets empty or null data it gives back null, and then the list keeps its
                // current rows.
                if (bean != null) {
                    mData.addAll(bean.data)
                }
                adapter!!.notifyDataSetChanged()
                refresh = true
            }
        })
    }
    private fun net_praise(recordId: String, zanState:String) {
        val map: MutableMap<String, String> =
            HashMap()
        map["recordId"] = recordId
        map["zanState"] = zanState
        // The reply body is not read here. Any reply at all triggers the reload.
        NetTools.net(map, Urls().praise, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // Reloads from the first page, so the list shows that page with the new count.
                pageIndex = 0
                net_share_list()
            }
        })

    }
}
