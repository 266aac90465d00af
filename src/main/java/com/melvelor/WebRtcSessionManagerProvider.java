/*
 * Returns the WebRtcSessionManager from AppModule.provideWebRtcStateManager, which takes no
 * arguments. A null result throws NullPointerException.
 */
package com.melvelor;

import com.melvelor.webrtc.WebRtcSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WebRtcSessionManagerProvider implements Factory {
    public static WebRtcSessionManager provideWebRtcSessionManager(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideWebRtcStateManager());
    }
}
