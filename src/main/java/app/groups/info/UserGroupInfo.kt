/*
 * Bundles a group with the viewer's permissions, options, optional preferences, participation flag
 * and cover image.
 */
package app.groups.info

import com.melvelor.data.ImageAssets
import com.melvelor.messages.groups.UserGroup
import com.melvelor.messages.groups.UserGroupLabels
import com.melvelor.messages.groups.UserGroupOptions
import com.melvelor.messages.groups.info.logic.GetUserGroupInfo
import com.melvelor.messages.groups.permissions.UserGroupPermissions

data class UserGroupInfo(
    val group: UserGroup,
    val permissions: UserGroupPermissions,
    val options: UserGroupOptions,
    val preferences: GetUserGroupInfo.UserGroupPreferences?,
    val isParticipant: Boolean,
    val cover: ImageAssets?
) {
    /**
     * Derived from options in the class body, so copy() recomputes it whenever options change.
     */
    val labels: UserGroupLabels = options.labels
}
