/*
 * Compose's dimensionResource under a shorter name, giving the dimension in dp.
 */
package resources

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
fun dimenResource(@DimenRes id: Int): Dp = androidx.compose.ui.res.dimensionResource(id)
