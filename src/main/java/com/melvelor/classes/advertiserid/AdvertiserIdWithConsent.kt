package com.melvelor.classes.advertiserid

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/**
 * Registered for the session by [com.melvelor.SessionListenersRegistrar]. Nothing in the app
 * reads an advertiser id, so it only hears the session.
 */
class AdvertiserIdWithConsent @Inject constructor() : SessionStateHandler()
