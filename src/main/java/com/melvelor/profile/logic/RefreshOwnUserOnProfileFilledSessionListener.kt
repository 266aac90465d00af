package com.melvelor.profile.logic

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Reloads the signed-in user once their profile is filled in; profile editing belongs to the profile area, not in this build. */
class RefreshOwnUserOnProfileFilledSessionListener @Inject constructor() : SessionStateHandler()
