package com.melvelor.vip

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Hears of a VIP purchase that went through; VIP and billing belong to their own area, not in this build. */
class VipSuccessListener @Inject constructor() : SessionStateHandler()
