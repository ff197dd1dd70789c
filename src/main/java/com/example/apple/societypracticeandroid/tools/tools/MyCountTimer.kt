package com.example.apple.societypracticeandroid.tools.tools

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 60 s resend countdown on a send-code button. The colours are for the counting and the normal
 * state; -1 keeps the button's current colour.
 */
class MyCountTimer(
    private val button: TextView,
    private val countingColor: Int,
    private val normalColor: Int
) : CountDownTimer(60000, 1000) {
    private var normalText: CharSequence? = null
    private var normalTextColor = 0

    override fun onTick(millisUntilFinished: Long) {
        if (normalText == null) {
            normalText = button.text
            normalTextColor = button.currentTextColor
            button.isEnabled = false
            if (countingColor != -1) button.setTextColor(countingColor)
        }
        button.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        normalText?.let {
            button.text = it
            button.setTextColor(if (normalColor != -1) normalColor else normalTextColor)
        }
        normalText = null
        button.isEnabled = true
    }
}
