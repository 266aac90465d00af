package com.melvelor.classes.seekbar

/**
 * The Number fields take any numeric type. Nothing here checks the ordering of the bounds.
 */
data class Range(
	val absoluteMin: Number,
	val absoluteMax: Number,
	val min: Number,
	val max: Number,
	val minIntDistance: Int
)
