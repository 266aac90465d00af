package com.melvelor.util

import android.net.Uri

/** Appends [params] to [url] as encoded query parameters, after any the url already has. */
fun buildUrl(url: String, params: Map<String, String>): String =
    params.entries
        .fold(Uri.parse(url).buildUpon()) { builder, (key, value) -> builder.appendQueryParameter(key, value) }
        .build()
        .toString()
