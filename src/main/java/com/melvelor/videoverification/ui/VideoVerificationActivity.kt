package com.melvelor.videoverification.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.network.NetworkCallException
import com.melvelor.v2.V2
import com.melvelor.videoverification.data.VideoVerificationResponse
import kotlinx.coroutines.launch

/**
 * Video verification: asks the backend to verify the user (`links.verification.video.start`) and
 * shows the result screen it answers with; a failure may be tried again or sent for a manual review.
 */
class VideoVerificationActivity : Hilt_VideoVerificationActivity() {

    private var results by mutableStateOf<VideoVerificationResponse.Results?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                val current = results
                when {
                    current?.success != null -> VideoVerificationSuccessScreen(current.success, ::onEvent)
                    current?.failure != null -> VideoVerificationFailureScreen(current.failure, ::onEvent)
                    else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
            }
        }
        startVerification()
    }

    private fun onEvent(event: VideoVerificationEvent) = when (event) {
        VideoVerificationEvent.CloseClicked -> finish()
        VideoVerificationEvent.StartVerificationClicked -> startVerification()
        VideoVerificationEvent.RequestManualReviewClicked -> send({ it.verification.video.review }) {
            Toast.makeText(this, R.string.video_verification_review_requested, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun startVerification() {
        results = null
        send({ it.verification.video.start }) { body ->
            results = App.component.json.decodeFromString(body, VideoVerificationResponse::class).results
        }
    }

    private fun send(link: (V2.Links) -> String, onAnswer: (String) -> Unit) {
        val network = App.component.coroutineNetworkHelper
        lifecycleScope.launch {
            runCatching { network.post(link(network.getLinks()), emptyMap()) }
                .onSuccess(onAnswer)
                .onFailure { error ->
                    val message = (error as? NetworkCallException)?.errorResponse?.errorMessage ?: getString(R.string.error)
                    Toast.makeText(this@VideoVerificationActivity, message, Toast.LENGTH_LONG).show()
                    finish()
                }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, VideoVerificationActivity::class.java))
    }
}
