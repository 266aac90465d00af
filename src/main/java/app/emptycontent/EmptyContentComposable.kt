/*
 * Draws a centred empty-state panel with a title, optional body text, an optional illustration and
 * an optional button stacked in one column. Weighted spacers split the leftover height. With an
 * image, one share goes above the title and four to the image box. Without one, one share goes to
 * each of two spacers, so the content sits in the middle. The image box measures its own space and
 * draws the image only when a height derived from its width fits.
 */
package app.emptycontent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.annotate
import com.melvelor.data.ImageAssets
import app.compose.theme.AppTheme

@Suppress("LongMethod")
@Composable
fun EmptyContentComposable(
    title: String,
    text: String?,
    assets: ImageAssets?,
    buttonText: String?,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    withBackground: Boolean = false,
) {
    // The first padding keeps the rounded background 16dp inside the edges, and the second insets
    // the content 20dp inside that background. The background is transparent unless withBackground
    // is set.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
            .background(
                color = if (withBackground) {
                    AppTheme.colors.surface()
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(16.dp)
            )
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Takes one share of the spare height, at least 8dp, and pushes the title down from the
        // top.
        Spacer(
            modifier = Modifier
                .weight(1f, fill = true)
                .heightIn(min = 8.dp)
        )

        Text(
            text = title.annotate(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title(),
            modifier = Modifier
                .padding(horizontal = 20.dp)
        )

        // Blank text counts as absent, so neither the gap nor an empty line is added.
        if (!text.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body(),
                color = AppTheme.colors.textPrimary().copy(alpha = 0.7f),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
            )
        }

        // With assets, the box has weight 4 and the top spacer has weight 1, so the box gets four
        // fifths of the spare height.
        assets?.let {
            BoxWithConstraints(
                modifier = Modifier
                    .weight(4f),
                contentAlignment = Alignment.Center
            ) {
                // The image height keeps a fixed ratio to the width. For a box 343dp wide, it is
                // 343 / 1.715 = 200dp.
                val height = maxWidth / 1.715f

                // The image is only shown when its full height fits
                if (maxHeight >= height) {
                    imageAssetsComposable(
                        assets = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        } ?: run {
            // Flexible space in place of the image
            Spacer(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .heightIn(min = 8.dp)
            )
        }

        // A null label hides the button entirely, but an empty label still shows it.
        if (buttonText != null) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                onClick = onButtonClick,
                containerColor = AppTheme.colors.primary(),
                contentColor = AppTheme.colors.onPrimary().text(),
            ) {
                Text(
                    text = buttonText,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
