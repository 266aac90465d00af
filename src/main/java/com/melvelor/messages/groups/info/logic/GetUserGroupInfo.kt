/*
 * Fetches one group from the API and reshapes the answer for the info screen. The group,
 * permissions, options, preferences, participation and cover become a UserGroupInfo, and the
 * participants and action links are passed on beside it. Fields the answer leaves out fall back to
 * the defaults in Response.
 */
package com.melvelor.messages.groups.info.logic

import app.groups.info.UserGroupInfo
import app.groups.info.withParticipantCountOptions
import com.melvelor.data.ImageAssets
import com.melvelor.messages.groups.UserGroup
import com.melvelor.messages.groups.UserGroupOptions
import com.melvelor.messages.groups.UserGroupParticipant
import com.melvelor.messages.groups.permissions.UserGroupPermissions
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.serialization.Serializable

/** Loads a group's info, its participants and the links of what the user may do with it. */
class GetUserGroupInfo(private val networkHelper: CoroutineNetworkHelper) {

    /** The signed-in participant's settings for the group. */
    @Serializable
    data class UserGroupPreferences(val hasPushNotifications: Boolean = true)

    /**
     * A link is present only for an action the API offers; the info view model skips any action
     * whose link is null.
     */
    @Serializable
    data class Links(val mute: String? = null, val leave: String? = null, val share: String? = null, val edit: String? = null)

    @Serializable
    data class Response(
        val group: UserGroup,
        val permissions: UserGroupPermissions.ParticipantPermissions? = null,
        val options: UserGroupOptions = UserGroupOptions(),
        val preferences: UserGroupPreferences? = null,
        val isParticipant: Boolean = false,
        val cover: ImageAssets? = null,
        val participants: List<UserGroupParticipant> = emptyList(),
        val links: Links = Links(),
    )

    data class Loaded(val info: UserGroupInfo, val participants: List<UserGroupParticipant>, val links: Links)

    suspend operator fun invoke(groupId: String): Loaded {
        /**
         * Any network or parsing failure propagates to the caller, and the info view model closes
         * its screen on it.
         */
        val response = networkHelper.get("user_group/$groupId", Response::class)
        val info = UserGroupInfo(
            group = response.group,
            permissions = response.permissions ?: UserGroupPermissions.None,
            options = response.options.withParticipantCountOptions(response.group),
            preferences = response.preferences,
            isParticipant = response.isParticipant,
            cover = response.cover,
        )
        return Loaded(info, response.participants, response.links)
    }
}
