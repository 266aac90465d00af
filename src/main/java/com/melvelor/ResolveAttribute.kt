package com.melvelor

import android.content.Context
import android.util.TypedValue

/** The resource id the theme gives for [attr]. */
fun Context.resolveAttributeResourceId(attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId
