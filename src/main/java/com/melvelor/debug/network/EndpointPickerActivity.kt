package com.melvelor.debug.network

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class EndpointPickerActivity : ComponentActivity() {

    companion object {
        /**
         * Takes an Activity rather than any Context, so the launch needs no
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EndpointPickerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
        }
    }
}
