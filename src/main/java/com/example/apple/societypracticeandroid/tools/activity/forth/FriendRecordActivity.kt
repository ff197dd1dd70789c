/*
 * Shows one shared record, chosen by the "recordId" intent extra, together with its like count and
 * a paged list of comments. onCreate asks for the record detail and the first comment page, then
 * wires up the views. Each detail response sets `state`, the praise button sends `state` back, and
 * the praise response loads the detail again. Comment pages use getPageIndex/setPageIndex and the
 * `refresh` flag to decide whether a response replaces or extends mData, the list the adapter
 * displays. Sending a comment closes the input panel, goes back to page 0 and loads the list
 * again.
 */
package com.example.apple.societypracticeandroid.tools.activity.forth

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.CommentListAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.CommentDetailBean
import com.example.apple.societypracticeandroid.tools.bean.CommentListBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import kotlinx.android.synthetic.main.activity_friend_record.*

class FriendRecordActivity : BaseActivity() {
    // Tracks whether ll_status is expanded, so the iv_status click can switch it between shown and
    // hidden.
    private var isShow = false
    private var recordId: String = ""
    // Only net_detail sets this, from the server's zanState, and net_praise sends it unchanged as
    // "zanState".
    private var state = 0  //0点赞 1 取消点赞

    // This adapter shares this same list instance, so the list is cleared or extended in place and
    // never reassigned.
    private var mData: ArrayList<CommentListBean.DataBean> = ArrayList()
    private var adapter: CommentListAdapter? = null

    // net_comment_list reads this to choose between clearing mData and appending to it. Pull-up
    // sets it to false, and the list callback sets it back to true after every response.
    var refresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_record)
        setLeftBtn(true)
        setTextTitle("好友记录评论")
        // Without the extra, recordId stays "", and that value is sent in every request.
        if (intent.hasExtra("recordId")) {
            recordId = intent.getStringExtra("recordId")
        }
        net_detail()
        net_comment_list()
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_status).setOnClickListener {
            if (isShow) {
                ll_status.visibility = View.GONE
                isShow = false
            } else {
                ll_status.visibility = View.VISIBLE
                isShow = true
            }
        }
        findViewById<LinearLayout>(R.id.ll_praise).setOnClickListener {
            net_praise(recordId, state.toString())
        }
        adapter = CommentListAdapter(mData, this)
        lv.setAdapter(adapter)
        // BOTH turns on two gestures: pull down reloads from page 0, and pull up loads the next
        // page.
        lv.mode = PullToRefreshBase.Mode.BOTH
        lv.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Going back to page 0 with refresh true replaces the whole list.
                setPageIndex(0)
                net_comment_list()
                refresh = true
                // Closes the refresh indicator after a fixed 500 ms, whether or not the request
                // has finished.
                lv.postDelayed({
                    lv.onRefreshComplete()
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // For example, if the index is 2, this asks for page 3, and the callback appends
                // it because refresh is false.
                setPageIndex(getPageIndex() + 1)
                net_comment_list()
                refresh = false
                lv.postDelayed({
                    lv.onRefreshComplete()
                }, 500)
            }

        })
        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            // Opens the panel only when it is hidden, so repeated taps while it is open do
            // nothing.
            if (ll_comment.visibility == View.GONE) {
                ll_comment.visibility = View.VISIBLE
                view_shadow.visibility = View.VISIBLE
                ShowInput()

            }
        }
        // Tapping the dimmed shadow is how the user closes the comment panel without sending.
        findViewById<View>(R.id.view_shadow).setOnClickListener {
            ll_comment.visibility = View.GONE
            view_shadow.visibility = View.GONE
            hideSoftInput()

        }
        // Swallow clicks so they don't reach the shadow behind the comment box
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener {
        }
        findViewById<Button>(R.id.bt_send).setOnClickListener {
            // Blank input never reaches the server; it shows a toast instead.
            if (et_comment.text.toString() != null && !"".equals(et_comment.text.toString())) {
                net_send_commnet()
            } else {
                Toast.makeText(this, "请输入评论内容！", Toast.LENGTH_SHORT).show()
            }
        }
    }


    // Toggles the keyboard only while the input method manager reports itself active.
    private fun HideInput() {
        val imm: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        if (imm.isActive) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun ShowInput() {
        val imm: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        if (!imm.isActive) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    // Fills in the title, content and like label from the commentWindow response, and stores the
    // zan state used by the next praise request.
    private fun net_detail() {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        NetTools.net(map, Urls().commentWindow, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                val bean = Gson().fromJson<CommentDetailBean>(response.data, object : TypeToken<CommentDetailBean>() {

                }.type)
                Log.e("wyt", response.toString())
                tv_name.text = (bean.getCourseName())
                tv_content.text = (bean.getShareContent())
                state = bean.getZanState()
                if (bean.getZanState() == 1) {
                    // For example, if zanState is 1 and praiseNum is 5, the label reads "取消(5)"
                    // ("cancel"); any other state gives "点赞(5)" ("like").
                    tv_praise.text = "取消(${bean.getPraiseNum()})"
                } else {
                    tv_praise.text = "点赞(${bean.getPraiseNum()})"
                }
            }

        })
    }

    // Does not change the label directly. It calls net_detail again so the label and `state` come
    // from the server.
    private fun net_praise(recordId: String, zanState: String) {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        map["zanState"] = zanState
        NetTools.net(map, Urls().praise, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                net_detail()
            }

        })
    }

    // Requests the page given by getPageIndex() with size getPageSize() and merges the result into
    // mData.
    fun net_comment_list() {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        map["pageIndex"] = getPageIndex().toString()
        map["pageSize"] = getPageSize().toString()
        NetTools.net(map, Urls().getCommentList, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                val bean = Gson().fromJson<CommentListBean>(response.data, object : TypeToken<CommentListBean>() {

                }.type)
                if (refresh) {
                    mData.clear()
                }
                // A null bean or null data adds nothing, but any clear already done stays in
                // effect.
                if (bean == null || bean.getData() == null) {
                } else {
                    mData.addAll(bean.getData())
                }
                adapter!!.notifyDataSetChanged()
                // Resets the flag so that later loads replace the list again unless a pull-up sets
                // it to false.
                refresh = true
            }
        })
    }

    private fun net_send_commnet() {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        map["content"] = et_comment.text.toString()
        NetTools.net(map, Urls().sendComment, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Toast.makeText(this@FriendRecordActivity, response.message, Toast.LENGTH_SHORT).show()
                ll_comment.visibility = View.GONE
                view_shadow.visibility = View.GONE
                HideInput()
                et_comment.setText("")
                // Resetting to page 0 while refresh is true makes the reload replace the list, so
                // the new comment appears.
                setPageIndex(0)
                net_comment_list()
            }
        })
    }
}
