/*
 * Renders a community prompt and its answer as a translucent card inside the app theme, and
 * renders nothing when the prompt is null. The question text is optional and appears as a dimmed
 * caption above the answer. The answer is always drawn in body style.
 */
package community.prompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.communities.prompt.data.CommunityPrompt
import com.melvelor.compose.theme.MelvelorTheme

@Composable
fun CommunityPromptZappingComposable(prompt: CommunityPrompt?) {
    MelvelorTheme {
        if (prompt != null) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp))
                    .background(AppTheme.colors.background.copy(alpha = 0.8f))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    // When the prompt text is null, the caption is skipped along with its 4dp
                    // bottom gap, so the answer sits directly at the top of the column.
                    prompt.prompt?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = AppTheme.colors.foreground.copy(alpha = 0.7f),
                            style = AppTheme.typography.caption
                        )
                    }
                    Text(
                        text = prompt.answer,
                        color = AppTheme.colors.foreground,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}
