package com.melvelor.classes

import com.melvelor.me.Me
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.v2.V2Loader

/** Hands session events on to the app's publishing. No member of it is called in this build. */
class Publisher(
    private val v2Api: V2Loader,
    private val me: Me,
) : SessionStateHandler()
