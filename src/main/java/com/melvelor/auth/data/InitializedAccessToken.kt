package com.melvelor.auth.data

import com.melvelor.auth.OAuth
import java.util.Date
import kotlinx.serialization.Serializable

/** A granted token with the moment it expires, as stored for the signed-in user. */
@Serializable
data class InitializedAccessToken(
    override val accessToken: String,
    val lifetimeInSeconds: Long,
    val tokenType: String,
    val refreshToken: String?,
    val isServerIssued: Boolean,
    @Serializable(with = DateAsMillisSerializer::class)
    val expiresAt: Date,
) : OAuth.AccessToken
