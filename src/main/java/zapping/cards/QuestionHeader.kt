/*
 * Draws a text label outlined with the TicketOutline shape, using the single className color for
 * both the border stroke and the text.
 */
package zapping.cards

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun QuestionHeader(
    text: String,
    className: Color,
    modifier: Modifier = Modifier,
) {
    val borderWidth = 1.81.dp
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Text(
            text = text,
            modifier = Modifier
                .border(borderWidth, className, TicketOutline)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = className,
            style = AppTheme.typography.cardLabel,
        )
    }
}
