package com.melvelor.profile.blocker.model

import kotlinx.serialization.Serializable

/** The parts of a profile that stay locked for the viewer. */
@Serializable
class LockedProperties
