/*
 * Checks that only a valid birth date yields a text and milliseconds; too young gives empty text
 * and too old gives null.
 */
package com.melvelor.missingdata

import com.melvelor.missingdata.handler.birthDateMillis
import com.melvelor.missingdata.handler.formatBirthDateText
import com.melvelor.signup.BirthDateValidity
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BirthdayRulesTest {
    @Test
    fun onlyAValidBirthdayGivesItsDateAndMilliseconds() {
        val valid = BirthDateValidity.Valid(1990, 3, 7)
        assertEquals("1990-03-07", formatBirthDateText(valid))
        // GregorianCalendar months count from zero, so 2 here is March, matching the one-based
        // month 3 passed to Valid.
        assertEquals(GregorianCalendar(1990, 2, 7).timeInMillis, birthDateMillis(valid))
        assertEquals("", formatBirthDateText(BirthDateValidity.TooYoung(18)))
        assertNull(birthDateMillis(BirthDateValidity.TooOld(99)))
    }
}
