package app.compose.theme;

import androidx.compose.ui.unit.Dp;

public final class Spacing {
    public static final Spacing INSTANCE = new Spacing();

    /**
     * Computed once when the class loads, so every caller gets the same value.
     */
    private static final float defaultSpacing = Dp.g(16);

    private Spacing() {
    }

    public final float getDefaultSpacing() {
        return defaultSpacing;
    }
}
