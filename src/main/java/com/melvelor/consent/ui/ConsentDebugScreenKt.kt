/*
 * Renders a scrollable debug view of the current consent state: whether GDPR applies, the TC
 * string, the AC string and the privacy capabilities, followed by a radio list of debug
 * geographies and three action buttons. The public ConsentDebugScreen passes every argument
 * unchanged to the private content composable. No state is held here apart from scroll positions.
 * Geography picks and button presses go back to the caller through callbacks, and the screen only
 * changes when the caller supplies new values.
 */
package com.melvelor.consent.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.iabtcf.decoder.TCString
import com.melvelor.R
import com.melvelor.consent.data.IABTCFConsent
import com.melvelor.consent.data.PrivacyCapabilities
import com.melvelor.consent.data.acstring.ACString

/**
 * Every data parameter is nullable and is shown through toString, so a missing value appears as
 * the text "null" rather than hiding its section.
 */
@Composable
private fun ConsentDebugScreenContent(
    consent: IABTCFConsent?,
    tcString: TCString?,
    acString: ACString?,
    capabilities: PrivacyCapabilities?,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    onGeographySelected: (IABTCFConsent.DebugGeography) -> Unit,
) {
    // Because the background comes before verticalScroll, it fills the viewport, while the padding
    // and safe-drawing insets come after it and so scroll along with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.spacing.screenPadding)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Debug TCF consent",
            style = AppTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "GDPR applies",
            style = AppTheme.typography.titleMedium,
        )
        // Shows "null" while no consent is available
        Text(
            text = consent?.let { gdprAppliesName(it) }.toString(),
            style = AppTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "TC String",
            style = AppTheme.typography.titleMedium,
        )
        // Inside horizontalScroll the Text gets unbounded width, so a long encoded string stays on
        // one line and is scrolled sideways instead of wrapping. Each of the three such columns
        // calls rememberScrollState separately, so their offsets are independent.
        Column(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = tcString.toString(),
                style = AppTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "AC String",
            style = AppTheme.typography.titleMedium,
        )
        Column(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = acString.toString(),
                style = AppTheme.typography.bodyMedium,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Privacy capabilities",
            style = AppTheme.typography.titleMedium,
        )
        Column(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = capabilities.toString(),
                style = AppTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Debug geography",
            style = AppTheme.typography.titleMedium,
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Adds one row per entry in DebugGeography's companion values list.
            IABTCFConsent.DebugGeography.Companion.values.forEach { geography ->
                Row(
                    modifier = Modifier.offset(x = (-14).dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = consent?.debugGeography == geography,
                        onClick = { onGeographySelected(geography) }
                    )
                    Text(
                        text = geography.name,
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Only these labels say what the three actions mean: the first shows the form, the second
        // resets and the third closes. Callers must pass the lambdas in that order.
        Button(onClick = onAction1) { Text(stringResource(R.string.consent_debug_show_form)) }
        Button(onClick = onAction2) { Text(stringResource(R.string.consent_debug_reset)) }
        Button(onClick = onAction3) { Text(stringResource(R.string.consent_debug_close)) }
    }
}

@Composable
fun ConsentDebugScreen(
    consent: IABTCFConsent?,
    tcString: TCString?,
    acString: ACString?,
    capabilities: PrivacyCapabilities?,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    onGeographySelected: (IABTCFConsent.DebugGeography) -> Unit,
) {
    ConsentDebugScreenContent(
        consent = consent,
        tcString = tcString,
        acString = acString,
        capabilities = capabilities,
        onAction1 = onAction1,
        onAction2 = onAction2,
        onAction3 = onAction3,
        onGeographySelected = onGeographySelected,
    )
}

/**
 * The result is UNKNOWN's name when consent is null or its gdprApplies is null; otherwise it is
 * the name of that gdprApplies value. The one caller passes only a non-null consent, so there
 * UNKNOWN comes only from a null gdprApplies.
 */
private fun gdprAppliesName(consent: IABTCFConsent?): String {
    val applies = consent?.gdprApplies ?: IABTCFConsent.GdprApplies.UNKNOWN
    return applies.name
}
