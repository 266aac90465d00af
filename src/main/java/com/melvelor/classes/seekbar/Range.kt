package com.melvelor.classes.seekbar

/**
 * A selected range inside its absolute bounds, in whole units. Nothing here checks the ordering of
 * the bounds.
 */
data class Range(
	val absoluteMin: Int,
	val absoluteMax: Int,
	val min: Int,
	val max: Int,
	val minIntDistance: Int
)
