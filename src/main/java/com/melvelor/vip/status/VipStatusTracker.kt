package com.melvelor.vip.status

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Follows the user's VIP status; VIP belongs to its own area, not in this build. */
class VipStatusTracker @Inject constructor() : SessionStateHandler()
