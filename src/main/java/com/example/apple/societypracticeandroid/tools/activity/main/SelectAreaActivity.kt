/*
 * Shows a grid of service areas passed in through the "urls" extra and highlights the one whose
 * serviceId matches the stored "serviceId" preference. Tapping an area saves its id and name, and
 * its URL after StrTools.getUrl when that URL is non-empty. Urls.base_url and Urls.high_base_url
 * are then pointed at the stored URL before net_getConfig runs. The config response's file upload
 * URL, file access host, project name and agreement URL go into preferences, both file addresses
 * with a trailing slash, and the screen then closes.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.SelectAreaAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ServicesUrlBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.StrTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import kotlinx.android.synthetic.main.activity_select_area.*
import org.json.JSONObject

class SelectAreaActivity : BaseActivity() {
    /**
     * Area list from the launching screen. It stays null when no "urls" extra was given; the grid
     * then gets no adapter, but the click listener is still attached.
     */
    var serviceBeans:ArrayList<ServicesUrlBean>?=null
    var adapter:SelectAreaAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area)
        initView()
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("请选择区域")
        //获取地址数据
        serviceBeans = this.intent.getSerializableExtra("urls") as ArrayList<ServicesUrlBean>?
        //设置数据
        if (serviceBeans != null)
        {
            // The first area is the fallback named in this hint, and tv_area1 also shows it when
            // no area name has been stored.
            tv_area2.text = "提示：特定区域外请选择\"" + serviceBeans!![0].serviceName + "\""
            adapter = SelectAreaAdapter(serviceBeans!!, this)
            // Stays 0 when no stored serviceId matches, so the first area is highlighted. For
            // example, with ids [a, b, c] and "b" stored, the loop stops at i = 1.
            var index = 0
            for (i in 0 until serviceBeans!!.size) {
               val s = SPTools.get(this, "serviceId", "").toString()
                if (s == serviceBeans!![i].serviceId) {
                    index = i
                    break
                }
            }
            adapter!!.setIndex(index)
            gv_area.adapter = adapter
            val name = SPTools.get(this, "serviceName", "").toString()
            // An empty stored name means no area has been picked yet.
            if (name == "") {
                tv_area1.text = serviceBeans!![0].serviceName
            } else {
                tv_area1.text = SPTools.get(this, "serviceName", "").toString()
            }
        }
        //设置监听
        gv_area.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // setIndex alone does not redraw the grid; notifyDataSetChanged makes the new
                // highlight visible.
                adapter!!.setIndex(position)
                adapter!!.notifyDataSetChanged()
                SPTools.put(this@SelectAreaActivity, "serviceId", serviceBeans!![position].serviceId)
                SPTools.put(this@SelectAreaActivity,"serviceName", serviceBeans!![position].serviceName
                )
                // When the tapped area has an empty URL, the serviceUrl from an earlier selection
                // stays in preferences and is what the base URLs read below.
                if (serviceBeans!![position].serviceUrl.isNotEmpty()) {
                    SPTools.put(
                        this@SelectAreaActivity,
                        "serviceUrl",
                        StrTools.getUrl(
                            serviceBeans!![position].serviceUrl
                        )
                    )
                }
                // Both base URLs are read back from the preference rather than from the tapped
                // bean, so they carry the StrTools.getUrl form or the older stored value.
                Urls.base_url = SPTools.get(this@SelectAreaActivity, "serviceUrl", "").toString()
                Urls.high_base_url = SPTools.get(this@SelectAreaActivity, "serviceUrl", "").toString()
                // Runs after the base URLs are reassigned, so the config request is built from the
                // newly chosen area.
                net_getConfig()
            }
        })

    }

    /**
     * Posts an empty parameter map to configUrl with a loading message; the callback treats
     * response.data as a JSON object string.
     */
    private fun net_getConfig() {
        NetTools.net(HashMap<String,String>(),Urls().configUrl,this,object : NetTools.MyCallBack{
            override fun getData(response: BaseBean) {
                Log.e("wyt", response.toString())
                val ob = JSONObject(response.data)
                // optString yields an empty string for a missing key, so absent fields are stored
                // as empty values.
                val fileUploadUrl =ob.optString("file_upload_url")
                SPTools.put(this@SelectAreaActivity,"file_upload_url",fileUploadUrl)
                val fileAccessHost = ob.optString("file_access_host")
                SPTools.put(this@SelectAreaActivity,"file_access_host",fileAccessHost)
                val fileHost = ob.optString("file_access_host")
                if (!fileHost.endsWith("/"))
                {
                    SPTools.put(this@SelectAreaActivity,"file_access_host",ob.optString("file_access_host")+"/")
                }
                val uploadUrl = ob.optString("file_upload_url")
                if (!uploadUrl.endsWith("/"))
                {
                    SPTools.put(this@SelectAreaActivity,"file_upload_url",ob.optString("file_upload_url")+"/")
                }
                val name = ob.optString("project_name")
                // The project name is kept under the "societyPracticeService" key, not under
                // "project_name".
                SPTools.put(this@SelectAreaActivity,"societyPracticeService",name)
                val url = ob.optString("user_greement_society")
                SPTools.put(this@SelectAreaActivity,"user_greement_society",url)
                // The screen closes only after every config value has been saved.
                finish()
            }

        },"正在加载...",false,false)
    }
}
