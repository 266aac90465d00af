/*
 * Shows the account-hiding settings screen, driven entirely by a nullable status supplied by the
 * caller. The outer composable shows a loading indicator while the status is null and switches to
 * the content, through AnimatedState, once a status arrives. The content stacks a toolbar, a
 * toggle bound to the status and an optional line saying how long the account stays hidden. No
 * state is kept here: back and toggle clicks are passed straight on, so the toggle only changes
 * once the caller supplies a new status.
 */
package hideaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import resources.stringResource
import app.compose.theme.AppTheme

import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.settings.hide.api.HideAccountApi
import com.melvelor.settings.privacy.ui.ToggleSettingComposable

import helper.DateFormatter

@Composable
fun HideAccountScreenComposable(
    status: HideAccountApi.HideStatus?,
    onBackClicked: () -> Unit,
    onToggleClicked: () -> Unit
) {
    // background comes before safeDrawingPadding, so the colour fills the area behind the system
    // bars while the children are inset.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .safeDrawingPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedState(status) { state ->
            // A missing status means it is still loading
            if (state == null) {
                CircularLoadingIndicator()
            } else {
                HideAccountScreenContent(state, onBackClicked, onToggleClicked)
            }
        }
    }
}

@Composable
private fun HideAccountScreenContent(
    status: HideAccountApi.HideStatus,
    onBackClicked: () -> Unit,
    onToggleClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BasicToolbar(
            title = stringResource(R.string.hide_account),
            onBackClick = onBackClicked,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        )

        // hidden is nullable and only true checks the toggle; loading stays false because the null
        // status handled above is the only loading state here.
        ToggleSettingComposable(
            label = stringResource(R.string.hide_account_title, stringResource(R.string.app_name)),
            description = stringResource(R.string.hide_account_description),
            checked = status.hidden == true,
            loading = false,
            settingsPill = null,
            onClicked = onToggleClicked,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .clip(RoundedCornerShape(16.dp))
        )

        // let emits the Text only when formatHideDuration returns a string.
        formatHideDuration(status)?.let {
            Text(
                it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                style = AppTheme.typography.body(),
                textAlign = TextAlign.Center,
            )
        }
    }
}

// No duration text only when the account is explicitly not hidden
@Composable
private fun formatHideDuration(status: HideAccountApi.HideStatus): String? {
    // Example: hidden = null with hiddenUntil = null still enters this branch and gives the
    // indefinitely text, while hidden = false goes straight to null.
    return if (status.hidden != false) {
        if (status.hiddenUntil != null) {
            // Reading LocalContext.current here is why this helper has to be @Composable and
            // called during composition.
            val date = DateFormatter.format(status.hiddenUntil, DateFormatter.dateFormat(LocalContext.current))
            stringResource(R.string.hide_account_until_date, date)
        } else {
            stringResource(R.string.hide_account_until_indefinitely)
        }
    } else null
}
