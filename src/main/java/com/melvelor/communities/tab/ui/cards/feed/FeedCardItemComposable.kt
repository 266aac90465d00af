/*
 * Renders one feed entry as a row: a 48dp rounded image on the left and a speech-bubble column on
 * the right with a one-line header, a two-line body and an optional right-aligned date. The image
 * and the bubble take separate click callbacks, so the caller can handle a tap on each
 * differently. All colours and text styles come from AppTheme inside a MelvelorTheme wrapper.
 */
package com.melvelor.communities.tab.ui.cards.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.communities.tab.data.FeedCard
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.colorOrDefault
import helper.DateFormatter

@Composable
fun FeedCardItemComposable(
    item: FeedCard.FeedCardItem,
    onImageClick: () -> Unit,
    onBodyClick: () -> Unit
) {
    MelvelorTheme {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The clip comes before clickable, so the touch ripple stays inside the 14dp rounded
            // shape rather than the square bounds.
            imageAssetsComposable(
                item.image,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .clickable(onClick = onImageClick),
            )
            // Modifier order matters here. The start padding sits outside the bubble as a gap from
            // the image. The clip comes before the background, so the fill takes the shape with a
            // square top-start corner facing the image. The inner padding follows clickable, so
            // taps on the padding also count.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 16.dp, bottomStart = 16.dp, bottomEnd = 16.dp))
                    .background(AppTheme.colors.bubbleBackground)
                    .clickable(onClick = onBodyClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header colour is resolved from the item's headerColor, with the theme's
                // headerTextDefault passed as the fallback.
                val headerColor = item.headerColor.colorOrDefault(AppTheme.colors.headerTextDefault)

                Text(
                    text = item.header,
                    style = AppTheme.typography.itemHeader,
                    color = headerColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = item.body,
                    style = AppTheme.typography.itemBody,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // The date line is emitted only when the item has a date; a null date leaves just
                // the header and body.
                item.date?.let {
                    Text(
                        modifier = Modifier.align(Alignment.End),
                        text = DateFormatter.formatDate(it),
                        style = AppTheme.typography.itemDate,
                    )
                }
            }
        }
    }
}
