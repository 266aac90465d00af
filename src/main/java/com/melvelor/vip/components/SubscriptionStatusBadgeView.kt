/*
 * Hosts the Compose subscription badge inside classic layouts. badge is Compose state, so
 * assigning it recomposes the view, and a null badge draws nothing.
 */
package com.melvelor.vip.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.vip.SubscriptionStatusBadge
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.SubscriptionBadge

/** The badge of a user's subscription, for layouts; none draws nothing. */
class SubscriptionStatusBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    var badge: SubscriptionBadge? by mutableStateOf(null)

    /**
     * Wraps the badge in MelvelorTheme because this view has no Compose parent to supply a theme.
     */
    @Composable
    override fun Content() = MelvelorTheme { badge?.let { SubscriptionStatusBadge(it) } }
}
