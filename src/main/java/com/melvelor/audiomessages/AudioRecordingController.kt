/*
 * Runs audio recording sessions one at a time and publishes the recording status through the
 * events manager. Each startRecording stops the previous session and drops its subscription. It
 * then creates a session with a fresh UUID and the shared recordings directory, and republishes
 * status as that session's state changes. Status is set to not recording at construction, at each
 * new start and on any stream error.
 */
package com.melvelor.audiomessages

import android.content.Context
import com.melvelor.R
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.UUID

class AudioRecordingController(
    private val appContext: Context,
    private val eventsManager: EventsManager
) {

    /**
     * The directory name is the app name plus "_recordings", placed under the app's private files
     * directory.
     */
    private val recordingsDirName = appContext.getString(R.string.app_name) + "_recordings"

    private var recordingSubscription: Disposable? = null
    private var currentSession: RecordingSession? = null

    /**
     * Publishes not-recording at construction, so listeners start from a known state.
     */
    init {
        notifyRecordingStopped()
    }

    private fun recordingFilePath(): String {
        return appContext.filesDir.absolutePath + File.separator + recordingsDirName
    }

    private fun notifyRecordingStarted() {
        eventsManager.publish(Event.AudioRecordingStatusChanged(true))
    }

    private fun notifyRecordingStopped() {
        eventsManager.publish(Event.AudioRecordingStatusChanged(false))
    }

    private fun handleRecordingState(state: RecordingSession.RecordingState) {
        if (state is RecordingSession.RecordingState.Recording) {
            notifyRecordingStarted()
        } else {
            notifyRecordingStopped()
        }
    }

    /**
     * Any error in the state stream is reported as stopped; the error itself is dropped, and the
     * Rx subscription ends.
     */
    private fun handleRecordingError(e: Throwable) {
        notifyRecordingStopped()
    }

    fun startRecording(): RecordingSession {
        // Disposing first keeps the old session's final state from being published. Not-recording
        // is then sent explicitly instead.
        recordingSubscription?.dispose()
        notifyRecordingStopped()
        currentSession?.stop()

        val id = UUID.randomUUID().toString()
        // Every session receives the same directory path; only the random id differs between them.
        val filePath = recordingFilePath()
        val session = RecordingSession(id, filePath)
        recordingSubscription = session.observeState().subscribe(this::handleRecordingState, this::handleRecordingError)
        currentSession = session

        return session
    }
}
