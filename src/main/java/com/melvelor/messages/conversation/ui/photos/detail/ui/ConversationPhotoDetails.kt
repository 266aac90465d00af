/*
 * Draws one photo detail page as a column. A top gap comes first, then the photo stretched to fill
 * the spare height with rounded corners, then a row. The row holds the message reactions on the
 * left and the sender avatar and label pushed to the right. The image request gets a builder block
 * that asks for the original size and applies the corner rounding.
 */
package com.melvelor.messages.conversation.ui.photos.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.rememberImageAssetsRequest
import com.melvelor.compose.utils.toPixels
import com.melvelor.data.orEmpty
import com.melvelor.messages.conversation.ui.adapter.ConversationReactionGrid
import com.melvelor.messages.conversation.ui.photos.detail.logic.ConversationPhotosDetailViewModel.State.Loaded
import app.compose.theme.AppTheme
import app.image.transform.RoundedCornersTransformation

@Composable
internal fun ConversationPhotoDetailsComposable(item: Loaded.PhotoDetailsItem) {
    val message = item.message
    // Converted to pixels because the corner transformation below takes a pixel radius, not dp.
    val border = 12.dp.toPixels()
    // Size.ORIGINAL loads the image at its full source size instead of the view size, so the
    // rounded corners are applied to the full-size bitmap.
    val transformer: ImageRequest.Builder.() -> Unit = {
        size(Size.ORIGINAL)
        transformations(RoundedCornersTransformation(border))
    }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        // weight(1f) gives the image all column height left after the spacers and the row. That
        // keeps the reaction row visible below it.
        AsyncImage(
            model = rememberImageAssetsRequest(item.photo.assets, customData = transformer),
            contentDescription = null,
            modifier = Modifier.weight(1f).fillMaxSize()
        )
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ConversationReactionGrid(
                reactions = message.reactions,
                modifier = Modifier,
                false,
                false,
                textSize = 15.sp
            )
            // This weighted spacer takes the free width, pushing the avatar and label to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The avatar may be null, so orEmpty supplies a non-null value to pass.
            imageAssetsComposable(
                assets = item.avatar.orEmpty(),
                modifier = Modifier.padding(horizontal = 8.dp).size(28.dp).aspectRatio(1f).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // The label is held to one line and cut with an ellipsis so the row height stays
            // fixed.
            Text(
                text = item.label,
                style = AppTheme.typography.titleStrong,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}
