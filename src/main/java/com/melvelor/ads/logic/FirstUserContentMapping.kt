/*
 * Maps an ad zone to content for the first current zapping user, or returns null when the store
 * holds no users.
 */
package com.melvelor.ads.logic

import com.melvelor.ads.admob.ContentMapping
import com.melvelor.data.AdZone
import com.melvelor.data.User
import com.melvelor.zapping.ZappingUserStore
import javax.inject.Inject

class FirstUserContentMapping @Inject constructor(
    private val recentZappingUsersStore: ZappingUserStore
) {
    fun createContentMapping(adZone: AdZone): ContentMapping? = recentZappingUsersStore
        .currentUsers
        .firstOrNull()
        ?.let { user: User -> ContentMapping.fromUser(adZone, user) }
}
