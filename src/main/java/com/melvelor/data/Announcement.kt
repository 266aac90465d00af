package com.melvelor.data

/**
 * Something the backend has to tell the user, read with Gson from `links.announcement`. [type]
 * says how it is shown: "rateapp" asks for a rating, "nps" opens the survey on the home screen,
 * anything else is a plain message, or the home screen's full-screen layer when it carries a
 * [dialog]. An answer without type and title holds no announcement.
 */
class Announcement(
    val type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val referrer: String? = null,
    @get:JvmName("isAsDialog") val asDialog: Boolean = false,
    val dialog: PrinoZa? = null,
)
