/*
 * Shows one shared record's details and a paged list of its comments, both loaded by the recordId
 * taken from the launching intent. onCreate reads the id and builds the list and its adapter over
 * mData. It then starts the detail request and the request for the first comment page. Pull-down
 * and pull-up gestures change pageIndex and the refresh flag, and the comment callback uses that
 * flag to either replace or extend mData before it notifies the adapter. The adapter wraps mData
 * itself, so every change to the list goes through that one shared list.
 */
package com.example.apple.societypracticeandroid.tools.activity.forth

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.widget.ListView
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.CommentListAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.CommentListBean
import com.example.apple.societypracticeandroid.tools.bean.ShareDetailBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import kotlinx.android.synthetic.main.activity_share_details.*

class ShareDetailsActivity : BaseActivity() {

    private var adapter:CommentListAdapter?=null
    // Stays empty when the intent carries no recordId; both requests are still sent with that
    // value.
    private var recordId="";
    // Backs the adapter directly; it is changed in place and never reassigned, so the adapter
    // always sees the current rows.
    private var mData = arrayListOf<CommentListBean.DataBean>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_details)
        setLeftBtn(true)
        setTextTitle("分享详情")

        if (intent.hasExtra("recordId")) {
            recordId = intent.getStringExtra("recordId")
        }
        // initView must run before net_comment_list, because the comment callback dereferences
        // adapter with !!.
        initView()
        net_detail()
        net_comment_list()
    }

    private fun initView() {
        adapter= CommentListAdapter(mData,this);

        lv.setAdapter(adapter)
        // BOTH turns on pull-down to reload the list and pull-up to fetch the next page.
        lv.mode=PullToRefreshBase.Mode.BOTH;
        lv.setOnRefreshListener(object :PullToRefreshBase.OnRefreshListener2<ListView>{
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Going back to page 0 and leaving refresh true makes the reply clear mData before
                // adding the new rows.
                pageIndex=0
                net_comment_list()
                refresh=true
                // The spinner is dismissed after a fixed 500 ms, not when the reply arrives.
                lv.postDelayed(object:Runnable{
                    override fun run() {
                        lv.onRefreshComplete();
                    }
                },500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Example: from page 0 this asks for page 1, and refresh is then set to false so
                // the reply is appended after the rows already shown.
                pageIndex++
                net_comment_list()
                refresh=false
                lv.postDelayed(object:Runnable{
                    override fun run() {
                        lv.onRefreshComplete();
                    }
                },500)
            }

        })
    }

    private fun net_detail() {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        NetTools.net(map, Urls().commentWindow, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                // The reply's data field is parsed as a ShareDetailBean and copied into the header
                // text views, with the praise count shown after a fixed label.
                var shareDetailBean: ShareDetailBean =
                        Gson().fromJson<ShareDetailBean>(
                                response!!.data,
                                object : TypeToken<ShareDetailBean>() {

                                }.type
                        )
                Log.e("wyt", response.toString())
                tv_title.text = shareDetailBean.courseName
                tv_content.text = shareDetailBean.shareContent
                tv_praise.text = "点赞" + shareDetailBean.praiseNum
                tv_name.text = shareDetailBean.zanPeople

            }
        })
    }

    // true: the next loaded page replaces the list; false: it is appended
    internal var refresh=true;
    // Requests one page of comments for recordId using the current pageIndex and pageSize; the
    // refresh flag decides how the reply is merged.
    internal fun net_comment_list() {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()


        NetTools.net(map, Urls().getCommentList, this,
                object : NetTools.MyCallBack {
                    override fun getData(response: BaseBean?) {
                        var bean =
                                Gson().fromJson<CommentListBean>(
                                        response!!.data,
                                        object : TypeToken<CommentListBean>() {

                                        }.type
                                )

                        // refresh is read when the reply arrives, not when the request is sent, so
                        // the value set by the pull handlers after the call applies here.
                        if (refresh) {
                            mData.clear()
                        }
                        // A reply with no bean or no data list adds nothing; after a refresh this
                        // leaves the list empty.
                        if (bean!=null&&bean.data!=null){
                            mData.addAll(bean.data)
                        }

                        adapter!!.notifyDataSetChanged()
                        // Resetting to true makes the next load replace the list unless a pull-up
                        // sets the flag to false again.
                        refresh=true
                    }
                })
    }

}
