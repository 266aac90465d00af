package com.melvelor.data

/** The own user's data document: the links that each of their profile fields is saved to. */
data class MeData(
    val aboutme: String,
    val birthday: String,
    val size: String,
    val prompts: String,
    val job: String = "",
    val lookingFor: String = "",
)
