package com.melvelor.home

import android.content.Context
import android.content.Intent
import com.melvelor.classes.MelvelorActivity

/** The main screen after login. */
class HomeActivity : MelvelorActivity() {
    companion object {
        fun getIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }
}
