/*
 * Puts the VerificationBadge composable, fixed at 20 dp inside MelvelorTheme, into a View.
 * JvmOverloads supplies the one- and two-argument constructors that layout inflation calls.
 */
package com.melvelor.verification

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.components.VerificationBadge as VerificationBadgeComposable

/** The verified mark beside a user's name, for layouts. */
class VerificationBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    @Composable
    override fun Content() = MelvelorTheme { VerificationBadgeComposable(20.dp) }
}
