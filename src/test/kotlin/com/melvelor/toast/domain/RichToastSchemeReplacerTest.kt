/*
 * Checks that RichToastSchemeReplacer changes the scheme of a toast's in-app link to the target
 * scheme only when that scheme is in the configured set, ignoring case.
 */
package com.melvelor.toast.domain

import com.melvelor.toast.api.RichToastResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class RichToastSchemeReplacerTest {
    private val replacer = RichToastSchemeReplacer(setOf("melvelor", "http"), "pinkapp")

    private fun replaced(url: String?) = replacer.replaceScheme(RichToastResponse("Hi", inAppUrl = url)).inAppUrl

    @Test
    fun onlyTheListedSchemesAreReplacedWhateverTheirCase() {
        assertEquals("pinkapp://likes/in?tab=2", replaced("Melvelor://likes/in?tab=2"))
        // Only the leading scheme changes. https is left alone even though it starts with http, so
        // the whole scheme is matched, not a prefix. Text with no scheme, and null, pass through
        // unchanged.
        assertEquals("pinkapp://a://b", replaced("http://a://b"))
        assertEquals("https://example.com", replaced("https://example.com"))
        assertEquals("no scheme", replaced("no scheme"))
        assertEquals(null, replaced(null))
    }
}
