/*
 * Turns dimension resource ids into Dp inside composition.
 */
package app.compose.resources

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * Reads the app's shared dimensions (button sizes, sheet metrics) from resources, so Compose and
 * the view screens use the same values.
 */
object DimenResolver {
    /**
     * Callable only from composable code; the value follows the resources of the current
     * configuration.
     */
    @Composable
    @ReadOnlyComposable
    fun resolve(@DimenRes id: Int): Dp = dimensionResource(id)
}
