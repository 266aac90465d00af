package com.melvelor.classes.advertiserid

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/**
 * Registered for the session by [com.melvelor.SessionListenersRegistrar]. The first commit gives
 * none of its body, and nothing in it reads an advertiser id, so it only hears the session.
 */
class AdvertiserIdWithConsent @Inject constructor() : SessionStateHandler()
