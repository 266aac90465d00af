package app.vip

import androidx.compose.ui.graphics.Color
import com.melvelor.icon.MelvelorIcon

/**
 * Simple model for a benefit item; every field may be null.
 */
data class BenefitItem(
    val title: String?,
    val icon: MelvelorIcon?,
    val iconTint: Color?,
    val subtitle: String?
)
