/*
 * Checks three sign-up rules against their real code: which response type a step's JSON decodes
 * to, the birth-date age gate, and which earlier step Back goes to. The decoder is picked by the
 * JSON's "step" field. The age gate compares a day, month and year given as strings with today's
 * date. The back resolver reads the step list, the current index and two state fields that mark
 * steps as passed over.
 */
package com.melvelor.signup

import com.melvelor.clock.SystemMelvelorClock
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.signup.model.SignUpStepResponse
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignUpRulesTest {
    private val json = MelvelorJson.getInstance()

    private fun decode(text: String) = json.decodeFromString(text, SignUpStepResponse::class)

    @Test
    fun stepKindsDecodeByTheirStepNameAndAnUnknownOneFails() {
        assertEquals(SignUpStepResponse.PhotoStepResponse(numberOfPhotos = 2), decode("""{"step":"photos","numberOfPhotos":2}"""))
        assertEquals(
            com.melvelor.signup.model.SignUpStep.DatingRelationshipSearch,
            decode("""{"step":"dating_relationship_search","items":[]}""").type,
        )
        // A step name with no matching type is not skipped: decoding throws IllegalStateException,
        // and its message ends in the unknown name.
        val error = runCatching { decode("""{"step":"horoscope"}""") }.exceptionOrNull()
        assertTrue(error is IllegalStateException && error.message == "Unsupported sign up step type: horoscope")
    }

    @Test
    fun theAgeGateTakesTheStepsBoundsOrElse18To99() {
        val clock = SystemMelvelorClock()
        // Builds the zero-padded day and month strings that FullDate takes, so March 5 becomes
        // "05" and "03". min and max stay null unless a test gives the step's own bounds.
        fun validate(date: LocalDate, min: Int? = null, max: Int? = null) = BirthDateValidator.validateBirthDate(
            FullDate("%02d".format(date.dayOfMonth), "%02d".format(date.monthOfYear), date.year.toString()), min, max, clock,
        )
        val today = LocalDate.now()
        // A birth date exactly 18 years before today passes and comes back as year, month and day.
        // One day later gives TooYoung(18), 100 years back gives TooOld(99), and a step minimum of
        // 21 rejects a 20-year-old.
        assertEquals(BirthDateValidity.Valid(today.year - 18, today.monthOfYear, today.dayOfMonth), validate(today.minusYears(18)))
        assertEquals(BirthDateValidity.TooYoung(18), validate(today.minusYears(18).plusDays(1)))
        assertEquals(BirthDateValidity.TooOld(99), validate(today.minusYears(100)))
        assertEquals(BirthDateValidity.TooYoung(21), validate(today.minusYears(20), min = 21))
        // A day that does not exist, the 31st of February, yields UnknownError instead of
        // throwing.
        assertTrue(BirthDateValidator.validateBirthDate(FullDate("31", "02", "1990"), null, null, clock) is BirthDateValidity.UnknownError)
    }

    @Test
    fun backPassesOverSkippedPermissionStepsAndAFollowUpThatWasNotShown() {
        val permission = SignUpStepData(SignUpStepResponse.LocationPermissionStepResponse())
        val dating = SignUpStepData(SignUpStepResponse.RelationshipStepResponse("dating_relationship_search"))
        val friendship = SignUpStepResponse.RelationshipStepResponse.RelationshipItem("friendship", "Friendship", isFriendship = true)
        val steps = listOf(SignUpStepData(SignUpStepResponse.NameStepResponse()), permission, dating, SignUpStepData(SignUpStepResponse.PhotoStepResponse()))
        val state = SignupState(signUpStepDataList = steps, currentStepIndex = 3)

        // From the photo step at index 3, Back lands on the dating-search step at 2. A friendship
        // choice passes over that step to the permission step at 1, and a skipped location step
        // goes on to 0. From 0 the result is a state at -1, not null.
        assertEquals(2, SignupBackStepResolver.resolveBackTarget(state)!!.currentStepIndex)
        assertEquals(1, SignupBackStepResolver.resolveBackTarget(state.copy(selectedRelationshipItem = friendship))!!.currentStepIndex)
        assertEquals(0, SignupBackStepResolver.resolveBackTarget(state.copy(selectedRelationshipItem = friendship, skippedLocationStep = true))!!.currentStepIndex)
        assertEquals(-1, SignupBackStepResolver.resolveBackTarget(state.copy(currentStepIndex = 0))!!.currentStepIndex)
    }
}
