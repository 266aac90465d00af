/*
 * Builds the WebRtcAudioManager through AppModule from the audio router, the session manager, the
 * headset state manager and two Schedulers, and throws NullPointerException on null. Both
 * Schedulers share one type, so only their position separates subscribeScheduler from
 * observerScheduler, and swapped arguments would still compile.
 */
package com.melvelor;

import com.melvelor.audio.AudioRouter;
import com.melvelor.audio.HeadsetConnectionStateManager;
import com.melvelor.webrtc.WebRtcAudioManager;
import com.melvelor.webrtc.WebRtcSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public abstract class WebRtcAudioManagerProvider implements Factory {
    public static WebRtcAudioManager provideWebRtcAudioManager(AppModule appModule, AudioRouter audioRouter, WebRtcSessionManager webRtcSessionManager, HeadsetConnectionStateManager headsetConnectionStateManager, Scheduler subscribeScheduler, Scheduler observerScheduler) {
        return Preconditions.checkNotNullFromProvides(appModule.provideWebRtcAudioManager(audioRouter, webRtcSessionManager, headsetConnectionStateManager, subscribeScheduler, observerScheduler));
    }
}
