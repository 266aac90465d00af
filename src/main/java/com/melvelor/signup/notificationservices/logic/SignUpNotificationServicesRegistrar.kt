package com.melvelor.signup.notificationservices.logic

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Registers the notification services chosen at sign-up; sign-up belongs to its own area, not in this build. */
class SignUpNotificationServicesRegistrar @Inject constructor() : SessionStateHandler()
