/*
 * Renders a sign-up step where the user picks one brand privacy option from a list of cards and
 * then continues. The public entry point branches on the state inside AnimatedState and, for a
 * Loaded state, hands off to a private layout that draws a header, one card per option, an
 * optional disclaimer and a continue button. State flows down and the three callbacks flow up, so
 * selection and navigation are decided by the caller.
 */
package com.melvelor.signup.brandprivacy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import app.signup.ui.ContinueButtonComposable
import app.signup.ui.SignupHeader
import com.melvelor.compose.components.HtmlTextComposable
import com.melvelor.compose.components.RadioButton
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.signup.brandprivacy.logic.SignUpBrandPrivacyState

/**
 * Keeps no state of its own, so the highlighted card and the button's enabled flag change only
 * when the caller passes a new state.
 */
@Composable
fun SignUpBrandPrivacyScreenComposable(
    state: SignUpBrandPrivacyState,
    onBack: () -> Unit = {},
    onContinue: () -> Unit = {},
    onOptionSelected: (SignUpBrandPrivacyState.Loaded.BrandPrivacyOption) -> Unit = {},
) {
    // Branches on the lambda's animatedState value, not on the outer state parameter.
    AnimatedState(targetState = state) { animatedState ->
        when (animatedState) {
            is SignUpBrandPrivacyState.Loaded ->
                ContentComposable(
                    animatedState,
                    onBack,
                    onContinue,
                    onOptionSelected,
                )
        }
    }
}

@Composable
private fun ContentComposable(
    loaded: SignUpBrandPrivacyState.Loaded,
    onBack: () -> Unit = {},
    onContinue: () -> Unit = {},
    onOptionSelected: (SignUpBrandPrivacyState.Loaded.BrandPrivacyOption) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title or subtitle becomes an empty string, so the header always receives text.
        SignupHeader(
            loaded.data.title ?: "",
            loaded.data.subtitle ?: "",
            loaded.progress,
            onCloseClick = onBack,
        )
        Spacer(modifier = Modifier.height(28.dp))
        // This weight of 0.5 and the weight of 1 before the button split leftover height 1:2. For
        // example, 300dp spare gives 100dp above the cards and 200dp above the button, pushing the
        // button toward the bottom.
        Spacer(modifier = Modifier.weight(0.5f, fill = true))
        for (option in loaded.options) {
            // Highlighting uses equality with loaded.selected, so if no option equals it, no card
            // is highlighted.
            BrandPrivacyCard(
                option.caption,
                option.description,
                selected = option == loaded.selected,
                onClick = {
                    onOptionSelected(
                        option,
                    )
                },
            )
            // Added after every card, including the last, so 12dp also separates the final card
            // from the disclaimer.
            Spacer(modifier = Modifier.height(12.dp))
        }
        // The disclaimer is optional and nothing is drawn when it is null. It is parsed as HTML
        // and tinted with the outline colour at half alpha.
        loaded.data.disclaimer?.let {
            HtmlTextComposable(
                it,
                style = AppTheme.typography.bodyMedium.copy(
                    color = AppTheme.colors.outline.copy(
                        alpha = 0.5f,
                    ),
                ),
            )
        }
        Spacer(modifier = Modifier.weight(1f, fill = true))
        // Aligned to the end, which puts the button at the right edge in left-to-right layouts.
        ContinueButtonComposable(
            enabled = loaded.continueButtonEnabled,
            onClicked = onContinue,
            modifier = Modifier.align(Alignment.End),
        )
    }
}

/**
 * A rounded card whose whole surface and whose radio button both call the same onClick.
 */
@Composable
private fun BrandPrivacyCard(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here. Clip comes before clickable, so the ripple stays inside the
    // rounded shape, and padding comes after clickable, so the padded area also accepts taps.
    Row(
        modifier
            .background(AppTheme.colors.surface, shape)
            // Selected cards get an outline border
            .composed {
                // Composed lets the theme colour be read inside the modifier. Unselected cards
                // return the chain unchanged, with no border.
                if (selected) {
                    border(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f), shape)
                } else {
                    this
                }
            }
            .clip(shape)
            .clickable { onClick() }
            .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 19.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text all remaining width, keeping the radio button pinned at the
        // row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, style = AppTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(2.dp))
            Text(subtitle, style = AppTheme.typography.bodyMedium)
        }
        Spacer(modifier = Modifier.width(16.dp))
        // The disabled colours reuse the unselected alpha of 0.7, so a disabled radio looks the
        // same as an unselected one.
        RadioButton(
            selected = selected,
            modifier = Modifier.size(24.dp),
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.primary,
                unselectedColor = AppTheme.colors.primary.copy(alpha = 0.7f),
                disabledSelectedColor = AppTheme.colors.primary.copy(
                    alpha = 0.7f,
                ),
                disabledUnselectedColor = AppTheme.colors.primary.copy(
                    alpha = 0.7f,
                ),
            ),
        )
    }
}
