/*
 * Draws a rounded, tappable upsell card as one composable. A logo icon is anchored bottom-left
 * behind a centered column that stacks, in order, a header icon and label, the title, an optional
 * description, an optional image or secondary text, and an optional button. Which spacers and
 * branches are laid out depends on which nullable inputs are present. The whole card surface and
 * the button both invoke the same onButtonClick.
 */
package zapping.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.AppTheme
import androidx.compose.foundation.clickable
import com.melvelor.R
import com.melvelor.compose.components.Icon
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.toAnnotatedString
import com.melvelor.data.ImageAssets
import com.melvelor.icon.IconWithText

@Composable
fun UpsellSubscriptionCardComposable(
    title: String,
    description: String?,
    headerIcon: IconWithText,
    secondaryText: String?,
    imageAssets: ImageAssets?,
    buttonLabel: String?,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val cardShape = RoundedCornerShape(16.dp)
    val cardColor = AppTheme.colors.cardBackground
    val mainTextColor = AppTheme.colors.cardContent.text
    // Header icon and header label use the main text color at 80% alpha, so they read as secondary
    // to the title.
    val secondaryTextColor = mainTextColor.copy(alpha = 0.8f)
    // Clip comes before clickable, so the press ripple stays inside the rounded shape. Because the
    // Box itself is clickable, the card still responds to taps when buttonLabel is null and no
    // button is drawn.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(cardShape)
            .background(cardColor, cardShape)
            .clickable(onClick = onButtonClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the Column, so it is drawn underneath all the text. Its width is capped
        // at 270dp.
        Icon(
            R.drawable.ic_jr3_logo_cropped_bottom_left,
            modifier = Modifier
                .widthIn(max = 270.dp)
                .align(Alignment.BottomStart)
                .offset(0.dp, 0.dp),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
        // Only vertical padding is applied here. Each text adds its own 20dp horizontal padding,
        // which lets the image span the full card width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this column all the height left after the bottom 8dp spacer and the
            // button, which keeps the button pinned to the bottom.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                headerIcon.icon?.let {
                    MelvelorIconView(it, Modifier.size(48.dp), tint = secondaryTextColor)
                }
                headerIcon.title?.let {
                    // The -8dp offset only shifts drawing, not measurement, so the label moves up
                    // toward the icon but the space below it is unchanged.
                    Text(
                        modifier = Modifier.offset(y = (-8).dp),
                        style = AppTheme.typography.headline,
                        textAlign = TextAlign.Center,
                        letterSpacing = 3.sp,
                        color = secondaryTextColor,
                        text = it
                    )
                }
                // This weighted spacer shares the leftover height with any other weighted spacers
                // below. With no image and with secondaryText present, it and the spacers at 144
                // and 153 each take one third.
                Spacer(Modifier.weight(1f))
                // The title is converted with toAnnotatedString using the onAccent color, while
                // mainTextColor is the base color.
                Text(
                    text = title.toAnnotatedString(AppTheme.colors.onAccent),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center,
                    color = mainTextColor,
                    style = AppTheme.typography.body
                )

                if (description != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = description,
                        modifier = Modifier.padding(horizontal = 20.dp),
                        textAlign = TextAlign.Center,
                        color = mainTextColor,
                        style = AppTheme.typography.subtitle
                    )
                }

                if (imageAssets != null) {
                    Spacer(Modifier.height(8.dp))
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        // Only show the image when its full-width height fits into the available height
                        if (constraints.maxHeight >= constraints.maxWidth / 1.715f) {
                            imageAssetsComposable(
                                modifier = Modifier.fillMaxWidth().aspectRatio(1.715f),
                                assets = imageAssets,
                                contentScale = ContentScale.FillWidth
                            )
                            // Box children overlap, so this spacer pushes nothing down. It only
                            // makes the box at least 70% of the available height, giving the
                            // BottomCenter secondary text room to sit low.
                            Spacer(Modifier.fillMaxHeight(0.7f))
                        } else {
                            Spacer(Modifier.fillMaxHeight(0.7f))
                        }
                        // In this branch the secondary text uses the subtitle style and overlaps
                        // the image area at the bottom of the box. Without an image it uses
                        // caption instead.
                        if (secondaryText != null) {
                            Text(
                                text = secondaryText,
                                modifier = Modifier
                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                    .align(Alignment.BottomCenter),
                                textAlign = TextAlign.Center,
                                color = mainTextColor,
                                style = AppTheme.typography.subtitle
                            )
                        }
                    }
                } else {
                    // heightIn(min = 8dp) keeps at least an 8dp gap even when the weighted share
                    // of the height is smaller.
                    Spacer(Modifier.weight(1f).heightIn(min = 8.dp))
                    if (secondaryText != null) {
                        Text(
                            text = secondaryText,
                            modifier = Modifier.padding(horizontal = 20.dp),
                            textAlign = TextAlign.Center,
                            color = mainTextColor,
                            style = AppTheme.typography.caption
                        )
                        Spacer(Modifier.weight(1f).heightIn(min = 8.dp))
                    }
                }

            }
            // This gap above the button area is added even when buttonLabel is null.
            Spacer(Modifier.height(8.dp))
            if (buttonLabel != null) {
                // The button triggers the same onButtonClick as the card surface.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    onClick = onButtonClick,
                    containerColor = AppTheme.colors.accent,
                    contentColor = AppTheme.colors.onAccent,
                ) {
                    Text(text = buttonLabel, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
