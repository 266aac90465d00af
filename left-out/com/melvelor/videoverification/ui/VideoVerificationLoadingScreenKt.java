package com.melvelor.videoverification.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.g0_2;

import com.melvelor.compose.theme.MelvelorTheme;

import kotlin.Unit;

public abstract class VideoVerificationLoadingScreenKt {
    public static final void VideoVerificationLoadingScreen(Composer composer, final int i) {
        // The group key must stay the same across recompositions, and the trace start below uses
        // the same key.
        Composer restartComposer = composer.startRestartGroup(1108748369);
        // The body runs only when Compose reports it must execute; otherwise the else branch runs
        // instead of drawing.
        if (restartComposer.shouldExecute(i != 0, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1108748369, i, -1, "com.melvelor.videoverification.ui.VideoVerificationLoadingScreen (VideoVerificationLoadingScreen.kt:9)");
            }
            MelvelorTheme.MelvelorTheme(false, ComposableSingletons$VideoVerificationLoadingScreenKt.INSTANCE.getLambda$_363367781$android_pinkUpload(), restartComposer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.l();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Registers a restart with the captured flags. The changed value passed by the scope
            // is ignored.
            scope.updateScope((scopeComposer, changed) -> recomposeLoadingScreen(i, scopeComposer, (int) changed));
        }
    }

    private static final Unit recomposeLoadingScreen(int i, Composer composer, int i2) {
        // Bit 0 is forced on, the same bit tested in shouldExecute.
        VideoVerificationLoadingScreen(composer, g0_2.b(i | 1));
        return Unit.INSTANCE;
    }
}
