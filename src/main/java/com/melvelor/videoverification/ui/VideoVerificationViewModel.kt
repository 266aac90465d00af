/*
 * Holds the steps as a StateFlow and sends one-shot side effects through an unlimited channel.
 * Each event is checked against the current state and may change it. The event is then reported,
 * with the resulting state, to the snapshot provider, which also logs every side effect. Network
 * calls and the streaming timer run in viewModelScope, so they stop when the view model is
 * cleared.
 */
package com.melvelor.videoverification.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.NetworkCallException
import com.melvelor.v2.V2
import com.melvelor.videoverification.data.VideoVerificationResponse
import com.melvelor.videoverification.logic.VideoVerificationSnapshotProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The video verification's steps: the backend's `video.info` gives the tutorial and where the
 * camera streams to; once the stream ran its duration, `video.start` gives the verdict. A stream
 * that fails is reported to `video.error`, whose answer the failure dialog shows.
 */
class VideoVerificationViewModel(
    private val network: CoroutineNetworkHelper,
    private val snapshotProvider: VideoVerificationSnapshotProvider,
) : ViewModel() {

    private val mutableState = MutableStateFlow<VideoVerificationState>(VideoVerificationState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * With unlimited capacity, trySend keeps every effect while no one collects, and receiveAsFlow
     * hands each effect to a single collector.
     */
    private val sideEffectChannel = Channel<VideoVerificationSideEffect>(Channel.UNLIMITED)
    val sideEffects = sideEffectChannel.receiveAsFlow()

    /**
     * The running recording loop, kept so that a stream failure can cancel it.
     */
    private var timer: Job? = null

    init {
        // The snapshot is cleared before the first request, so it holds only this verification;
        // the info is fetched by GET, and every other call here posts.
        snapshotProvider.clearState()
        send({ it.verification.video.info }, get = true) { info ->
            mutableState.value = VideoVerificationState.Intro(info)
            info.intro?.moreInfo?.let { sideEffect(VideoVerificationSideEffect.ShowDetails(it)) }
        }
    }

    fun onEvent(event: VideoVerificationEvent) {
        val current = mutableState.value
        // During Loading there is no info, so the event is ignored and nothing reaches the
        // snapshot.
        val info = current.info() ?: return
        when (event) {
            VideoVerificationEvent.StartTutorialClicked -> mutableState.value = VideoVerificationState.Tutorial(info)
            // Before a verdict, closing asks first when the backend gave a cancel text; otherwise,
            // or on the result screen, it finishes at once.
            VideoVerificationEvent.CloseClicked -> sideEffect(
                info.cancel?.takeIf { current !is VideoVerificationState.Result }?.let { VideoVerificationSideEffect.ShowCloseSheet(it) }
                    ?: VideoVerificationSideEffect.Finish,
            )
            VideoVerificationEvent.ConfirmCloseClicked -> sideEffect(VideoVerificationSideEffect.Finish)
            VideoVerificationEvent.StartVerificationClicked -> mutableState.value = VideoVerificationState.Streaming(info)
            // Only a connection made during Streaming starts the timer; a late report after a
            // failure or a verdict is dropped.
            VideoVerificationEvent.StreamStarted -> if (current is VideoVerificationState.Streaming) record(info)
            is VideoVerificationEvent.StreamFailed -> if (current is VideoVerificationState.Streaming) {
                // The timer stops, the reason is recorded and the user returns to the tutorial,
                // which also removes the camera preview, before video.error is told the reason.
                timer?.cancel()
                snapshotProvider.setLastError(event.reason)
                mutableState.value = VideoVerificationState.Tutorial(info)
                // Only an answer with failure results opens the dialog; any other answer changes
                // nothing.
                send({ it.verification.video.error }, mapOf("error" to event.reason)) { answer ->
                    answer.results?.failure?.let { sideEffect(VideoVerificationSideEffect.ShowFailureDialog(it)) }
                }
            }
            VideoVerificationEvent.RequestManualReviewClicked -> viewModelScope.launch {
                // The review is posted with no parameters, and its answer is not read.
                runCatching { network.post(network.getLinks().verification.video.review, emptyMap()) }
                    .onSuccess { sideEffect(VideoVerificationSideEffect.ReviewRequested) }
                    .onFailure(::fail)
            }
        }
        // Reports the state as it stands right after the synchronous change; the answers to
        // requests launched above arrive later.
        snapshotProvider.updateState(event, mutableState.value)
    }

    /** Counts the stream's duration up; then the stream stops and the backend gives its verdict. */
    private fun record(info: VideoVerificationResponse) {
        // The duration counts seconds: 15 gives a loop of 15000 ms. Without streaming settings it
        // is 0, so the loop is skipped and the verdict is asked for at once.
        val duration = (info.streaming?.duration ?: 0) * 1000L
        timer = viewModelScope.launch {
            val start = System.currentTimeMillis()
            var elapsed = 0L
            while (elapsed < duration) {
                // Progress is measured on the wall clock: after 7500 of 15000 ms it is 0.5. The
                // first pass sets 0, which makes progress non-null at once.
                mutableState.value = VideoVerificationState.Streaming(info, elapsed.toFloat() / duration)
                withContext(Dispatchers.Default) { delay(TICK_MILLIS) }
                elapsed = System.currentTimeMillis() - start
            }
            // Leaving Streaming removes the camera preview in the activity, and that stops the
            // stream.
            mutableState.value = VideoVerificationState.Verifying(info)
            // An answer without results leaves the screen on Verifying.
            send({ it.verification.video.start }) { answer ->
                answer.results?.let { mutableState.value = VideoVerificationState.Result(info, it) }
            }
        }
    }

    /**
     * One path for every call: the links are fetched first, then the chosen link is called by GET
     * or POST and the answer decoded as VideoVerificationResponse. Any exception, including one
     * from link, goes to fail.
     */
    private fun send(
        link: (V2.Links) -> String,
        params: Map<String, String>? = null,
        get: Boolean = false,
        onAnswer: (VideoVerificationResponse) -> Unit,
    ) {
        viewModelScope.launch {
            runCatching {
                val url = link(network.getLinks())
                if (get) network.get(url, VideoVerificationResponse::class) else network.post(url, VideoVerificationResponse::class, params)
            }.onSuccess(onAnswer).onFailure(::fail)
        }
    }

    private fun fail(error: Throwable) {
        // Only a NetworkCallException with an error response supplies a message; otherwise the
        // activity shows its generic error.
        sideEffect(VideoVerificationSideEffect.Fail((error as? NetworkCallException)?.errorResponse?.errorMessage))
    }

    private fun sideEffect(sideEffect: VideoVerificationSideEffect) {
        snapshotProvider.logSideEffect(sideEffect)
        sideEffectChannel.trySend(sideEffect)
    }

    private fun VideoVerificationState.info() = when (this) {
        VideoVerificationState.Loading -> null
        is VideoVerificationState.Intro -> info
        is VideoVerificationState.Tutorial -> info
        is VideoVerificationState.Streaming -> info
        is VideoVerificationState.Verifying -> info
        is VideoVerificationState.Result -> info
    }

    /**
     * Builds the view model whatever class is asked for; the cast assumes
     * VideoVerificationViewModel was requested.
     */
    class Factory(
        private val network: CoroutineNetworkHelper,
            private val snapshotProvider: VideoVerificationSnapshotProvider,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoVerificationViewModel(network, snapshotProvider) as T
    }

    private companion object {
        /**
         * Gives ten progress updates a second.
         */
        const val TICK_MILLIS = 100L
    }
}
