/*
 * Decides on launch whether to show the three-image guide or skip past it. When the saved
 * BootPageActivity flag is set and the intent did not come from AboutUsActivity, it opens
 * MainActivity or LoginActivity according to the isLogin flag and finishes. Otherwise it shows the
 * guide, whose next button is visible only on the last page. Finishing the guide on a first run
 * saves the flag, so later launches skip it.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity
import com.example.apple.societypracticeandroid.tools.app.MyApp
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.main.MainActivity
import com.example.apple.societypracticeandroid.tools.view.SlideShowView

import kotlinx.android.synthetic.main.activity_boot_page.*

/**
 * 介绍APP功能的引导页
 */
class BootPageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boot_page)
        nextActivity()
    }

    private fun nextActivity() {
        // Stays empty when the extra is absent, so only an explicit AboutUsActivity tag changes
        // the routing below.
        var from: String = ""
        if (intent.hasExtra("from"))
            from = intent.getStringExtra("from")
        // The tag wins over the saved flag: with the flag true and from equal to AboutUsActivity,
        // the else branch runs and the guide is shown again.
        if (SPTools.get(this, "BootPageActivity", false) && from != "AboutUsActivity") {
            //判断是否登陆
            if (SPTools.get(this, "isLogin", false)) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
            finish()
        } else {
            val imgs = intArrayOf(R.mipmap.ic_index1, R.mipmap.ic_index2, R.mipmap.ic_index3)
            slideShowView.setWhile(false)
            slideShowView.setAutoPlay(false)
            slideShowView.initUI(this, 0f, imgs)

            slideShowView.setListener(object : SlideShowView.OnMyPageChangeListener {
                override fun getPosition(position: Int) {
                    // Index 2 is the last of the three images, so the button shows only on the
                    // final page and hides again when the user swipes back.
                    if (position == 2) {
                        btn_next.visibility = View.VISIBLE
                    } else {
                        btn_next.visibility = View.GONE
                    }
                }
            })

            btn_next.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Coming from the about screen skips login and leaves the flag alone, because
                    // the main screen was finished there and has to be reopened.
                    if (from == "AboutUsActivity") {
                        val intent = Intent(this@BootPageActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        // On a first run, each activity held in MyApp.activies is finished before
                        // the flag is saved and login opens, so none of them stay behind login.
                        var size: Int = MyApp.activies.size
                        for (i in 0..size - 1) {
                            MyApp.activies[i].finish()
                        }
                        SPTools.put(this@BootPageActivity, "BootPageActivity", true)
                        val intent = Intent(this@BootPageActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            })
        }
    }
}
