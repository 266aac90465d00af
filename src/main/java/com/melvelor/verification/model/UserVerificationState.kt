package com.melvelor.verification.model

import kotlinx.serialization.Serializable

/** Whether the user has verified their photos, and what the verification screen offers. */
@Serializable
data class UserVerificationState(
    val verified: Boolean = false,
    val title: String? = null,
    val url: String? = null,
)
