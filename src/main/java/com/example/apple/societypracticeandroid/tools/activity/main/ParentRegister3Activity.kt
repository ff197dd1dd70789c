/*
 * Third step of parent registration: carries the phone, code and new password from
 * ParentRegister2Activity, lets the user enter an existing account name and its password, and asks
 * the server through NetTools which user that account is. The reply is parsed into a SchOrStuBean.
 * For an accepted user type, the bean and the three carried values go on to
 * ParentRegister4Activity; any other type only shows a toast.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.SchOrStuBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_parent_register3.*
import org.jetbrains.anko.toast

class ParentRegister3Activity : BaseActivity(), View.OnClickListener {
    var phone = ""
    var verCode = ""
    /**
     * New password chosen in step two. It is not the same as et_password, which holds the password
     * of the account being bound.
     */
    var pwd = ""
    /**
     * Null until a response has been parsed in net_getSchOrStuListByUser.
     */
    var bean: SchOrStuBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_register3)
        initView()
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("绑定账号")
        btn_check.setOnClickListener(this)
        phone = intent.getStringExtra("phone")
        verCode = intent.getStringExtra("verCode")
        pwd = intent.getStringExtra("pwd")
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            btn_check.id -> {
                // Only emptiness is checked here; no length or format rule applies to the bound
                // account's credentials.
                if (et_account.text.toString() == "") {
                    toast("用户名不能为空")
                } else if (et_password.text.toString() == "") {
                    toast("密码不能为空")
                } else {
                    net_getSchOrStuListByUser()
                }
            }
        }
    }

    private fun net_getSchOrStuListByUser() {
        val map = HashMap<String, String>()
        map["parentAccount"] = et_account.text.toString()
        map["pwd"] = et_password.text.toString()
        NetTools.net(map, Urls().getSchOrStuListByUser, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                bean = Gson().fromJson(response.data, SchOrStuBean::class.java)
                // Only user types "1" and "3" are accepted as parent accounts
                if(bean!!.userType=="1"||bean!!.userType=="3"){
                    val intent = Intent(this@ParentRegister3Activity, ParentRegister4Activity::class.java)
                    // putExtra with an object requires SchOrStuBean to be Serializable or
                    // Parcelable.
                    intent.putExtra("bean", bean)
                    intent.putExtra("phone", phone)
                    intent.putExtra("verCode", verCode)
                    intent.putExtra("pwd", pwd)
                    startActivity(intent)
                }else{
                    toast("请输入家长账号")
                }
            }
        })
    }
}
