package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The string resource with its placeholders filled in. */
@Composable
fun @receiver:StringRes Int.parseLocolized(vararg args: Any): String = stringResource(this, *args)
