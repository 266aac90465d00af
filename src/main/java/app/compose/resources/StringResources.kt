package app.compose.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The text of this string resource. */
@Composable
fun Int.asString(): String = stringResource(this)
