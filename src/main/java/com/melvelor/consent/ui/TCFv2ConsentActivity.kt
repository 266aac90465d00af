/*
 * Hosts the TCF v2 consent dialog in a short-lived activity that closes itself when the dialog's
 * show call returns. Callers open it through start, which passes a showLoading flag and fades the
 * activity in. onCreate reads that flag, optionally draws a plain themed screen, then runs the
 * dialog in a lifecycle-bound coroutine. onPause fades the activity out.
 */
package com.melvelor.consent.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.melvelor.App
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.prepareIntent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Activity that shows the TCF v2 consent dialog, optionally with a loading screen,
 * and finishes once the dialog is done.
 */
@AndroidEntryPoint
class TCFv2ConsentActivity : AppCompatActivity() {

    @Inject
    lateinit var tcFv2ConsentDialog: TCFv2ConsentDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit dialog is already set when the coroutine
        // below uses it.
        App.component.injectTCFv2ConsentActivity(this)
        super.onCreate(savedInstanceState)
        val showLoading = intent.getBooleanExtra(EXTRA_SHOW_LOADING, false)

        enableEdgeToEdge()

        // With the flag false no content is set, so only the window background sits behind the
        // dialog.
        if (showLoading) {
            setContent {
                MelvelorTheme {
                    LoadingComponent()
                }
            }
        }

        // The coroutine is tied to this activity's lifecycle, so if the activity is destroyed
        // before show returns, it is cancelled and finish is not reached.
        lifecycleScope.launch {
            tcFv2ConsentDialog.show(this@TCFv2ConsentActivity)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Applies on every pause, including the one caused by finish, so the activity fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    companion object {
        private const val EXTRA_SHOW_LOADING = "EXTRA_SHOW_LOADING"

        /**
         * showLoading defaults to false, which means no loading screen is drawn.
         */
        fun start(activity: Activity, showLoading: Boolean = false) {
            val intent = Intent(activity, TCFv2ConsentActivity::class.java).prepareIntent(activity)
            intent.putExtra(EXTRA_SHOW_LOADING, showLoading)
            activity.startActivity(intent)

            // Fade this activity in without animating the caller out
            activity.overridePendingTransition(android.R.anim.fade_in, 0)
        }
    }
}

/** A plain screen under the consent form while it loads. */
@Composable
private fun LoadingComponent() {
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background))
}
