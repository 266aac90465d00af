package com.melvelor.data

import kotlinx.serialization.Serializable

/** The language most of a community's members speak. */
@Serializable
data class MainLanguage(val code: String? = null, val name: String? = null)
