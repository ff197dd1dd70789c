/*
 * Test activity that starts WebActivity as soon as it is created. It also builds a MoreBaseAdapter
 * over an empty BaseBean list, using the activity_login layout. The private helpers wrap the
 * comment and share endpoints. Each one puts its arguments into a String map and passes it to
 * NetTools.net with a Urls endpoint and the activity. The callback's getData receives a BaseBean.
 * Where a result is expected, Gson parses response.data into the matching bean through a
 * TypeToken.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.CommentBean
import com.example.apple.societypracticeandroid.tools.bean.CommentWindowBean
import com.example.apple.societypracticeandroid.tools.bean.ShareWindowBean
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Test : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this,WebActivity::class.java))
        // Each row is bound by looking up the iv_cancel ImageView from the holder.
        var adapter = object :MoreBaseAdapter<BaseBean>(ArrayList<BaseBean>(),R.layout.activity_login,this){
            override fun bindView(holder: MoreBaseAdapter.ViewHolder, obj: BaseBean) {
                var iv:ImageView =holder.getView(R.id.iv_cancel)
            }

        }
        var dataList=ArrayList<String>()
        dataList.add("")

    }

    /**
     * Requests one page of comments for a record. The current pageIndex and pageSize values are
     * sent as strings, for example "1" and "10".
     */
    private fun net_getCommentList(recordId: String) {
        var map = HashMap<String, String>()
        map.put("recordId", recordId)
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", pageSize.toString())
        NetTools.net(map, Urls().getCommentList, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // The anonymous TypeToken subclass gives Gson the runtime Type it needs to build a
                // CommentBean from the data field.
                var commentBean: CommentBean = Gson().fromJson(response.data, object : TypeToken<CommentBean>() {}.type)
            }
        })
    }

    /**
     * Posts new comment text for a record. The callback body is empty, so a success response
     * triggers nothing further here.
     */
    private fun net_sendComment(recordId: String, content: String) {
        var map = HashMap<String, String>()
        map.put("recordId", recordId)
        map.put("content", content)
        NetTools.net(map, Urls().sendComment, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {

            }
        })
    }

    /**
     * Fetches the comment-window details for a record and parses them into a CommentWindowBean.
     */
    private fun net_commentWindow(recordId: String) {
        var map = HashMap<String, String>()
        map.put("recordId", recordId)
        NetTools.net(map, Urls().commentWindow, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                var commentWindowBean: CommentWindowBean = Gson().fromJson(response.data, object : TypeToken<CommentWindowBean>() {}.type)
            }
        })
    }

    /**
     * Fetches the share-window details for a course by its courseId and parses them into a
     * ShareWindowBean.
     */
    private fun net_shareWindow(courseId: String) {
        var map = HashMap<String, String>()
        map.put("courseId", courseId)
        NetTools.net(map, Urls().shareWindow, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                var shareWindowBean: ShareWindowBean = Gson().fromJson(response.data, object : TypeToken<ShareWindowBean>() {}.type)
            }
        })
    }

    /**
     * Posts the share text for a course. As with sending a comment, the success callback does
     * nothing.
     */
    private fun net_share(courseId: String, shareContent: String) {
        var map = HashMap<String, String>()
        map.put("courseId", courseId)
        map.put("shareContent", shareContent)
        NetTools.net(map, Urls().share, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {

            }
        })
    }
}
