package com.melvelor.ratingdialog

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Asks for an app rating when MQTT says so; the MQTT area (Pushinator) is not in this build. */
class RateMqttEventListener @Inject constructor() : SessionStateHandler()
