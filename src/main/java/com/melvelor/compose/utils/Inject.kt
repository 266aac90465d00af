package com.melvelor.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.melvelor.di.GlobalEntryPoint

/** A singleton of the graph, for composables that cannot have it injected. */
@Composable
fun <T> inject(get: GlobalEntryPoint.() -> T): T = remember { GlobalEntryPoint.get().get() }
