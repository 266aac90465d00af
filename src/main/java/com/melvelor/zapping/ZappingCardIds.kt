/*
 * Lets vote and openProfile treat cards without a user uniformly by returning null for them.
 */
package com.melvelor.zapping

object ZappingCardIds {
    /** The id a card is known by across rebinds: its user's; null for cards without one. */
    @JvmStatic
    fun idOf(card: ZappingCard?): Long? = (card as? ZappingCard.UserCard)?.user?.id
}
