package com.melvelor.zapping

import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/**
 * Shared store for the set of users currently present in the zapping deck.
 *
 * Holds the users of the cards last passed to [updateFromCards] and is cleared on logout.
 */
public class ZappingUserStore @Inject constructor() : SessionStateHandler() {

    /**
     * Volatile so that a list assigned on one thread is seen by readers on other threads. The
     * whole list is replaced on each update and never mutated in place.
     */
    @Volatile
    private var users: List<User> = emptyList()

    val currentUsers: List<User> get() = users

    fun updateFromCards(cards: List<ZappingCard>) {
        // Only UserCard entries contribute, and card order is kept. Other card types are dropped,
        // so empty input or no user cards leaves an empty list.
        users = cards.filterIsInstance<ZappingCard.UserCard>().map { it.user }
    }

    override fun onLogout(user: User?) {
        super.onLogout(user)
        users = emptyList()
    }
}
