package com.melvelor.missingdata.handler;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.g0_2;
import androidx.compose.runtime.s0_2;

import com.melvelor.missingdata.MissingDataDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class MissingVerificationHandlerKt {
    /**
     * Renders the verification dialog through MissingDataDialog. Each parameter has a 3-bit slot
     * in changed above bit 0: title uses mask 6, message uses 48, and each following mask is eight
     * times the previous, ending at isDismissible with 12582912.
     */
    private static final void showMissingVerificationDialogContent(final String title, final String message, final String primaryButtonLabel, final String secondaryButtonLabel, final boolean showSpinner, final Function0<Unit> onPrimaryClick, final Function0<Unit> onSecondaryClick, final boolean isDismissible, Composer $composer, final int $changed) {
        Composer composer = $composer.z(1813216941);
        int changed = $changed;
        // A slot is computed only when the caller passed it as 0. Slots already set by the caller
        // are left untouched.
        if (($changed & 6) == 0) {
            changed |= composer.q(title) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.q(message) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            changed |= composer.q(primaryButtonLabel) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            changed |= composer.q(secondaryButtonLabel) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            changed |= composer.t(showSpinner) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            changed |= composer.P(onPrimaryClick) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            changed |= composer.P(onSecondaryClick) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            changed |= composer.t(isDismissible) ? 8388608 : 4194304;
        }
        // 4793490 adds up the lower value of all eight slots (2, 16, 128, … 4194304), and 4793491
        // is that plus bit 0. The first argument is false only when all slots hold the lower value
        // and bit 0 is unset.
        if (composer.d((4793491 & changed) != 4793490, changed & 1)) {
            if (ComposerKt.N()) {
                ComposerKt.V(1813216941, changed, -1, "com.melvelor.missingdata.handler.MissingVerificationDialog (MissingVerificationHandler.kt:63)");
            }
            ComposableSingletons$MissingVerificationHandlerKt singletons = ComposableSingletons$MissingVerificationHandlerKt.INSTANCE;
            Function2 dialogArea = singletons.getLambda$_1013557990$android_pinkUpload();
            // the dialog takes one extra leading parameter, so the flags move up by one slot
            int shiftedChanged = changed << 3;
            // Every mask picks out one slot after the shift, and 6 occupies slot 0 for dialogArea.
            // 512 is bit 9, which matches the tenth argument, passed as null.
            MissingDataDialogKt.MissingDataDialog(dialogArea, title, message, primaryButtonLabel, secondaryButtonLabel, showSpinner, onPrimaryClick, onSecondaryClick, isDismissible, null, composer, (shiftedChanged & 112) | 6 | (shiftedChanged & 896) | (shiftedChanged & 7168) | (shiftedChanged & 57344) | (shiftedChanged & 458752) | (shiftedChanged & 3670016) | (shiftedChanged & 29360128) | (shiftedChanged & 234881024), 512);
            if (ComposerKt.N()) {
                ComposerKt.U();
            }
        } else {
            composer.l();
        }
        // A null result means no restart is scheduled.
        s0_2 endRestartGroup = composer.B();
        if (endRestartGroup != null) {
            endRestartGroup.a((Function2<? super Composer, ? super Integer, Unit>) new Function2() {
                @Override
                public final Object invoke(Object restartComposer, Object force) {
                    // The restart passes the caller's $changed, not the filled copy, so every slot
                    // is evaluated afresh.
                    return MissingVerificationHandlerKt.showMissingVerificationDialogContent$lambda$0(title, message, primaryButtonLabel, secondaryButtonLabel, showSpinner, onPrimaryClick, onSecondaryClick, isDismissible, $changed, (Composer) restartComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    private static final Unit showMissingVerificationDialogContent$lambda$0(String title, String message, String primaryButtonLabel, String secondaryButtonLabel, boolean showSpinner, Function0 onPrimaryClick, Function0 onSecondaryClick, boolean isDismissible, int changed, Composer composer, int force) {
        // Setting bit 0 forces the first argument of the skip check to true on a restart.
        showMissingVerificationDialogContent(title, message, primaryButtonLabel, secondaryButtonLabel, showSpinner, onPrimaryClick, onSecondaryClick, isDismissible, composer, g0_2.b(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public wrapper that passes all arguments and flags through unchanged.
     */
    public static final void showMissingVerificationDialog(String title, String message, String primaryButtonLabel, String secondaryButtonLabel, boolean showSpinner, Function0<Unit> onPrimaryClick, Function0<Unit> onSecondaryClick, boolean isDismissible, Composer composer, int i) {
        showMissingVerificationDialogContent(title, message, primaryButtonLabel, secondaryButtonLabel, showSpinner, onPrimaryClick, onSecondaryClick, isDismissible, composer, i);
    }
}
