/*
 * Second step of password recovery: takes the new password twice, checks it locally, then sends it
 * together with the phone, verification code and, when present, the student account passed in the
 * launching Intent to the auth_findPwd endpoint. ForgetPwdActivity fills those extras after the
 * server accepts the code, so this screen must be started from there.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.os.Bundle
import android.view.View
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import kotlinx.android.synthetic.main.activity_forget_pwd2.*
import org.jetbrains.anko.toast

class ForgetPwd2Activity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd2)
        initView()
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("设置新密码")
        btn_ok.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            btn_ok.id -> {
                // Checks run in order and stop at the first failure, so an empty field is reported
                // before a short or mismatched one.
                if (et_pw1.text.toString() == "") {
                    toast("密码不能为空")
                    return
                }
                if (et_pw2.text.toString() == "") {
                    toast("密码不能为空")
                    return
                }
                // Only the first field's length is tested, but the equality check below makes the
                // second one equal. For example, "abc12" fails here, while "abc123" twice passes.
                if (et_pw1.text.toString().length < 6) {
                    toast("密码长度不能小于6")
                    return
                }
                if (et_pw1.text.toString() != et_pw2.text.toString()) {
                    toast("两次密码不一致")
                    return
                }
                net_auth_findPwd()
            }
        }
    }

    private fun net_auth_findPwd() {
        // Values are nullable because getStringExtra can return null when an extra is absent.
        val map = HashMap<String, String?>()
        map["phone"] = intent.getStringExtra("phone")
        map["verCode"] = intent.getStringExtra("verCode")
        map["newPwd"] = et_pw1.text.toString()
        // The student account is sent only when the first screen added it, which it does only
        // while its switch is checked.
        if (intent.hasExtra("stuUserName"))
            map["stuUserName"] = intent.getStringExtra("stuUserName")
        NetTools.net(map, Urls().auth_findPwd, this, object : NetTools.MyCallBack {
            // When NetTools calls back, the server message is shown and this screen closes.
            override fun getData(response: BaseBean) {
                toast(response.message!!)
                finish()
            }
        })
    }
}
