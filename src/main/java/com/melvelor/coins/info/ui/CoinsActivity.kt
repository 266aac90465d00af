/*
 * Opens a Compose screen showing CoinsScreen; the companion start builds the launch Intent through
 * withActivity and starts it from the given MelvelorActivity, and onCreate enables edge-to-edge
 * before setting content.
 */
package com.melvelor.coins.info.ui

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import com.melvelor.classes.MelvelorActivity
import com.melvelor.withActivity

class CoinsActivity : MelvelorActivity() {

    companion object {
        fun start(activity: MelvelorActivity) {
            activity.startActivity(
                Intent(activity, CoinsActivity::class.java)
                    .withActivity(activity)
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent, so the composed screen is laid out under the
        // system bars from its first frame.
        enableEdgeToEdge()
        setContent { CoinsScreen() }
    }

}
