/*
 * Parses the "json" extra from SelectChildren2Activity into a ChildrenBean and shows its
 * studentList in a grid. Submitting sends the bean's userId as bindUserId to auth_addBindAccount.
 * The response handler shows the server message and finishes both this screen and
 * SelectChildren2Activity, so the user returns to the screen before the account entry.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.SelectChildren2Adapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ChildrenBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_select_children3.*
import org.jetbrains.anko.toast

class SelectChildren3Activity : BaseActivity(), View.OnClickListener {
    var adapter: BaseAdapter? = null
    /**
     * Filled from the intent in initView, which must happen before setData parses it.
     */
    var json = ""
    var bean: ChildrenBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_children3)
        initView()
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("添加子女")
        btn_submit.setOnClickListener(this)
        json = intent.getStringExtra("json")
        setData()
    }

    private fun setData() {
        val gson = Gson()
        bean = gson.fromJson(json, ChildrenBean::class.java)
        // bean is non-null here only because Gson has just parsed it from json.
        adapter = SelectChildren2Adapter(bean!!.studentList, this)
        myGridView.adapter = adapter!!
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            btn_submit.id -> {
                net_auth_bindAccount()
            }
        }
    }

    private fun net_auth_bindAccount() {
        val map = HashMap<String, String>()
        // The bind request sends the account-level userId from the response, not a student picked
        // in the grid.
        map["bindUserId"] = bean!!.userId
        NetTools.net(
            map,
            Urls().auth_addBindAccount,
            this,
            object : NetTools.MyCallBack {
                override fun getData(response: BaseBean) {
                    toast(response.message!!)
                    val act = SelectChildren2Activity.selectChildren2Activity
                    // SelectChildren2Activity is closed first, then this screen, so the user skips
                    // the account entry screen on the way back.
                    act!!.finish()
                    finish()

                }

            })
    }
}
