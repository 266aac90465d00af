package com.melvelor.zapping

import com.melvelor.data.User

/** A card of the zapping deck. */
sealed class ZappingCard {
    data class UserCard(val user: User) : ZappingCard()
}
