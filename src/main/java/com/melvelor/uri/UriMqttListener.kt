package com.melvelor.uri

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Opens the links MQTT sends; the MQTT area (Pushinator) is not in this build. */
class UriMqttListener @Inject constructor() : SessionStateHandler()
