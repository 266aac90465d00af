/*
 * Wrappers over Compose's stringResource; ReadOnlyComposable lets them be called from other
 * read-only composables, since they only read the context.
 */
package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Extension form, called as resId.stringResource().
 */
@Composable
@ReadOnlyComposable
fun Int.stringResource(): String = androidx.compose.ui.res.stringResource(this)

@Composable
@ReadOnlyComposable
fun getString(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String =
    androidx.compose.ui.res.stringResource(id, *formatArgs)
