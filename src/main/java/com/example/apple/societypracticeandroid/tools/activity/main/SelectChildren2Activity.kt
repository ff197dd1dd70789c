/*
 * Validates a parent account and password, then sends both, along with the stored "id" preference
 * as userId, to getStuListByAccount. The returned data string is passed unparsed as the "json"
 * extra to SelectChildren3Activity. The companion holds a reference to the live instance so that
 * screen can close this one after binding.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import kotlinx.android.synthetic.main.activity_select_children2.*
import org.jetbrains.anko.toast

class SelectChildren2Activity : BaseActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_children2)
        // Assigned during onCreate, so the reference is in place before any request can start the
        // next screen.
        selectChildren2Activity = this
        initView()
    }

    companion object {
        /**
         * Set in onCreate so SelectChildren3Activity can close this screen after a successful
         * bind, and cleared when the screen is destroyed.
         */
        var selectChildren2Activity:SelectChildren2Activity?=null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer instance's reference from being cleared when an older
        // instance is destroyed.
        if (selectChildren2Activity === this) selectChildren2Activity = null
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("添加子女")
        btn_check.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id)
        {
            btn_check.id->
            {
                // The account is checked before the password, so at most one toast appears per
                // tap, and the request runs only when both fields are non-empty.
                if (et_account.text.toString() == "")
                {
                    toast("用户名不能为空")
                }else
                {
                    if (et_password.text.toString() == "")
                    {
                        toast("密码不能为空")
                    }else
                    {
                        net_getStuListByAccount()
                    }
                }
            }
        }
    }

    private fun net_getStuListByAccount() {
        val map = HashMap<String,String>()
        map["parentAccount"] = et_account.text.toString()
        map["pwd"] = et_password.text.toString()
        // Falls back to an empty string when no "id" has been stored.
        map["userId"] = SPTools.get(this,"id","")
        NetTools.net(map,Urls().getStuListByAccount,this,object : NetTools.MyCallBack{
            override fun getData(response: BaseBean) {
                val intent = Intent(this@SelectChildren2Activity,SelectChildren3Activity::class.java)
                // The raw data string is forwarded; SelectChildren3Activity does the parsing.
                intent.putExtra("json",response.data)
                startActivity(intent)
            }
        })
    }
}
