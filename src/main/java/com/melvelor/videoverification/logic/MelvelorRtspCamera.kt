package com.melvelor.videoverification.logic

import com.pedro.common.ConnectChecker
import com.pedro.library.rtsp.RtspCamera2
import com.pedro.library.view.OpenGlView

/** The front camera streaming over RTSP for the video verification. */
class MelvelorRtspCamera(openGlView: OpenGlView, connectChecker: ConnectChecker) : RtspCamera2(openGlView, connectChecker) {
    /** Readies the encoders; false when the device cannot record. */
    fun prepare(): Boolean = prepareVideo() && prepareAudio()
}
