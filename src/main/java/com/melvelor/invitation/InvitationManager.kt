package com.melvelor.invitation

import javax.inject.Inject

/** Handles a pending invitation; the home screen holds it. No member of it is called in this build. */
class InvitationManager @Inject constructor()
