/*
 * Draws a pinned-message marker: a caption-styled label followed by a 16 dp pin icon, both in the
 * caller's color. PinView is the public entry point and forwards to the private Pin.
 */
package pinview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
private fun Pin(color: Color) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.conversation_pinned_message),
            modifier = Modifier.padding(end = 6.dp),
            color = color,
            style = AppTheme.typography.caption
        )
        // The null content description makes accessibility services skip the icon, leaving the
        // label next to it to announce the pinned state.
        Icon(
            painterResource(id = R.drawable.ic_jr3_pin),
            null,
            modifier = Modifier.size(16.dp),
            tint = color
        )
    }
}

/**
 * Suppresses the function-naming lint rule, which would otherwise flag the capitalized composable
 * name.
 */
@Suppress("FunctionNaming")
@Composable
fun PinView(color: Color) {
    Pin(color)
}
