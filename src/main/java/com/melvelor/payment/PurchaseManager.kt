package com.melvelor.payment

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Runs and acknowledges store purchases; billing belongs to the payment area, not in this build. */
class PurchaseManager @Inject constructor() : SessionStateHandler()
