/*
 * Gives list entries a common user and the data that marks a priority like on them, in which only
 * the icon is required when decoding.
 */
package com.melvelor.data.lists

import com.melvelor.data.BackendColor
import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** A user as a list shows them. */
interface UserListItem {
    /**
     * Every list item carries the user it shows.
     */
    val user: User

    /** Marks a priority like: an icon, whose tap carries out [action], and an outline. */
    @Serializable
    data class PriorityLikeHighlight(
        val icon: MelvelorIcon,
        val backgroundColor: BackendColor? = null,
        val action: PrinoZa? = null,
        val outlineColor: BackendColor? = null,
    )
}
