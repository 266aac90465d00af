package com.melvelor.unseen

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Counts what the user has not seen yet; the home screen holds it. No member of it is called in this build. */
class UnseenManager @Inject constructor() : SessionStateHandler()
