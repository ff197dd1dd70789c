/*
 * Lets the user change their password. The submit button runs local checks and, when they pass,
 * sends the old and new password to the changepwd URL through NetTools. The checks run in order
 * and stop at the first failure with a toast, so only one message shows at a time. The callback
 * shows any non-empty server message and closes the screen.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.os.Bundle
import android.view.View

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_change_password.*
import org.jetbrains.anko.toast

class ChangePasswordActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        initView()
    }


    private fun initView() {
        setLeftBtn(true)
        setTextTitle("修改密码")
        btn_submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            btn_submit.id -> {
                val pwd = et_oldPw.text.toString()
                val newPwd1 = et_newPw1.text.toString()
                val newPwd2 = et_newPw2.text.toString()
                if (pwd == "") {
                    toast("旧密码不能为空")
                    return
                }
                if (newPwd1 == "") {
                    toast("新密码不能为空")
                    return
                }
                // Example: "abc12" has length 5 and is rejected, while "abc123" passes. Only
                // newPwd1 is measured, because a different newPwd2 is caught by the next check.
                if (newPwd1.length < 6) {
                    toast("新密码长度不能小于6")
                    return
                }
                if (newPwd1 != newPwd2) {
                    toast("两次新密码不一致")
                    return
                }
                net_auth_updatePwd()
            }
        }
    }

    /**
     * 修改密码
     */
    private fun net_auth_updatePwd() {
        val data = HashMap<String, String>()
        // The values are read from the views again instead of being passed in, so they are the
        // same text that onClick has just checked.
        data.put("pwd", et_oldPw.text.toString())
        data.put("newPwd", et_newPw1.text.toString())

        NetTools.net(data, Urls().changepwd, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // Both null and empty messages are skipped, so no blank toast appears.
                if (response.message != null && "" != response.message)
                    toast(response.message!!)
                // Closes the screen on every getData call, whether or not a message was shown.
                finish()
            }
        })
    }


}
