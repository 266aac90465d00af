package com.melvelor.data

import kotlinx.serialization.Serializable

/** A user as the backend describes them; the signed-in user is one too (`me`). */
@Serializable
data class User(
    val id: Long,
    val name: String? = null,
)
