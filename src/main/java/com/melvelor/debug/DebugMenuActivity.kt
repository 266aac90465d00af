package com.melvelor.debug

import android.app.Activity
import android.content.Intent
import com.melvelor.classes.MelvelorActivity

/** The developers' settings screen. */
class DebugMenuActivity : MelvelorActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, DebugMenuActivity::class.java))
    }
}
