package app.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.melvelor.compose.theme.AppColors;
import com.melvelor.compose.theme.AppShapes;
import com.melvelor.compose.theme.AppTypography;
import com.melvelor.compose.theme.ThemeLocals;

/**
 * Colors, shapes and typography are looked up through the Composer with ThemeLocals keys, so those
 * getters need it. Spacing is a plain static.
 */
public final class AppTheme {
    public static final AppTheme INSTANCE = new AppTheme();

    private static final Spacing spacing = Spacing.INSTANCE;

    private AppTheme() {}

    public final AppColors getColors(Composer composer, int i) {
        // Each V call has a matching U call behind the same N() check, so keep them paired if the
        // lookup in between changes.
        if (ComposerKt.N()) {
            ComposerKt.V(1328833562, i, -1, "com.melvelor.compose.theme.AppTheme.<get-colors> (AppTheme.kt:33)");
        }
        AppColors appColors = (AppColors)composer.E(ThemeLocals.getLocalColors());
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return appColors;
    }

    /**
     * This getter takes no Composer and does no lookup.
     */
    public final Spacing getSpacing() {
        return spacing;
    }

    public final AppShapes getShapes(Composer composer, int i) {
        if (ComposerKt.N()) {
            ComposerKt.V(-986061288, i, -1, "com.melvelor.compose.theme.AppTheme.<get-shapes> (AppTheme.kt:43)");
        }
        AppShapes appShapes = (AppShapes)composer.E(ThemeLocals.getLocalShapes());
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return appShapes;
    }

    public final AppTypography getTypography(Composer composer, int i) {
        if (ComposerKt.N()) {
            ComposerKt.V(-603028581, i, -1, "com.melvelor.compose.theme.AppTheme.<get-typography> (AppTheme.kt:38)");
        }
        AppTypography appTypography = (AppTypography)composer.E(ThemeLocals.getLocalTypography());
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return appTypography;
    }
}
