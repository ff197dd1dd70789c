/*
 * First step of password recovery: validates a phone number, asks the server to send a
 * verification code, then checks that code before opening ForgetPwd2Activity. A switch turns on
 * the student-account field, for parents resetting through their bound phone. The switch state
 * decides both whether that field is required and whether it is sent. The same state also decides
 * whether the account is passed to the next screen. A countdown on the send-code button starts
 * once the code request returns.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.tools.MyCountTimer
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.PhoneTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import kotlinx.android.synthetic.main.activity_forget_pwd.*
import org.jetbrains.anko.toast

class ForgetPwdActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Checked enables and shows the account field with the active background and changes the phone
     * hint. Unchecked hides and disables it and restores the inactive background.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        et_name.isEnabled = isChecked
        if (isChecked) {
            ll_name.visibility = View.VISIBLE
            et_phone.hint = "请输入家长用户绑定的手机号"
            et_name.setBackgroundResource(R.drawable.background_input)
        } else {
            ll_name.visibility = View.GONE
            et_phone.hint = "请输入绑定的手机号"
            et_name.setBackgroundResource(R.drawable.background_input2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown holds the code button, so it stops with the screen.
        timeCount?.cancel()
    }

    /**
     * Created in initView and bound to btn_sendcode. It stays null until then.
     */
    private var timeCount: MyCountTimer? = null

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("忘记密码")
        // The switch starts unchecked, so the account field starts disabled to match.
        et_name.isEnabled = false
        et_name.setBackgroundResource(R.drawable.background_input2)
        // Must be created before any click can reach net_common_verCode, whose callback
        // dereferences it with !!.
        timeCount = MyCountTimer(btn_sendcode, -1, -1)
        btn_sendcode.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        switch_btn.setOnCheckedChangeListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            btn_sendcode.id -> {
                // Sending a code needs only a non-empty phone that PhoneTools accepts. Both checks
                // are repeated for btn_next because the phone can be edited after the code is
                // sent.
                if (et_phone.text.toString() == "") {
                    toast("手机号不能为空")
                    return
                }
                if (!PhoneTools.isMobile(et_phone.text.toString())) {
                    toast("无效的手机号")
                    return
                }
                net_common_verCode()
            }
            btn_next.id -> {
                if (et_phone.text.toString() == "") {
                    toast("手机号不能为空")
                    return
                }
                if (!PhoneTools.isMobile(et_phone.text.toString())) {
                    toast("无效的手机号")
                    return
                }
                if (et_code.text.toString() == "") {
                    toast("验证码不能为空")
                    return
                }

                // The student account is required only in parent mode. When unchecked, its content
                // is ignored both here and in the request.
                if (switch_btn.isChecked) {
                    if (et_name.text.toString() == "") {
                        toast("学生账号不能为空")
                        return
                    }
                }
                net_common_checkVerCodeByFindPwd()
            }
        }
    }

    private fun net_common_verCode() {
        val map = HashMap<String, String>()
        map["phone"] = et_phone.text.toString()
        // Sent as the request type for this code request; other screens may use other values.
        map["type"] = "2"
        NetTools.net(map, Urls().common_verCode, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // The countdown starts only after NetTools delivers a response, not when the
                // button is pressed.
                timeCount!!.start()
                toast(response.message!!)
            }
        })
    }

    private fun net_common_checkVerCodeByFindPwd() {
        val map = HashMap<String, String>()
        map["phone"] = et_phone.text.toString()
        map["verCode"] = et_code.text.toString()
        // Mirrors the validation above: the account key exists only when the switch is checked.
        if (switch_btn.isChecked)
            map["stuUserName"] = et_name.text.toString()
        NetTools.net(map, Urls().common_checkVerCodeByFindPwd, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {

                // Extras are read from the fields when the callback runs. ForgetPwd2Activity
                // resends them with the new password. Finishing removes this screen, so going back
                // from the next step does not return here.
                val intent = Intent(this@ForgetPwdActivity, ForgetPwd2Activity::class.java)
                intent.putExtra("phone", et_phone.text.toString())
                intent.putExtra("verCode", et_code.text.toString())
                if (switch_btn.isChecked)
                    intent.putExtra("stuUserName", et_name.text.toString())
                startActivity(intent)
                finish()
            }
        })
    }
}
