package com.melvelor.dallefen.logic

import javax.inject.Inject

/** Decides whether the home screen shows a backend dialog layer. No member of it is called in this build. */
class ShouldShowDalleFen @Inject constructor()
