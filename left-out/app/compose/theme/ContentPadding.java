package app.compose.theme;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.unit.Dp;

public final class ContentPadding {
    public static final ContentPadding INSTANCE = new ContentPadding();

    /**
     * Built once when the class loads and shared, so every caller gets the same PaddingValues
     * instance.
     */
    private static final PaddingValues contentPadding = PaddingKt.b(
            Dp.g((float)16),
            Dp.g((float)8));

    private ContentPadding() {
    }

    public final PaddingValues getContentPadding() {
        return contentPadding;
    }
}
