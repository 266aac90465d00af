/*
 * Streams the camera over RTSP to a server built from the typed host and name, with optional
 * credentials behind a switch. RtspCamera2 draws its preview into the OpenGL view and reports
 * connection events back through this activity's ConnectChecker methods, which turn them into
 * toasts. The shown URL is rebuilt after every edit of the host or name fields. The stream is
 * stopped in onDestroy.
 */
package com.melvelor.debug.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.DebugRtspBinding
import com.melvelor.R
import com.pedro.common.ConnectChecker
import com.pedro.library.rtsp.RtspCamera2

/**
 * Debug screen: streams the camera over RTSP to the server typed in, as `rtsp://host/name`, with a
 * login when the server asks for one. The big button starts and stops the stream, the cross stops
 * it and closes the screen.
 */
class DebugRtspActivity : AppCompatActivity(), ConnectChecker {
    private lateinit var binding: DebugRtspBinding
    /**
     * The camera is created in onCreate, so it exists before any button or callback can use it.
     */
    internal lateinit var camera: RtspCamera2

    /**
     * The URL is rebuilt from the current fields on every read, with both parts trimmed. An empty
     * name leaves the URL ending in a slash.
     */
    private val url get() = "rtsp://${binding.host.text.toString().trim()}/${binding.name.text.toString().trim()}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DebugRtspBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity is passed as the ConnectChecker, so the callbacks below receive this
        // camera's connection events.
        camera = RtspCamera2(binding.openGlView, this)
        binding.host.doAfterTextChanged { binding.serverUrl.text = url }
        binding.name.doAfterTextChanged { binding.serverUrl.text = url }
        // The switch only shows or hides the fields. Whether credentials are sent is decided by
        // the switch's state in startStream.
        binding.authSwitch.setOnCheckedChangeListener { _, checked ->
            val visibility = if (checked) View.VISIBLE else View.GONE
            binding.username.visibility = visibility
            binding.password.visibility = visibility
        }
        // One button both starts and stops the stream, depending on whether the camera is
        // streaming right now.
        binding.cheeseButton.setOnClickListener { if (camera.isStreaming) camera.stopStream() else startStream() }
        binding.cancelButton.setOnClickListener { finish() }
        binding.cameraFlipButton.setOnClickListener { camera.switchCamera() }
        binding.serverUrl.text = url
    }

    private fun startStream() {
        if (binding.authSwitch.isChecked) {
            camera.setAuthorization(binding.username.text.toString(), binding.password.text.toString())
        } else {
            // Passing nulls clears any credentials set by an earlier start, so turning the switch
            // off takes effect on the next start.
            camera.setAuthorization(null, null)
        }
        // The video encoder is prepared before the stream starts, and the URL is read from the
        // fields at this moment.
        camera.prepareVideo()
        camera.startStream(url)
    }

    override fun onDestroy() {
        // The stream is stopped before super.onDestroy, so leaving the screen does not keep
        // streaming.
        camera.stopStream()
        super.onDestroy()
    }

    /**
     * Connection callbacks can arrive off the main thread, so each toast is posted to the UI
     * thread.
     */
    private fun tell(text: String) = runOnUiThread { Toast.makeText(this, text, Toast.LENGTH_SHORT).show() }

    override fun onConnectionStarted(url: String) = Unit

    /**
     * The URL in this message is read from the fields when the callback runs, so edits made after
     * starting show up here.
     */
    override fun onConnectionSuccess() = tell(getString(R.string.debug_rtsp_streaming, url))

    override fun onConnectionFailed(reason: String) = tell(getString(R.string.debug_rtsp_failed, reason))

    override fun onDisconnect() = tell(getString(R.string.debug_rtsp_stopped))

    override fun onAuthError() = tell(getString(R.string.debug_rtsp_auth_failed))

    override fun onAuthSuccess() = Unit

    companion object {
        /**
         * start() needs only a Context, so any screen can open this activity.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, DebugRtspActivity::class.java))
    }
}
