package com.melvelor.auth.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The token endpoint's answer to a password or refresh grant. */
@Serializable
data class AccessTokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val lifetimeInSeconds: Long,
    @SerialName("token_type") val tokenType: String,
    @SerialName("refresh_token") val refreshToken: String? = null,
)
