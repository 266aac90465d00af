/*
 * Draws the view model's state and carries out its side effects. Every user action and every
 * stream report goes back to the view model as a VideoVerificationEvent. The state is collected as
 * Compose state, and the side effects are collected in lifecycleScope from onCreate. The camera
 * lives only while a CameraPreview is composed: it is built when the preview's surface appears and
 * stopped when that surface goes, when the preview leaves composition, or when its url changes.
 */
package com.melvelor.videoverification.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceHolder
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.videoverification.logic.MelvelorRtspCamera
import com.pedro.common.ConnectChecker
import com.pedro.library.view.OpenGlView
import kotlinx.coroutines.launch

/**
 * Video verification: the tutorial, then the front camera streams to the backend while the
 * tutorial shrinks to a corner, then the backend's verdict. Its steps are [VideoVerificationViewModel]'s.
 */
class VideoVerificationActivity : Hilt_VideoVerificationActivity() {

    /**
     * Lazy, so the view model is first fetched when the screen or the side-effect collector first
     * touches it; the factory comes from the app component.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, App.component.videoVerificationViewModelFactory)[VideoVerificationViewModel::class.java]
    }

    /**
     * The one running camera, or null; stopCamera clears it.
     */
    private var camera: MelvelorRtspCamera? = null

    /** The stream tells from its own thread. */
    private val connectChecker = object : ConnectChecker {
        override fun onConnectionStarted(url: String) = Unit

        // Each report is posted to the UI thread, so the view model receives stream events there,
        // like the screen's own events.
        override fun onConnectionSuccess() = runOnUiThread { onEvent(VideoVerificationEvent.StreamStarted) }

        override fun onConnectionFailed(reason: String) = runOnUiThread { onEvent(VideoVerificationEvent.StreamFailed(reason)) }

        override fun onDisconnect() = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                val state by viewModel.state.collectAsState()
                Screen(state)
            }
        }
        // Each side effect waits in the view model's channel until this collector takes it, and
        // each is delivered once.
        lifecycleScope.launch { viewModel.sideEffects.collect(::handle) }
    }

    fun onEvent(event: VideoVerificationEvent) = viewModel.onEvent(event)

    @Composable
    private fun Screen(state: VideoVerificationState) {
        when (state) {
            // Verifying shows the same spinner as Loading while the backend decides.
            VideoVerificationState.Loading, is VideoVerificationState.Verifying -> VideoVerificationLoadingScreen()
            is VideoVerificationState.Intro -> state.info.tutorial?.let { tutorialScreenWithPlayer(it, null, ::onEvent) }
            is VideoVerificationState.Tutorial, is VideoVerificationState.Streaming -> {
                // Only Tutorial or Streaming reach this branch, so the cast cannot fail; both draw
                // the tutorial in one Box.
                val info = if (state is VideoVerificationState.Streaming) state.info else (state as VideoVerificationState.Tutorial).info
                // The streaming settings are used only in Streaming; if the backend gave none, no
                // camera starts.
                val streaming = (state as? VideoVerificationState.Streaming)?.let { info.streaming }
                Box(Modifier.fillMaxSize()) {
                    streaming?.let { CameraPreview(it.url) }
                    info.tutorial?.let {
                        // The tooltip needs streaming settings, and it shows only while
                        // VideoVerificationStateKt.isStreamingProgressEmpty holds for the state.
                        val tooltip = streaming?.tooltip?.takeIf { VideoVerificationStateKt.isStreamingProgressEmpty(state) }
                        tutorialScreenWithPlayer(it, tooltip, ::onEvent, minimized = streaming != null)
                    }
                    (state as? VideoVerificationState.Streaming)?.progress?.let {
                        // The bar appears once progress is set, which the view model does only
                        // after the stream has connected.
                        LinearProgressIndicator(progress = { it }, modifier = Modifier.fillMaxWidth().statusBarsPadding())
                    }
                }
            }
            is VideoVerificationState.Result -> {
                // Each part of the verdict draws its own screen.
                state.results.success?.let { VideoVerificationSuccessScreen(it, ::onEvent) }
                state.results.failure?.let { VideoVerificationFailureScreen(it, ::onEvent) }
            }
        }
    }

    /** The camera starts streaming once its view has a surface, and stops when the view goes. */
    @Composable
    private fun CameraPreview(url: String) {
        // Keyed on the url: a new url, or the preview leaving composition, stops the camera, for
        // example when the state moves on to Verifying.
        DisposableEffect(url) {
            onDispose { stopCamera() }
        }
        AndroidView(
            factory = { context ->
                lateinit var view: OpenGlView
                view = VideoVerificationCameraKt.createOpenGlView(context, object : SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        // Any earlier camera is stopped first, so a recreated surface never leaves
                        // two streams running.
                        stopCamera()
                        camera = VideoVerificationCameraKt.createRtspCamera(view, connectChecker).apply {
                            // The preview starts before the stream, which then connects and
                            // reports through connectChecker.
                            startPreview()
                            startStream(url)
                        }
                    }

                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

                    override fun surfaceDestroyed(holder: SurfaceHolder) = stopCamera()
                })
                view
            },
            modifier = Modifier.fillMaxSize(),
        )
    }

    private fun stopCamera() {
        // The stream stops before the preview, and clearing the field makes repeated calls do
        // nothing.
        camera?.run {
            stopStream()
            stopPreview()
        }
        camera = null
    }

    private fun handle(sideEffect: VideoVerificationSideEffect) {
        when (sideEffect) {
            is VideoVerificationSideEffect.ShowDetails -> VideoVerificationDetailsBottomSheet.show(supportFragmentManager, sideEffect.moreInfo)
            is VideoVerificationSideEffect.ShowCloseSheet -> VideoVerificationCloseBottomSheet.show(supportFragmentManager, sideEffect.cancel)
            is VideoVerificationSideEffect.ShowFailureDialog -> VideoVerificationFailureDialog.showFailureDialog(this, sideEffect.failure)
            // After a review request the user is told, and then the screen closes.
            VideoVerificationSideEffect.ReviewRequested -> {
                Toast.makeText(this, R.string.video_verification_review_requested, Toast.LENGTH_LONG).show()
                finish()
            }
            is VideoVerificationSideEffect.Fail -> {
                // Without a message from the backend, the generic error text is shown.
                Toast.makeText(this, sideEffect.message ?: getString(R.string.error), Toast.LENGTH_LONG).show()
                finish()
            }
            VideoVerificationSideEffect.Finish -> finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, VideoVerificationActivity::class.java))
    }
}
