/*
 * Checks two UserListResponse helpers. withRelationUpdate sets isLikedByMe for the users whose
 * ids, given as strings, are listed. dedupeItems drops repeated users.
 */
package com.melvelor.userlist.data

import com.melvelor.data.Relation
import com.melvelor.data.User
import org.junit.Assert.assertEquals
import org.junit.Test

class UserListUtilsTest {
    private fun item(id: Long, relation: Relation? = Relation()) =
        UserListResponse.UserListItem(User(id, "User $id", relationState = relation))

    @Test
    fun relationUpdateMarksOnlyTheListedUsersAndLeavesAMissingRelationAlone() {
        val response = UserListResponse(items = listOf(item(1), item(2), item(3, relation = null)))
        // User 3 is listed but has no relation, so its value stays null. The original response
        // still holds false everywhere, so the update returns a new response rather than changing
        // this one.
        val updated = response.withRelationUpdate(listOf("1", "3"), liked = true)
        assertEquals(listOf(true, false, null), updated.items.map { it.user.relationState?.isLikedByMe })
        assertEquals(listOf(false, false, null), response.items.map { it.user.relationState?.isLikedByMe })
    }

    @Test
    fun dedupeKeepsTheFirstItemOfEachUser() {
        // The first item for user 1 is marked new, so equality shows that the first copy was kept
        // and the later one dropped.
        val first = item(1).copy(isNew = true)
        val response = UserListResponse(items = listOf(first, item(2), item(1)))
        assertEquals(listOf(first, item(2)), response.dedupeItems().items)
    }
}
