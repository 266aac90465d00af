/*
 * Renders a loading screen in Compose. The public Loading forwards to a private composable that
 * shows a prebuilt lambda inside AppTheme, then registers a restart callback that calls the same
 * function again with the same flag word.
 */
package com.melvelor.consent.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.g0_2;

import com.melvelor.compose.theme.AppTheme;

import kotlin.Unit;

public abstract class ConsentLoadingKt {
    private static final void LoadingContent(Composer composer, int i) {
        Composer z = composer.z(1828426988);
        // z.d receives both whether i is nonzero and the low bit of i; on the else path nothing is
        // drawn and z.l() is called instead.
        if (z.d(i != 0, i & 1)) {
            if (ComposerKt.N()) {
                ComposerKt.V(1828426988, i, -1, "com.melvelor.consent.ui.LoadingComposable (TCFv2ConsentActivity.kt:67)");
            }
            AppTheme.Theme(false, ComposableSingletons$TCFv2ConsentActivityKt.INSTANCE.getLambda$_106811038$android_pinkUpload(), z, 48, 1);
            if (ComposerKt.N()) {
                ComposerKt.U();
            }
        } else {
            z.l();
        }
        ScopeUpdateScope B = z.B();
        if (B != null) {
            B.a((composer2, changed) -> LoadingContent$lambda$1(i, composer2, (int) changed));
        }
    }

    private static final Unit LoadingContent$lambda$1(int i, Composer composer, int i2) {
        // i | 1 sets the low bit before g0_2.b sees it, so a flag of 6 becomes 7 and 0 becomes 1.
        LoadingContent(composer, g0_2.b(i | 1));
        return Unit.a;
    }

    public static final void Loading(Composer LoadingComposable, int i) {
        LoadingContent(LoadingComposable, i);
    }
}
