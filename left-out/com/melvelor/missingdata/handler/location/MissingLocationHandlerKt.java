package com.melvelor.missingdata.handler.location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.g0_2;
import androidx.compose.runtime.s0_2;

import com.melvelor.missingdata.MissingDataDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class MissingLocationHandlerKt {
    /**
     * Renders the location dialog through MissingDataDialog. This is the same slot layout as the
     * other handlers, plus a ninth slot for postButtonsArea at mask 100663296.
     */
    private static final void showMissingLocationDialogContent(final String title, final String message, final String primaryButtonLabel, final String secondaryButtonLabel, final boolean showButtons, final Function0<Unit> onPrimaryClick, final Function0<Unit> onSecondaryClick, final boolean isDismissible, final Function2<? super Composer, ? super Integer, Unit> postButtonsArea, Composer $composer, final int $changed) {
        Composer composer = $composer.z(-1136313175);
        int changed = $changed;
        // Only slots the caller left at 0 are filled. A caller-supplied slot is kept.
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
            changed |= composer.t(showButtons) ? 16384 : 8192;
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
        // postButtonsArea is checked like the two click lambdas and takes the ninth slot, 3 << 25.
        if ((100663296 & changed) == 0) {
            changed |= composer.P(postButtonsArea) ? 67108864 : 33554432;
        }
        // 38347922 is 4793490 plus 33554432, the lower value of the ninth slot. With bit 0 the
        // mask becomes 38347923. The first argument is false only when all nine slots are at their
        // lower value and bit 0 is clear.
        if (composer.d((38347923 & changed) != 38347922, changed & 1)) {
            if (ComposerKt.N()) {
                ComposerKt.V(-1136313175, changed, -1, "com.melvelor.missingdata.handler.location.MissingLocationDialog (MissingLocationHandler.kt:74)");
            }
            ComposableSingletons$MissingLocationHandlerKt singletons = ComposableSingletons$MissingLocationHandlerKt.INSTANCE;
            Function2 dialogArea = singletons.getLambda$_1695245220$android_pinkUpload();
            // the dialog takes one extra leading parameter, so the flags move up by one slot
            int shiftedChanged = changed << 3;
            // 1879048192 keeps the shifted postButtonsArea slot (bits 28 to 30). The trailing 0
            // differs from the other handlers because all ten arguments are supplied here.
            MissingDataDialogKt.MissingDataDialog(dialogArea, title, message, primaryButtonLabel, secondaryButtonLabel, showButtons, onPrimaryClick, onSecondaryClick, isDismissible, postButtonsArea, composer, (shiftedChanged & 112) | 6 | (shiftedChanged & 896) | (shiftedChanged & 7168) | (shiftedChanged & 57344) | (shiftedChanged & 458752) | (shiftedChanged & 3670016) | (shiftedChanged & 29360128) | (shiftedChanged & 234881024) | (shiftedChanged & 1879048192), 0);
            if (ComposerKt.N()) {
                ComposerKt.U();
            }
        } else {
            composer.l();
        }
        // Nothing is registered when this is null.
        s0_2 endRestartGroup = composer.B();
        if (endRestartGroup != null) {
            endRestartGroup.a((Function2<? super Composer, ? super Integer, Unit>) new Function2() {
                @Override
                public final Object invoke(Object restartComposer, Object force) {
                    // Captures the caller's $changed and postButtonsArea, so a restart recomputes
                    // every slot.
                    return MissingLocationHandlerKt.showMissingLocationDialogContent$lambda$0(title, message, primaryButtonLabel, secondaryButtonLabel, showButtons, onPrimaryClick, onSecondaryClick, isDismissible, postButtonsArea, $changed, (Composer) restartComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    private static final Unit showMissingLocationDialogContent$lambda$0(String title, String message, String primaryButtonLabel, String secondaryButtonLabel, boolean showButtons, Function0 onPrimaryClick, Function0 onSecondaryClick, boolean isDismissible, Function2 postButtonsArea, int changed, Composer composer, int force) {
        // Bit 0 is set so the restart's skip check gets a true first argument.
        showMissingLocationDialogContent(title, message, primaryButtonLabel, secondaryButtonLabel, showButtons, onPrimaryClick, onSecondaryClick, isDismissible, postButtonsArea, composer, g0_2.b(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry point; arguments and flags are forwarded as given.
     */
    public static final void showMissingLocationDialog(String title, String message, String primaryButtonLabel, String secondaryButtonLabel, boolean showButtons, Function0<Unit> onPrimaryClick, Function0<Unit> onSecondaryClick, boolean isDismissible, Function2<? super Composer, ? super Integer, Unit> postButtonsArea, Composer composer, int i) {
        showMissingLocationDialogContent(title, message, primaryButtonLabel, secondaryButtonLabel, showButtons, onPrimaryClick, onSecondaryClick, isDismissible, postButtonsArea, composer, i);
    }
}
