package com.melvelor.security.root.logic

import javax.inject.Inject
import k4.b_2

class RootChecker @Inject constructor(private val rootBeer: b_2) {
    /**
     * Nothing is cached, so every call asks the injected checker again.
     */
    fun isRooted(): Boolean = rootBeer.n()
}
