package com.melvelor.dallefen.logic

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Follows the session for the home screen's backend dialog layer; that layer's logic is not in this build. */
class DalleFenSessionListener @Inject constructor() : SessionStateHandler()
