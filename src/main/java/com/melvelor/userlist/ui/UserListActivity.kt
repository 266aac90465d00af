/*
 * Shows one user list full-screen under a toolbar, taking its address and title from intent extras
 * that show writes.
 */
package com.melvelor.userlist.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.compose.theme.AppTheme
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.theme.MelvelorTheme

/** A user list on a screen of its own, such as the blocked users, under a toolbar with [title]. */
class UserListActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing url extra leaves null, which the list shows as a spinner; a missing title
        // becomes empty.
        val url = intent.getStringExtra(EXTRA_URL)
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        setContent {
            MelvelorTheme {
                Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                    // Back finishes the activity.
                    BasicToolbar(title = title, onBackClick = ::finish)
                    UserListComposable(userListUrl = url, referrer = null)
                }
            }
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /**
         * JvmStatic lets Java callers reach show as a static method.
         */
        @JvmStatic
        fun show(activity: Activity, url: String, title: String) {
            activity.startActivity(
                Intent(activity, UserListActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title),
            )
        }
    }
}
