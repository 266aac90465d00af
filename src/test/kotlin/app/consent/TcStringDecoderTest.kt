/*
 * Checks that the consent string decodes from API level 26 up. A lower API level, invalid
 * characters or an empty string all give null.
 */
package app.consent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TcStringDecoderTest {

    private val tcString = "COvFyGBOvFyGBAbAAAENAPCAAOAAAAAAAAAAAAAAAAAA"

    @Test
    fun decodesOnApi26AndUp() {
        val decoded = TcStringDecoder(26).decodeTcString(tcString)!!
        assertEquals(27, decoded.cmpId)
        assertEquals("EN", decoded.consentLanguage)
    }

    @Test
    fun oldApiAndBrokenInputGiveNull() {
        assertNull(TcStringDecoder(25).decodeTcString(tcString))
        assertNull(TcStringDecoder(26).decodeTcString("!!"))
        assertNull(TcStringDecoder(26).decodeTcString(""))
    }
}
