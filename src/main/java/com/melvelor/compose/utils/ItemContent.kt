package com.melvelor.compose.utils

import androidx.compose.runtime.Composable

/** Shows [content] for one list item outside a lazy list. */
@Composable
fun <T> ItemContent(item: T, content: @Composable (T) -> Unit) = content(item)
