/*
 * Builds a prompt screen from a PrinoZa, with optional title, subtitle and image above up to two
 * full-width buttons. The first overload turns the PrinoZa's nullable fields into plain strings
 * and routes button clicks through a remembered handler. The second overload only lays out what it
 * is given. Any blank string hides its element, so a missing option leaves no button.
 */
package dallefen

import app.compose.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.handleOption
import com.melvelor.rememberPrinoZaHandler
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.imageAssetsComposable as AssetsImage
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.withAlpha
import com.melvelor.compose.utils.buildAnnotatedString as annotatedText
import com.melvelor.data.PrinoZa
import com.melvelor.data.ImageAssets

@Composable
fun DalleFenComposable(prinoZa: PrinoZa) {
    val handler = rememberPrinoZaHandler()
    // A null option gives an empty caption, so its button is not shown and its lambda, which runs
    // only on click, cannot be reached that way.
    DalleFenComposable(
        title = prinoZa.title.orEmpty(),
        subtitle = prinoZa.message.orEmpty(),
        assets = prinoZa.imageAssets,
        caption = prinoZa.primaryOption?.caption.orEmpty(),
        secondaryCaption = prinoZa.secondaryOption?.caption.orEmpty(),
        primaryAction = { handler.handleOption(prinoZa.requirePrimaryOption()) },
        secondaryAction = { handler.handleOption(prinoZa.requireSecondaryOption()) }
    )
}


@Composable
fun DalleFenComposable(
    title: String,
    subtitle: String,
    assets: ImageAssets? = null,
    caption: String = "",
    secondaryCaption: String = "",
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.background)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // weight(1f) gives this column all height the button column does not use, which keeps the
        // buttons at the bottom of the screen.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pushes the content down by a fifth of the available height
            Spacer(modifier = Modifier.fillMaxHeight(0.2f))
            // Blank or whitespace-only titles are skipped entirely rather than rendered as an
            // empty line.
            if (title.isNotBlank()) {
                Text(
                    text = annotatedText(title),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
            }
            if (subtitle.isNotBlank()) {
                // The gap sits inside the subtitle branch, so a missing subtitle leaves no stray
                // 20dp space.
                Spacer(modifier = Modifier.height(20.dp))
                Text(text = subtitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.withAlpha(0.7f))
            }
            if (assets != null) {
                // fillMaxSize fills whatever space is left in the weighted column, and the image
                // is centred there with its height capped at 114dp.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
                    AssetsImage(assets, Modifier.heightIn(max = 114.dp).fillMaxWidth())
                }

            }
        }
        // Spacing of 12dp appears only between buttons, so a single button gets no extra gap.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // With the default empty caption the button is hidden, so the default no-op action
            // never runs.
            if(caption.isNotBlank()) {
                PrimaryButton(modifier = Modifier.fillMaxWidth(), onClick = primaryAction, content = { Text(text = caption) })
            }
            if(secondaryCaption.isNotBlank()) {
                OutlinedButton(modifier = Modifier.fillMaxWidth(), onClick = secondaryAction, content = {
                    Text(text = secondaryCaption)
                })
            }
        }
    }
}
