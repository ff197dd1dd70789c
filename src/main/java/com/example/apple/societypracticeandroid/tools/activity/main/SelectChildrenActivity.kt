/*
 * Shows the user's children in a list and records which one is chosen. Each time the screen
 * resumes, it fetches the list from the server, parses it into ChildrenBean objects and rebuilds
 * the list adapter. Tapping a row sends that child's id to the server. On success it saves the
 * child's school, grade and class ids through SPTools and closes the screen. The "isFirst" extra
 * switches between first-run mode and normal mode: first-run hides the back button and opens
 * MainActivity after a selection. The add button opens SelectChildren2Activity.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.SelectChildrenAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ChildrenBean
import com.example.apple.societypracticeandroid.tools.main.MainActivity
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_select_children.*
import org.jetbrains.anko.toast

/**
 * 选择儿童界面
 */
class SelectChildrenActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the last fetched children. It is null until the first response arrives. Row positions
     * index straight into it, so the adapter and the click handler must both use this same list.
     */
    var list: List<ChildrenBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_children)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Loading here instead of in onCreate also reloads the list when the user returns from the
        // add screen.
        net_getStuListById()
    }

    private fun initView() {
        // The extra defaults to false, so the back button shows unless the caller passes isFirst =
        // true.
        if (!intent.getBooleanExtra("isFirst", false))
            setLeftBtn(true)
        setTextTitle("选择子女")
        btn_add.setOnClickListener(this)
    }

    private fun setData() {
        // A new adapter is built on every fetch, so the rows always match the current list.
        listView.adapter = SelectChildrenAdapter(list, this)
        listView.onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    net_selectStu(position)
                }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            btn_add.id -> {
                val intent = Intent(this, SelectChildren2Activity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun net_getStuListById() {
        NetTools.net(Urls().getStuListById, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                list = Gson().fromJson(response.data, object : TypeToken<List<ChildrenBean>>() {}.type)
                setData()
            }
        })
    }

    private fun net_selectStu(index: Int) {
        val map = HashMap<String, String>()
        // The tapped position (for example 2) picks list[2]. This holds only because the adapter
        // was built from this same list in setData.
        map.put("stuId", list!![index].id)
        NetTools.net(map, Urls().selectStu, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                toast(response.message!!)
                SPTools.put(this@SelectChildrenActivity, "schoolId", list!![index].schId.toString())
                SPTools.put(this@SelectChildrenActivity, "gradeId", list!![index].gradeId.toString())
                SPTools.put(this@SelectChildrenActivity, "classId", list!![index].classId.toString())
                // In first-run mode, MainActivity is started before this screen finishes.
                // Otherwise the screen just finishes and returns to its caller.
                if (intent.getBooleanExtra("isFirst", false))
                    startActivity(Intent(this@SelectChildrenActivity, MainActivity::class.java))
                finish()
            }
        })
    }
}
