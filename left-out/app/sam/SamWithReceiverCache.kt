/*
 * Stores the given resolvers and builds, from the storage manager, a cache whose values may be
 * null.
 */
package app.sam

import kotlin.reflect.jvm.internal.impl.storage.l_2

class SamWithReceiverCache(
    storageManager: l_2,
    samWithReceiverResolvers: Iterable<*>
) : SamResolversProvider {
    private val samWithReceiverResolvers = samWithReceiverResolvers
    private val cache = storageManager.createCacheWithNullableValues<Any, Any>()
}
