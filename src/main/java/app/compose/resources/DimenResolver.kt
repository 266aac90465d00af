package app.compose.resources

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** Dimension resources as Dp in composables, so sizes shared with the views live in one place. */
object DimenResolver {
    @Composable
    @ReadOnlyComposable
    fun resolve(@DimenRes id: Int): Dp = dimensionResource(id)
}
