package com.melvelor.ads.appsflyer

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Hands the session to AppsFlyer; the AppsFlyer integration belongs to the ads area, not in this build. */
class AppsFlyerSessionHandler @Inject constructor() : SessionStateHandler()
