/*
 * Wraps caller content in a horizontally inset, shadowed box. By default the box is a 32dp rounded
 * card in the theme's live-card background color. The caller can override the shape, the color and
 * an extra modifier.
 */
package community.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.communities.tab.ui.CommunitiesTabDimens

@Composable
fun CommunitiesTabCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(32.dp),
    color: Color = with(CommunitiesTabDimens) { AppTheme.colors.liveCardBackground },
    content: @Composable BoxScope.() -> Unit
) {
    // The padding comes first, so the shadow and background are inset by the corner-radius
    // dimension. The caller's modifier is chained last, so it applies inside the built-in styling
    // rather than replacing it.
    Box(
        Modifier
            .padding(horizontal = CommunitiesTabDimens.cornerRadius)
            .shadow(4.dp, shape)
            .background(color)
            .clip(shape)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}
