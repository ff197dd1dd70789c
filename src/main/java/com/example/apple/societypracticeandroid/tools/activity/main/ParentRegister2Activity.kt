/*
 * Second step of parent registration: takes the phone and verification code passed in by
 * ParentRegisterActivity, checks the two password fields, and on success hands the phone, code and
 * new password to ParentRegister3Activity as extras.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import kotlinx.android.synthetic.main.activity_parent_register2.*
import org.jetbrains.anko.toast

class ParentRegister2Activity : BaseActivity(), View.OnClickListener {
    var phone = ""
    var verCode = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_register2)
        initView()
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("设置密码")
        btn_next.setOnClickListener(this)
        phone = intent.getStringExtra("phone")
        verCode = intent.getStringExtra("verCode")
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            btn_next.id -> {
                // Checks run in order and only the first failure shows a toast. Length is tested
                // on the first field only, and the second is held to it by the equality check:
                // "12345"/"12345" fails on length, while "123456"/"123457" fails on mismatch.
                if (et_pw1.text.toString() == "" || et_pw2.text.toString() == "") {
                    toast("密码不能为空")
                } else if (et_pw1.text.toString().length < 6) {
                    toast("密码长度不能小于6")
                } else if (et_pw1.text.toString() != et_pw2.text.toString()) {
                    toast("两次密码不一致")
                } else {
                    // This screen is not finished, so going back from step three returns here.
                    val intent = Intent(this, ParentRegister3Activity::class.java)
                    intent.putExtra("phone", phone)
                    intent.putExtra("verCode", verCode)
                    intent.putExtra("pwd", et_pw1.text.toString())
                    startActivity(intent)
                }
            }
        }
    }
}
