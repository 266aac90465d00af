/*
 * Shows a countdown bar in place of the close button, then swaps them: startCloseTimeout runs the
 * timer and reports its end through the callback, while taps on the revealed button go to whatever
 * onClose holds at that moment.
 */
package com.melvelor.zapping.adcard

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.binding.LayoutAdCloseButtonBinding
import com.melvelor.ViewUtils
import android.view.LayoutInflater
import unnamed.CardCallback

/**
 * The close button of an ad card, with a bar that counts the close timeout down; the button shows
 * once the time is up.
 */
class AdCloseLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    val binding = LayoutAdCloseButtonBinding.inflate(LayoutInflater.from(context), this)

    var onClose: () -> Unit = {}

    init {
        // The lambda reads the onClose property on each tap, so a handler set later through
        // setOnCloseButtonClick still applies.
        binding.closeAdButton.setOnClickListener { onClose() }
        ViewUtils.setVisible(binding.progressBarAdCloseTimer, false)
    }

    fun setOnCloseButtonClick(onClose: () -> Unit) {
        this.onClose = onClose
    }

    fun startCloseTimeout(seconds: Int, onDone: CardCallback?) {
        val bar = binding.progressBarAdCloseTimer
        // The bar counts in milliseconds to match onTick: with 5 seconds max is 5000, and progress
        // drops toward 0 every 100 ms.
        bar.max = seconds * 1000
        ViewUtils.setVisible(bar, true)
        ViewUtils.setVisible(binding.closeAdButton, false)
        object : CountDownTimer(seconds * 1000L, 100) {
            override fun onTick(left: Long) {
                bar.progress = left.toInt()
            }

            override fun onFinish() {
                ViewUtils.setVisible(bar, false)
                ViewUtils.setVisible(binding.closeAdButton, true)
                onDone?.invoke()
            }
        }.start()
    }
}
