package com.melvelor.userlist.data

/**
 * Returns a changed copy and leaves the receiver as it was.
 */
fun UserListResponse.withRelationUpdate(userIds: List<String>, liked: Boolean) =
    copy(items = items.applyRelationToItems(userIds, liked))

/**
 * Sets the liked flag of the relation for every item whose user is in [usersIds].
 */
fun List<UserListResponse.UserListItem>.applyRelationToItems(usersIds: List<String>, liked: Boolean) = map {
    // Unlisted items pass through unchanged, and a null relationState stays null.
    if (usersIds.contains(it.user.id.toString())) it.copy(user = it.user.run {
        copy(relationState = relationState?.copy(isLikedByMe = liked))
    }) else it
}

/**
 * Removes duplicated entries based on user ID, keeping the first item of each user.
 */
fun UserListResponse.dedupeItems() = copy(items = items.distinctBy { it.user.id })
