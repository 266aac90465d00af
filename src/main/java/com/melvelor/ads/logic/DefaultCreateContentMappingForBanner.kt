/*
 * Builds a banner ContentMapping from the current zapping users, capped by a count supplier.
 */
package com.melvelor.ads.logic

import com.melvelor.ads.admob.ContentMapping
import com.melvelor.data.AdZone
import com.melvelor.zapping.ZappingUserStore
import javax.inject.Inject
import kotlin.random.Random

class DefaultCreateContentMappingForBanner(
    private val recentZappingUsersStore: ZappingUserStore,
    private val maxLinksCount: () -> Int
) : ContentMappingProvider {
    @Inject
    constructor(recentZappingUsersStore: ZappingUserStore) : this(recentZappingUsersStore, defaultLinksCount)

    /**
     * The supplier is called on every mapping, and take returns every user when there are fewer
     * than the cap, even an empty list.
     */
    override fun createContentMapping(adZone: AdZone) = ContentMapping.fromNeighboringUsers(
        adZone,
        recentZappingUsersStore.currentUsers.take(maxLinksCount())
    )

    companion object {
        // The upper bound of nextInt is exclusive, so each call yields 2 or 3.
        private val defaultLinksCount: () -> Int = { Random.nextInt(2, 4) }
    }
}
