/*
 * Swaps the scheme of a toast's in-app URL for a configured replacement when it is in the given
 * set; otherwise returns the toast unchanged.
 */
package com.melvelor.toast.domain

import com.melvelor.toast.api.RichToastResponse
import javax.inject.Inject

class RichToastSchemeReplacer @Inject constructor(
    private val schemesToBeReplaced: Set<String>,
    private val schemeReplacement: String
) {
    fun replaceScheme(richToast: RichToastResponse): RichToastResponse {
        val parts = richToast.inAppUrl
            ?.split("://", limit = 2)
            ?.takeIf { it.size == 2 }
        return if (parts != null && parts[0].lowercase() in schemesToBeReplaced) {
            richToast.copy(inAppUrl = "$schemeReplacement://${parts[1]}")
        } else {
            richToast
        }
    }
}
