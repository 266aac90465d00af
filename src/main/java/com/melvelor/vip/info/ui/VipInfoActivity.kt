/*
 * Shows the VIP info Compose screen in its own activity. Callers open it through the companion
 * start function, and the screen's close action finishes the activity.
 */
package com.melvelor.vip.info.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.melvelor.classes.MelvelorActivity
import com.melvelor.withActivity

class VipInfoActivity : MelvelorActivity() {


    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Called before setContent so the screen is laid out edge to edge from its first frame.
        enableEdgeToEdge()

        // Passing finish as the close callback means closing the screen ends this activity.
        setContent { VipInfoScreen(onCloseClicked = ::finish) }
    }


    companion object {

        /**
         * Starts the activity.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, VipInfoActivity::class.java)
                    .withActivity(activity)
            )
        }
    }
}
