/*
 * Shows a course looked up by the courseId from the launching intent and lets the user post share
 * text for it. onCreate loads the course details into the header views and puts a share button in
 * the title bar. Pressing the button checks the text field and then sends the share request. When
 * the share reply comes back, its message is shown and the screen closes.
 */
package com.example.apple.societypracticeandroid.tools.activity.forth

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.UnShareBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_un_share_details.*

class UnShareDetailsActivity : BaseActivity() {

    // Empty when the intent has no courseId; both requests still send it.
    private var courseId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_un_share_details)
        setLeftBtn(true)
        setTextTitle("分享发布")

        if (intent.hasExtra("courseId")) {
            courseId = intent.getStringExtra("courseId")
        }

        net_detail()

        setRightBtn(true, "分享", View.OnClickListener {
            // Only non-empty text is sent; an empty field shows a prompt and makes no request.
            if (et_content.getText().toString()!=null&&!"".equals(et_content.getText().toString())){
                net_share()
            }else{
                Toast.makeText(this, "请输入分享内容!", Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun net_detail() {
        val map = HashMap<String, String>()
        map["courseId"] = courseId
        NetTools.net(map, Urls().shareWindow, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                var bean: UnShareBean =
                        Gson().fromJson<UnShareBean>(
                                response!!.data,
                                object : TypeToken<UnShareBean>() {

                                }.type
                        )
                Log.e("wyt", response.toString())

                // A reply after the screen has gone is not shown: Glide refuses a destroyed screen.
                if (bean != null && !isDestroyed) {
                    // The image URL is the stored file_access_host value followed by courseImg;
                    // when nothing is stored, the prefix defaults to an empty string.
                    Glide.with(this@UnShareDetailsActivity).load(SPTools.get(this@UnShareDetailsActivity, "file_access_host", "") + bean.courseImg).into(iv_head)

                    tv_content.text = bean.courseName
                    tv_status.text = "课程类别：" + bean.courseTypeName
                    // Only the first entry of timeList is shown; with an empty or missing list,
                    // the time view keeps its layout text.
                    if ((bean.timeList!=null)&&( bean.timeList.size>0)){
                        tv_time.text="上课时间："+bean.timeList[0]
                    }

                    tv_address.text = "课程地点：" + bean.courseAddr
                    tv_role.text = "承担角色：" + bean.role
                }


            }
        })
    }

    private fun net_share() {
        val map = HashMap<String, String>()
        map["courseId"] = courseId
        // The field text is sent as it is, without trimming.
        map["shareContent"] =et_content.text.toString()

        NetTools.net(map, Urls().share, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                // The server's message is shown whatever it says, then the keyboard is hidden and
                // finish closes this screen.
                Toast.makeText(this@UnShareDetailsActivity, response!!.message, Toast.LENGTH_SHORT).show()
                hideSoftInput()
                finish()
            }
        })
    }

}
