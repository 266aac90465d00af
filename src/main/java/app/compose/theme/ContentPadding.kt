/*
 * Holds the default padding for content.
 */
package app.compose.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Its 16.dp horizontal padding matches Spacing.defaultSpacing, but the two values are defined
 * separately.
 */
object ContentPadding {
    /**
     * Built once when the class loads and shared, so every caller gets the same PaddingValues
     * instance.
     */
    val contentPadding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 8.dp,
    )
}
