/*
 * Loading state for changing a password: a full-screen column with the screen background,
 * status-bar padding and 16dp padding holds a toolbar titled from change_password_title and a
 * circular loading indicator below it.
 */
package com.melvelor.password.changepassword.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.CircularLoadingIndicator

import resources.stringResource
import app.compose.theme.AppTheme

@Composable
fun PasswordLoadingComposable(
    onBackClick: () -> Unit
) {
    // Modifier order matters here: the background comes before statusBarsPadding, so it also fills
    // behind the status bar, while the padding moves only the content inward.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.screenBackground)
            .statusBarsPadding()
            .padding(16.dp),
    ) {
        BasicToolbar(
            title = stringResource(R.string.change_password_title),
            onBackClick = onBackClick,
            modifier = Modifier
                .fillMaxWidth()
        )
        CircularLoadingIndicator()
    }
}
