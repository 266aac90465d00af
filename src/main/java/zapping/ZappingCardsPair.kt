/*
 * Holds the top zapping card and an optional card behind it.
 */
package zapping

import com.melvelor.zapping.ZappingCard

data class ZappingCardsPair(
    val top: ZappingCard,
    val back: ZappingCard?
)
