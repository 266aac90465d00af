package com.melvelor.data

import kotlinx.serialization.Serializable

/** A dialog the backend sends for the app to show. */
@Serializable
data class PrinoZa(
    val title: String? = null,
    val message: String? = null,
)
