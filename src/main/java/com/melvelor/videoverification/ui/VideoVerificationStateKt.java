/*
 * Reports whether a video verification state lacks streaming progress.
 */
package com.melvelor.videoverification.ui;

public abstract class VideoVerificationStateKt {
    public static final boolean isStreamingProgressEmpty(VideoVerificationState videoVerificationState) {
        return computeStreamingProgressEmpty(videoVerificationState);
    }

    private static final boolean computeStreamingProgressEmpty(VideoVerificationState videoVerificationState) {
        // Any state other than Streaming, including null, gives true; a Streaming state gives true
        // only when getProgress returns null.
        VideoVerificationState.Streaming streaming = videoVerificationState instanceof VideoVerificationState.Streaming ? (VideoVerificationState.Streaming) videoVerificationState : null;
        return (streaming != null ? streaming.getProgress() : null) == null;
    }
}
