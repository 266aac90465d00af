package com.melvelor.missingdata;

import app.compose.theme.AppTheme;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;

public abstract class MissingDataIconKt {
    public static final void MissingDataIcon(int drawableRes, Composer $composer, int $changed) {
        int $dirty = $changed;
        int i;
        Composer l$composer = $composer.z(1410308256);
        // When the caller passed no state bits for drawableRes, the value is compared with the
        // stored one: 4 means changed, 2 means unchanged.
        if (($changed & 6) == 0) {
            if (l$composer.v(drawableRes)) {
                i = 4;
            } else {
                i = 2;
            }
            $dirty |= i;
        }
        // Bits equal to 2 (unchanged) send control to the else branch instead of rebuilding the
        // icon.
        if (l$composer.d(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.N()) {
                ComposerKt.V(1410308256, $dirty, -1, "com.melvelor.missingdata.MissingDataIcon (MissingDataIcon.kt:21)");
            }
            AppTheme appTheme = AppTheme.INSTANCE;
            // Accent tint strength for the circle background: a faint 0.07 on dark themes, 0.24 on
            // light ones.
            float alpha = appTheme.getColors(l$composer, 6).isDark() ? 0.07f : 0.24f;
            // The 64dp clipped box minus 12dp padding on each side leaves 64 - 2*12 = 40dp for the
            // icon. The icon itself uses the full accent color.
            IconKt.c(PainterResources_androidKt.c(drawableRes, l$composer, $dirty & 14), (String) null, PaddingKt.i(BackgroundKt.d(ClipKt.a(SizeKt.t(Modifier.h8, Dp.g((float) 64)), RoundedCornerShapeKt.g()), Color.r(appTheme.getColors(l$composer, 6).getAccent(), alpha, 0.0f, 0.0f, 0.0f, 14, (Object) null), null, 2, (Object) null), Dp.g((float) 12)), appTheme.getColors(l$composer, 6).getAccent(), l$composer, 48, 0);
            if (ComposerKt.N()) {
                ComposerKt.U();
            }
        } else {
            l$composer.l();
        }
        ScopeUpdateScope scope = l$composer.B();
        if (scope != null) {
            // Recompose with the caller's original flags
            scope.a((composer, changedFlags) -> restartMissingDataIcon(drawableRes, $changed, composer, (int) changedFlags));
        }
    }

    private static final Unit restartMissingDataIcon(int $drawableRes, int $changed, Composer $composer, int i) {
        // $changed, not $dirty, is passed on, with bit 1 set in addition.
        MissingDataIcon($drawableRes, $composer, RecomposeScopeImplKt.b($changed | 1));
        return Unit.a;
    }
}
