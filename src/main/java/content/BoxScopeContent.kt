package content

import androidx.compose.runtime.Composable

/** Content that a component places inside its own container, with no scope receiver. */
typealias BoxScopeContent = @Composable () -> Unit
