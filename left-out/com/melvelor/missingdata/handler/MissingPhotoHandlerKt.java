package com.melvelor.missingdata.handler;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.g0_2;
import androidx.compose.runtime.s0_2;

import com.melvelor.missingdata.MissingDataDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class MissingPhotoHandlerKt {
    /**
     * Renders the photo dialog through MissingDataDialog. changed keeps a 3-bit slot per parameter
     * above bit 0. The title slot is mask 6, message is 48, and each later mask is eight times
     * larger, up to isDismissible at 12582912.
     */
    private static final void showMissingPhotoDialogContent(final String title, final String message, final String primaryButtonLabel, final String secondaryButtonLabel, final boolean showProgressBar, final Function0<Unit> onPrimaryClick, final Function0<Unit> onSecondaryClick, final boolean isDismissible, Composer $composer, final int $changed) {
        Composer composer = $composer.z(1575109971);
        int changed = $changed;
        // A slot is filled here only when the caller left it at 0, so a slot the caller already
        // set is kept as is.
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
            changed |= composer.t(showProgressBar) ? 16384 : 8192;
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
        // 4793490 is the sum of the lower value of every slot (2+16+128+…+4194304), and adding bit
        // 0 gives 4793491. The first argument is false only when every slot holds its lower value
        // and bit 0 is clear.
        if (composer.d((4793491 & changed) != 4793490, changed & 1)) {
            if (ComposerKt.N()) {
                ComposerKt.V(1575109971, changed, -1, "com.melvelor.missingdata.handler.MissingPhotoDialog (MissingPhotoHandler.kt:82)");
            }
            ComposableSingletons$MissingPhotoHandlerKt singletons = ComposableSingletons$MissingPhotoHandlerKt.INSTANCE;
            Function2 dialogArea = singletons.getLambda$253701760$android_pinkUpload();
            // the dialog takes one extra leading parameter, so the flags move up by one slot
            int shiftedChanged = changed << 3;
            // Each mask keeps one shifted 3-bit slot, and the literal 6 fills slot 0 for
            // dialogArea. The trailing 512 is bit 9, the position of the null tenth argument.
            MissingDataDialogKt.MissingDataDialog(dialogArea, title, message, primaryButtonLabel, secondaryButtonLabel, showProgressBar, onPrimaryClick, onSecondaryClick, isDismissible, null, composer, (shiftedChanged & 112) | 6 | (shiftedChanged & 896) | (shiftedChanged & 7168) | (shiftedChanged & 57344) | (shiftedChanged & 458752) | (shiftedChanged & 3670016) | (shiftedChanged & 29360128) | (shiftedChanged & 234881024), 512);
            if (ComposerKt.N()) {
                ComposerKt.U();
            }
        } else {
            composer.l();
        }
        // When this is null, no restart lambda is registered.
        s0_2 endRestartGroup = composer.B();
        if (endRestartGroup != null) {
            endRestartGroup.a((Function2<? super Composer, ? super Integer, Unit>) new Function2() {
                @Override
                public final Object invoke(Object restartComposer, Object force) {
                    // Re-runs with the caller's original $changed rather than the locally filled
                    // flags, so the slots are worked out again.
                    return MissingPhotoHandlerKt.showMissingPhotoDialogContent$lambda$0(title, message, primaryButtonLabel, secondaryButtonLabel, showProgressBar, onPrimaryClick, onSecondaryClick, isDismissible, $changed, (Composer) restartComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    private static final Unit showMissingPhotoDialogContent$lambda$0(String title, String message, String primaryButtonLabel, String secondaryButtonLabel, boolean showProgressBar, Function0 onPrimaryClick, Function0 onSecondaryClick, boolean isDismissible, int changed, Composer composer, int force) {
        // Bit 0 is set on every restart, which makes the first argument of the skip check true.
        showMissingPhotoDialogContent(title, message, primaryButtonLabel, secondaryButtonLabel, showProgressBar, onPrimaryClick, onSecondaryClick, isDismissible, composer, g0_2.b(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry point that forwards every argument and the caller's flags unchanged.
     */
    public static final void showMissingPhotoDialog(String title, String message, String primaryButtonLabel, String secondaryButtonLabel, boolean showProgressBar, Function0<Unit> onPrimaryClick, Function0<Unit> onSecondaryClick, boolean isDismissible, Composer composer, int i) {
        showMissingPhotoDialogContent(title, message, primaryButtonLabel, secondaryButtonLabel, showProgressBar, onPrimaryClick, onSecondaryClick, isDismissible, composer, i);
    }
}
