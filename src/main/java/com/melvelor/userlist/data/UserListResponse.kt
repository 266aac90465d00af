/*
 * Describes one page of a user list as the backend sends it. Every field has a default, so a reply
 * missing any of them still decodes. The screen reads items, tabs, labels and next, and each item
 * derives its image and markers from its user alone.
 */
package com.melvelor.userlist.data

import androidx.compose.ui.Alignment
import com.melvelor.data.ImageAssets
import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.data.lists.UserListItem.PriorityLikeHighlight
import kotlinx.serialization.Serializable

/**
 * One page of a user list (likes, matches, visitors, blocked users): its users, the tabs of its
 * sibling lists, the texts the screen shows, and the link of the next page when there is one.
 */
@Serializable
data class UserListResponse(
    val items: List<UserListItem> = emptyList(),
    val labels: Labels = Labels(),
    val tabs: List<Tab> = emptyList(),
    val subtitle: String? = null,
    val promoDialog: PrinoZa? = null,
    val showEmpty: Boolean = true,
    val next: String? = null,
) {
    /**
     * Each cell's getters below read only its user.
     */
    @Serializable
    data class UserListItem(
        override val user: User,
        val badge: Badge? = null,
        /** 1 when the user is pinned to the top of the list. */
        val community: Int = 0,
        val isNew: Boolean = false,
        val priorityLikeHighlight: PriorityLikeHighlight? = null,
        val blurImage: Boolean = false,
        val showLockOverlay: Boolean = false,
    ) : com.melvelor.data.lists.UserListItem {
        val image: ImageAssets? get() = user.picture?.assets
        /**
         * Falls back to Center when the user has no picture, or the picture has no alignment.
         */
        val imageAlignment: Alignment get() = user.picture?.alignment ?: Alignment.Center
        /**
         * These three are false when the relation, verification or online field is missing, not
         * only when it says no.
         */
        val showLikeIcon: Boolean get() = user.relationState?.isLikedByMe == true
        val showVerificationBadge: Boolean get() = user.verificationState?.verified == true
        val showOnlineIndicator: Boolean get() = user.onlineStatus?.isOnline == true

        /** A label over the cell's corner, in the backend's colours. */
        @Serializable
        data class Badge(
            val label: String,
            val color: String? = null,
            val colorHighlight: String? = null,
        )
    }

    /**
     * A null empty title gives way to the screen's own string; a null empty message shows nothing.
     */
    @Serializable
    data class Labels(
        val screenTitle: String? = null,
        val emptyTitle: String? = null,
        val emptyMessage: String? = null,
    )

    /** A sibling list: [url] loads it. [badge] counts what is new in it; [selected] is this list. */
    @Serializable
    data class Tab(
        val id: String,
        val title: String,
        val url: String,
        val badge: String? = null,
        val selected: Boolean = false,
    )
}
