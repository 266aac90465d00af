package com.melvelor.compose.components;

import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.g0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.a_2;

import kotlin.Unit;

public abstract class AppIconKt {
    // i2 carries the changed flags of the arguments, i3 marks the arguments left at their defaults.
    public static final void Icon(int i, String contentDescription, Modifier modifier, long j, Composer composer, int i2, int i3) {
        int i4 = i2;
        Composer z = composer.z(-1651923967);
        // Each argument owns a three-bit group in i4. If the caller gave no flag, the composer is
        // asked whether the argument changed.
        if ((i2 & 6) == 0) {
            i4 = (z.v(i) ? 4 : 2) | i2;
        }
        if ((i2 & 48) == 0) {
            i4 |= z.q(contentDescription) ? 32 : 16;
        }
        int i6 = i3 & 4;
        Modifier modifier2 = modifier;
        if (i6 != 0) {
            i4 |= 384;
        } else if ((i2 & 384) == 0) {
            i4 |= z.q(modifier) ? 256 : 128;
        }
        if ((i2 & 3072) == 0) {
            // A colour left at its default, or unchanged, is marked the same (1024). Only a
            // changed explicit colour is marked different (2048).
            i4 |= ((i3 & 8) != 0 || !z.w(j)) ? 1024 : 2048;
        }
        // 1171 masks the four argument groups plus bit 0. Equality with 1170 means all four are
        // unchanged and no run is forced, so the body may be skipped.
        if (z.d((i4 & 1171) != 1170, i4 & 1)) {
            app.compose.resources.Q();
            if ((i2 & 1) != 0 && !z.m()) {
                z.l();
                if ((i3 & 8) != 0) {
                    // -7169 is ~7168. It clears bits 10 to 12, so the colour's flags no longer
                    // count once the default is in use.
                    i4 &= -7169;
                }
            } else {
                if (i6 != 0) {
                    modifier2 = Modifier.h8;
                }
                if ((i3 & 8) != 0) {
                    // The default colour is the current content colour.
                    j = ((Color) app.compose.resources.E(ContentColorKt.a())).B();
                    i4 &= -7169;
                }
            }
            app.compose.resources.H();
            if (ComposerKt.N()) {
                ComposerKt.V(-1651923967, i4, -1, "com.melvelor.compose.components.Icon (Icon.kt:18)");
            }
            // The id's flags (i4 & 14) went to the painter lookup. 8176 forwards the flag groups
            // of the remaining arguments.
            IconKt.c(a_2.c(i, z, i4 & 14), contentDescription, modifier2, j, z, i4 & 8176, 0);
            if (ComposerKt.N()) {
                ComposerKt.U();
            }
        } else {
            z.l();
        }
        ScopeUpdateScope B = app.compose.resources.B();
        if (B != null) {
            Modifier modifier3 = modifier2;
            long j2 = j;
            // The restart lambda captures the resolved modifier and colour and replays the
            // original flags.
            B.a((composer3, changed) -> Icon$lambda$2(i, contentDescription, modifier3, j2, i2, i3, composer3, (int) changed));
        }
    }

    private static final Unit Icon$lambda$2(int i, String contentDescription, Modifier modifier, long j, int i2, int i3, Composer composer, int i4) {
        Icon(i, contentDescription, modifier, j, composer, g0_2.b(i2 | 1), i3);
        return Unit.a;
    }
}
