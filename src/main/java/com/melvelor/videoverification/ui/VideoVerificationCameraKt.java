/*
 * Builds the preview view and the streaming camera that video verification uses. The OpenGlView is
 * made first because createRtspCamera takes it as the camera's view. Each public method only
 * delegates to a private builder.
 */
package com.melvelor.videoverification.ui;

import android.content.Context;
import android.view.SurfaceHolder;

import com.melvelor.videoverification.logic.MelvelorRtspCamera;
import com.pedro.common.ConnectChecker;
import com.pedro.encoder.utils.gl.AspectRatioMode;
import com.pedro.library.view.OpenGlView;

public abstract class VideoVerificationCameraKt {
    public static final OpenGlView createOpenGlView(Context context, SurfaceHolder.Callback holderCallback) {
        return buildOpenGlView(context, holderCallback);
    }

    public static final MelvelorRtspCamera createRtspCamera(OpenGlView openGlView, ConnectChecker connectChecker) {
        return buildRtspCamera(openGlView, connectChecker);
    }

    private static final OpenGlView buildOpenGlView(Context context, SurfaceHolder.Callback callback) {
        OpenGlView openGlView = new OpenGlView(context);
        openGlView.setAspectRatioMode(AspectRatioMode.Fill);
        // The view is put in fill mode, and the caller's callback is added to the view's
        // SurfaceHolder so that it receives that surface's events.
        openGlView.getHolder().addCallback(callback);
        return openGlView;
    }

    private static final MelvelorRtspCamera buildRtspCamera(OpenGlView openGlView, ConnectChecker connectChecker) {
        MelvelorRtspCamera melvelorRtspCamera = new MelvelorRtspCamera(openGlView, connectChecker);
        // prepare runs before the camera is returned, so callers receive an instance on which it
        // has already been called.
        melvelorRtspCamera.prepare();
        return melvelorRtspCamera;
    }
}
