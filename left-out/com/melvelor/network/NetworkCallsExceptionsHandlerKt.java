package com.melvelor.network;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.melvelor.ExtensionsKt;

public abstract class NetworkCallsExceptionsHandlerKt {
    /**
     * Returns a handler that is kept across recompositions and wraps the activity found from the
     * current Context.
     */
    public static final NetworkCallsExceptionsHandler rememberNetworkCallsExceptionsHandler(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(380204663, $changed, -1, "com.melvelor.network.rememberNetworkCallsExceptionsHandler (NetworkCallsExceptionsHandler.kt:21)");
        }
        Context context = (Context) $composer.E(AndroidCompositionLocals_androidKt.g());
        Activity activity = ExtensionsKt.findActivity(context);
        boolean activityChanged = $composer.q(activity);
        Object cached = $composer.N();
        // a new handler is created whenever the activity changes
        if (activityChanged || cached == Composer.a.getEmpty()) {
            NetworkCallsExceptionsHandler networkCallsExceptionsHandler = new NetworkCallsExceptionsHandler(new X1.a_2(null, activity, 1, null));
            $composer.G(networkCallsExceptionsHandler);
            cached = networkCallsExceptionsHandler;
        }
        NetworkCallsExceptionsHandler handler = (NetworkCallsExceptionsHandler) cached;
        // The end trace call sits behind the same check as the begin call, so the two stay paired.
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return handler;
    }
}
