package com.melvelor.communities.tab.data

import com.melvelor.sessionstate.SessionListener
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** The content of the communities tab; the communities area is not in this build. */
class CommunitiesTabRepository @Inject constructor() {

    /** A new listener on each call, to be registered once. */
    fun sessionListener(): SessionListener = object : SessionStateHandler() {}
}
