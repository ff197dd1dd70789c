/*
 * Shows the user's share-request records as a paged pull-to-refresh list, loading each page from
 * the my_share endpoint with the current pageIndex and pageSize. A pull-down resets to page 0 and
 * replaces the list, while a pull-up asks for the next page and appends it. The refresh flag tells
 * the response callback which of the two to do, and the callback sets it back to true afterwards.
 * Row buttons open a confirm dialog: one path withdraws a share and reloads from page 0, the other
 * opens a screen for sharing the record. A shadow view is shown behind each dialog while it is
 * open.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.forth.ShareDetailsActivity
import com.example.apple.societypracticeandroid.tools.activity.forth.UnShareDetailsActivity
import com.example.apple.societypracticeandroid.tools.adapter.ShareAdapterSecond
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ShareBean2
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView

class ShareFragment02 : BaseFragment() {

    private var rootView: View? = null
    private var adapter: ShareAdapterSecond? = null


    /**
     * True means the next response replaces mData, and false means it is appended. Only a pull-up
     * sets it to false, and every response resets it, so one pull-up appends exactly one page.
     */
    var refresh = true
    /**
     * The adapter gets this same list object, so the list is changed in place and then
     * notifyDataSetChanged is called, and it is never reassigned.
     */
    private var mData: ArrayList<ShareBean2.DataBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(activity).inflate(R.layout.share_fragment2, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run before the first load, because the response callback dereferences
        // adapter with !!.
        initView()
        net_share_list()
    }

    override fun onResume() {
        super.onResume()
        // Coming back reloads from the first page, as a pull-down does.
        pageIndex = 0
        net_share_list()
    }

    private fun initView() {
        adapter = ShareAdapterSecond(activity, mData)
        requireView().findViewById<PullToRefreshListView>(R.id.lv).setAdapter(adapter)
        // BOTH turns on pull-down and pull-up together, which drive the two callbacks below.
        requireView().findViewById<PullToRefreshListView>(R.id.lv).mode = PullToRefreshBase.Mode.BOTH
        requireView().findViewById<PullToRefreshListView>(R.id.lv).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                pageIndex = 0
                net_share_list()
                refresh = true

                // The spinner stops after a fixed 500 ms, not when the response arrives. It uses
                // the nullable view because the fragment's view may be gone by then.
                requireView().findViewById<PullToRefreshListView>(R.id.lv).postDelayed({
                    view?.findViewById<PullToRefreshListView>(R.id.lv)?.onRefreshComplete()
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                pageIndex += 1
                net_share_list()
                // The callback reads this flag when the response is handled, not when the request
                // is sent.
                refresh = false

                requireView().findViewById<PullToRefreshListView>(R.id.lv).postDelayed({
                    view?.findViewById<PullToRefreshListView>(R.id.lv)?.onRefreshComplete()
                }, 500)
            }
        })

        adapter!!.setOnRequestLisenter(object : ShareAdapterSecond.onRequestShareClick {
            override fun onRequestShareClick(courseId: String?, shareState: Int, position: Int) {
                // A shareState of 1 offers to withdraw the share by courseId. Any other value
                // offers to share the row at this position.
                if (shareState==1){
                    showDialog(courseId!!)
                }else{
                    showDialog(position)
                }

            }
        })

        requireView().findViewById<PullToRefreshListView>(R.id.lv).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The pull-to-refresh list puts a header row at position 0, so list position 1
                // maps to mData[0]. Only rows with state 1 open a details screen, and clicks on
                // other rows do nothing.
                if (mData[position-1].state==1){
                    var intent = Intent(activity, ShareDetailsActivity::class.java)
                    intent.putExtra("recordId", mData[position-1].recordId)
                    startActivity(intent)
                }

            }
        })
    }

    /**
     * 分享申请记录
     */
    fun net_share_list() {
        // For example, page 2 is sent as {"pageIndex":"2","pageSize":"<pageSize>"}, with both
        // values as strings.
        var map = HashMap<String, String>()
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", pageSize.toString())
        NetTools.net(
            map,
            Urls().my_share,
            activity,
            object : NetTools.MyCallBack {
                override fun getData(response: BaseBean) {
                    Log.e("1221", "my--->" + response.data)
                    // If the parse gives null, nothing is added, but a refreshing load has already
                    // cleared the list and the view is still notified.
                    val bean: ShareBean2? = Gson().fromJson(response.data, object : TypeToken<ShareBean2>() {}.type)
                    if (refresh){
                        mData.clear()
                    }
                    if (bean!=null){
                        mData.addAll(bean.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    refresh = true


                }

            })
    }

    private fun net_removeShare(courseId: String){
        val map = HashMap<String, String>()
        map.put("courseId", courseId)

        NetTools.net(
            map,
            Urls().removeShare,
            activity,
            object : NetTools.MyCallBack {
                override fun getData(response: BaseBean) {
                    // Reload from the first page so the withdrawn record shows its new state.
                    pageIndex = 0
                    net_share_list()
                }

            })

    }

    /**
     * Overloads by argument type: this one takes a courseId and confirms a withdrawal. The
     * one-argument call with the inflated layout returns the dialog that is used here.
     */
    private fun showDialog(courseId: String) {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_true_false, null)
        val dialog = showDialog(inflate)
        inflate.findViewById<TextView>(R.id.tv_title).text = "您是否确定要取消此条分享消息？"
        dialog.show()
        // The shadow stays visible only while the dialog is open. The dismiss listener hides it on
        // every close path, and tapping the shadow closes the dialog.
        requireView().findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
        inflate.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            net_removeShare(courseId)
            dialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            requireView().findViewById<View>(R.id.view_shadow).visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.view_shadow).setOnClickListener {

            dialog.dismiss()
        }
    }

    /**
     * i is an index into mData taken from the adapter's row position. Confirming passes that row's
     * courseId to the sharing screen.
     */
    private fun showDialog(i: Int) {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_true_false, null)
        val dialog = showDialog(inflate)
        inflate.findViewById<TextView>(R.id.tv_title).text = "您还没有分享此条消息，\n是否要进行分享？"
        dialog.show()
        requireView().findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
        inflate.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val intent = Intent(activity, UnShareDetailsActivity::class.java)
            intent.putExtra("courseId", mData[i].courseId)
            startActivity(intent)
            dialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            requireView().findViewById<View>(R.id.view_shadow).visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.view_shadow).setOnClickListener {

            dialog.dismiss()
        }
    }
}
