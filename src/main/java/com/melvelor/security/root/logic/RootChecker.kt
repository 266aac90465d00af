/*
 * Exposes RootBeer's root detection through an injectable class.
 */
package com.melvelor.security.root.logic

import javax.inject.Inject
import com.scottyab.rootbeer.RootBeer

class RootChecker @Inject constructor(private val rootBeer: RootBeer) {
    fun isRooted(): Boolean = rootBeer.isRooted()
}
