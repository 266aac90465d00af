/*
 * Lists the app theme's text styles by name, each drawn in the style it names, so they can be
 * compared on a device. The typography is read inside MelvelorTheme, so it shows the values that
 * theme provides. The fragment has no XML layout: its whole view is one ComposeView. That view is
 * hosted by the debug fragment container activity.
 */
package com.melvelor.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme

/** Each of the theme's text styles, written in itself. */
class ComposeTypographyDebugFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                MelvelorTheme {
                    // AppTheme.typography is read inside the theme block, so it picks up
                    // MelvelorTheme's typography, not a default outside it.
                    val typography = AppTheme.typography
                    // The pairs keep their order, so the list goes from display and headline sizes
                    // down to body and button. Adding a style to the theme means adding a pair
                    // here.
                    val styles = listOf(
                        "displayMedium" to typography.displayMedium, "headline" to typography.headline,
                        "headlineSmall" to typography.headlineSmall, "titleLarge" to typography.titleLarge,
                        "title" to typography.title, "titleMedium" to typography.titleMedium,
                        "titleSmall" to typography.titleSmall, "subtitle" to typography.subtitle,
                        "bodyLarge" to typography.bodyLarge, "body" to typography.body,
                        "bodySmall" to typography.bodySmall, "button" to typography.button,
                    )
                    // The modifier order matters. The background fills the whole screen,
                    // verticalScroll comes next, and the padding is applied inside the scrolled
                    // content, so the 16dp margin scrolls with the text.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppTheme.colors.screenContainer)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp),
                    ) {
                        // Each entry renders its own name in its own style, so a style's size and
                        // weight are seen directly on its label.
                        styles.forEach { (name, style) -> Text(name, style = style, modifier = Modifier.padding(vertical = 4.dp)) }
                    }
                }
            }
        }
}
