package com.melvelor.classes.advertiserid

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Gives the advertiser id only with the user's ad consent; the ads area is not in this build. */
class AdvertiserIdWithConsent @Inject constructor() : SessionStateHandler()
