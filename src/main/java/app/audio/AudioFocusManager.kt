/*
 * Requests and releases audio focus for voice-communication audio, using the AudioFocusRequest API
 * on SDK 26 (O) and above and the older listener-based calls below it. requestFocus and
 * abandonFocus share three fields: hasFocus, requestPending and the last built request. The shared
 * focusChangeListener updates the two flags when the system reports a gain or a loss. A request is
 * sent only while neither flag is set, so repeated calls collapse into one until focus is lost or
 * abandoned, and abandonFocus resets all three so a later requestFocus starts over.
 */
package app.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import javax.inject.Inject

@Suppress("DEPRECATION")
class AudioFocusManager(
    private val audioManager: AudioManager,
    private val sdkVersion: Int,
    private val focusRequestBuilder: (Int) -> AudioFocusRequest.Builder?,
    private val audioAttributesBuilder: () -> AudioAttributes.Builder
) {
    /**
     * Injected entry point, which binds the running device's SDK level and the companion factories
     * that build real framework builders.
     */
    @Inject
    constructor(audioManager: AudioManager) : this(
        audioManager = audioManager,
        sdkVersion = Build.VERSION.SDK_INT,
        focusRequestBuilder = ::createFocusRequestBuilder,
        audioAttributesBuilder = ::createAudioAttributesBuilder
    )

    /**
     * Set to true only by an AUDIOFOCUS_GAIN callback, never by the return value of
     * requestAudioFocus.
     */
    private var hasFocus = false
    private var focusRequest: AudioFocusRequest? = null
    /**
     * True from the moment requestFocus runs until a focus change callback or abandonFocus clears
     * it, so that duplicate requests are blocked in between.
     */
    private var requestPending = false
    /**
     * Any loss, including transient and duck, clears the flags so the next requestFocus sends a
     * fresh request; the request is kept for abandonFocus to release.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                hasFocus = false
                requestPending = false
            }

            // Other gain kinds, such as transient gains, match no branch and leave both flags
            // unchanged.
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                requestPending = false
            }
        }
    }

    fun abandonFocus() {
        if (sdkVersion >= Build.VERSION_CODES.O) {
            // On O and above with no stored request, nothing is passed to the framework, but the
            // flags below are still reset.
            focusRequest?.let { request ->
                audioManager.abandonAudioFocusRequest(request)
            }
        } else {
            // Below O the listener identifies the focus holder, so this must be the same instance
            // passed to requestAudioFocus.
            audioManager.abandonAudioFocus(focusChangeListener)
        }
        focusRequest = null
        requestPending = false
        hasFocus = false
    }

    fun requestFocus() {
        // For example, two calls before any callback send only one request, because the first call
        // sets requestPending.
        if (hasFocus || requestPending) return
        requestPending = true

        if (sdkVersion >= Build.VERSION_CODES.O) {
            // If the factory returns null, focusRequest stays null and no request is sent.
            focusRequest = focusRequestBuilder(
                AudioManager.AUDIOFOCUS_GAIN
            )?.let { builder ->
                audioAttributesBuilder().apply {
                    setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                }.let { audioAttributes ->
                    builder.setOnAudioFocusChangeListener(focusChangeListener)
                    builder.setAudioAttributes(audioAttributes.build())
                    builder.build()
                }?.also {
                    // The returned grant status is not read, so hasFocus waits for the listener
                    // callback.
                    audioManager.requestAudioFocus(it)
                }
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    companion object {
        private fun createFocusRequestBuilder(focusGain: Int): AudioFocusRequest.Builder? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest.Builder(focusGain)
            } else {
                null
            }

        private fun createAudioAttributesBuilder() = AudioAttributes.Builder()
    }
}
