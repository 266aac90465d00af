/*
 * Draws a clickable card for a message attachment: an optional full-width image on top, then a row
 * holding an optional small icon and the title. Text and tint colors switch on whether the message
 * is outgoing. The whole column is clipped to the given shape, so its background and click area
 * follow that shape.
 */
package attachment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.messages.conversation.api.MessageAttachment
import app.compose.theme.AppTheme

@Composable
internal fun AttachmentPreview(
    isOutgoing: Boolean,
    attachment: MessageAttachment,
    onClick: () -> Unit,
    shape: Shape = RoundedCornerShape(8.dp)
) {
    MelvelorTheme {
        // Outgoing cards use onPrimary text over primary at 8% alpha. Incoming cards use neutral
        // tertiary text over secondary at 8% alpha.
        val textColor = if (isOutgoing) AppTheme.colors.onPrimary else AppTheme.colors.neutral.contentTertiary
        val backgroundColor = if (isOutgoing) AppTheme.colors.primary.copy(alpha = 0.08f) else AppTheme.colors.secondary.copy(alpha = 0.08f)
        val style = AppTheme.typography.attachmentLabelStyle

        // Clip comes before background and clickable, so both the tint and the click ripple stay
        // inside the rounded corners.
        Column(
            modifier = Modifier
                .clip(shape)
                .background(backgroundColor)
                .clickable { onClick() }
        ) {

            // When images is null, no image space is kept. Otherwise the image fills the width at
            // 16:9 and is cropped, so a 320dp-wide card gets a 180dp-tall image.
            if (attachment.images != null) {
                imageAssetsComposable(
                    assets = attachment.images!!,
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9),
                    contentScale = ContentScale.Crop
                )
            }

            Row(
                modifier = Modifier.padding(horizontal = 6.dp).padding(top = 6.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                if (attachment.iconUrl != null) {
                    // The row aligns to the top, so this box is one text line tall with the 14dp
                    // icon centered in it. The icon then lines up with the title's first line even
                    // when the title wraps.
                    Box(
                        modifier = Modifier.padding(end = 4.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Blank text gives the box the line height of the label style
                        Text(text = " ", style = style)

                        AsyncImage(
                            model = attachment.iconUrl,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }
                // The title is always shown, whether or not there is an image or icon.
                Text(
                    text = attachment.title,
                    color = textColor,
                    style = style
                )
            }
        }
    }
}
