/*
 * Hosts the sign-up background composable inside a classic view, so view-based layouts can place
 * it and drive it through three properties.
 */
package com.melvelor.signup.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.signup.ui.SignupBackgroundComposable
import com.melvelor.compose.theme.MelvelorTheme

/** The sign-up background behind the steps; it slides on as the flow moves from step to step. */
class SignupBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    var withImage by mutableStateOf(true)
    /**
     * These are backed by Compose state, so setting any of them recomposes the background; until a
     * caller sets them, index is -1 and count is 1.
     */
    var index by mutableIntStateOf(-1)
    var count by mutableIntStateOf(1)

    @Composable
    override fun Content() {
        MelvelorTheme { SignupBackgroundComposable(withImage, index, count) }
    }
}
