package com.melvelor

/** Maps this value linearly from [from] onto [to]; values outside [from] map outside [to]. */
fun Int.mapToRange(
    from: ClosedFloatingPointRange<Float>,
    to: ClosedFloatingPointRange<Float>,
): Float = to.start + (this - from.start) * (to.endInclusive - to.start) / (from.endInclusive - from.start)
