/*
 * Creating the session creates the file and starts the recorder at once. observeState then emits
 * Recording, followed either by Finished with the file and completion, or by an error if start or
 * stop fails.
 */
package com.melvelor.audiomessages

import android.media.MediaRecorder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File

/** One recording from the microphone into [filePath]/[id].m4a, from its creation until [stop]. */
class RecordingSession(val id: String, filePath: String) {
    sealed class RecordingState {
        data object Recording : RecordingState()

        data class Finished(val file: File) : RecordingState()
    }

    /**
     * The file is created empty at construction, parent folders included, before the recorder is
     * given its path.
     */
    val file = File(filePath, "$id.m4a").also { it.parentFile?.mkdirs(); it.createNewFile() }
    private val state = BehaviorSubject.create<RecordingState>()
    private val recorder = MediaRecorder().apply {
        setAudioSource(MediaRecorder.AudioSource.MIC)
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        setOutputFile(file.absolutePath)
    }

    /**
     * Runs after the properties above, which it needs. A failed start leaves the subject errored,
     * so stop later returns null.
     */
    init {
        try {
            recorder.prepare()
            recorder.start()
            state.onNext(RecordingState.Recording)
        } catch (e: Exception) {
            recorder.release()
            state.onError(e)
        }
    }

    fun observeState(): Observable<RecordingState> = state

    /** Ends the recording: its file, or null when it did not record or had ended before. */
    fun stop(): File? {
        // After an error the subject holds no value, and after a stop it holds Finished. So only a
        // running recording is stopped, and only once.
        if (state.value != RecordingState.Recording) return null
        try {
            // MediaRecorder.stop throws when nothing was recorded, as when it is stopped right
            // after starting.
            recorder.stop()
        } catch (e: RuntimeException) {
            state.onError(e)
            return null
        } finally {
            // Released on both paths, so the recorder is never used again.
            recorder.release()
        }
        state.onNext(RecordingState.Finished(file))
        state.onComplete()
        return file
    }
}
