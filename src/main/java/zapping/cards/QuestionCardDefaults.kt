/*
 * Supplies the question card's background colour from the app theme's card background.
 */
package zapping.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose.theme.AppTheme

object QuestionCardDefaults {
    @Composable
    fun backgroundColor(): Color = AppTheme.colors.cardBackground
}
