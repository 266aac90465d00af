package com.melvelor

/** The values that occur more than once. */
fun <T> Iterable<T>.duplicates(): Set<T> = groupingBy { it }.eachCount().filterValues { it > 1 }.keys
