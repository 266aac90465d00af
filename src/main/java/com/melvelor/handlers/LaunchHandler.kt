package com.melvelor.handlers

import javax.inject.Inject

/** Handles what the app was launched with; the home screen holds it. No member of it is called in this build. */
class LaunchHandler @Inject constructor()
