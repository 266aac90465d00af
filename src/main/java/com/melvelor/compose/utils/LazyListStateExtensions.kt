package com.melvelor.compose.utils

import androidx.compose.foundation.lazy.LazyListState

/** True while the list can't scroll back, i.e. it shows its first item from the top. */
val LazyListState.isAtStart: Boolean
    get() = !canScrollBackward

/** True while the list can't scroll further, i.e. its last item is fully shown. */
val LazyListState.isAtEnd: Boolean
    get() = !canScrollForward

/** True once the list scrolled away from its start, as a toolbar over it shows with a shadow. */
fun LazyListState.isScrolled(): Boolean = !isAtStart
