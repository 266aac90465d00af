/*
 * Reads the action option from whichever Badge variant this is; the result may be null.
 */
package com.melvelor.data

fun Badge.badgeAction(): PrinoZa.PrinoZaOption? =
    when (this) {
        is Badge.ImageBadge -> action
        is Badge.IconBadge -> action
    }
