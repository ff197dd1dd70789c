/*
 * Shows the about screen with the app version and a button that reopens the guide pages in
 * BootPageActivity. The intent is tagged with from=AboutUsActivity so that the guide appears even
 * after it has been seen once. Pressing the button also finishes MainActivity.instance when it is
 * set, and then this screen.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.main.MainActivity

import java.text.SimpleDateFormat
import java.util.Date

class AboutUsActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setLeftBtn(true)
        setTextTitle("关于我们")

        //显示版本号
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = "版本号：" + getAppVersionName()


        val btn = findViewById<TextView>(R.id.tv_btn)
        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@AboutUsActivity, BootPageActivity::class.java)
                intent.putExtra("from", "AboutUsActivity")
                startActivity(intent)
                // Finishing the main screen here leaves the guide alone on top. The guide's button
                // starts MainActivity again when it sees this tag.
                if (MainActivity.instance != null) {
                    MainActivity.instance!!.finish()
                }
                finish()
            }
        })

        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        val date = Date(System.currentTimeMillis())
        Log.e("wyt", sdf.format(date).toString())


    }
}
