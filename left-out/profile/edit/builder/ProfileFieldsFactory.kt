/*
 * Builds ProfileFields test data with fixed, predictable contents. createProfileFields reuses one
 * list of three inactive values for every plain field, the string-id field and the relation field.
 * Its limits come from createLimits unless the caller passes its own. Callers can swap in their
 * own values or limits and keep everything else at the defaults.
 */
package profile.edit.builder

import com.melvelor.profile.data.ProfileFieldValue
import com.melvelor.profile.data.ProfileFieldValueWithStringId
import com.melvelor.profile.data.ProfileFields
import com.melvelor.profile.data.RelationField

object ProfileFieldsFactory {
    fun createProfileFields(
        limits: ProfileFields.Limits = createLimits(),
        testValues: List<ProfileFieldValue> = listOf(
            ProfileFieldValue(id = 1, value = "1", fullValue = "full 1", active = false),
            ProfileFieldValue(id = 2, value = "2", fullValue = "full 2", active = false),
            ProfileFieldValue(id = 3, value = "3", fullValue = "full 3", active = false)
        )
    ): ProfileFields {
        // The same list fills options, permanentOptions and currentlySelectable, so each of the
        // three values is also selectable in the relation field.
        val standartRelationField = RelationField(
            options = testValues,
            permanentOptions = testValues,
            currentlySelectable = testValues

        )

        // The string-id field gets the same test values with their numeric ids turned into strings
        val testValuesWithStringIds = testValues.map {
            ProfileFieldValueWithStringId(it.id.toString(), it.value, it.fullValue, it.active)
        }

        // Arguments are matched by position: nineteen copies of testValues, then the string-id
        // list, the relation field and the limits. If ProfileFields changes its parameter order,
        // these arguments land on the wrong parameters.
        return ProfileFields(
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValues,
            testValuesWithStringIds,
            standartRelationField,
            limits
        )
    }

    /**
     * Each part can be replaced alone. For example, createLimits(age = Range(min = 21, max = 40))
     * keeps job level 30, cm 135 to 205 and cmm 53 to 81.
     */
    fun createLimits(
        job: ProfileFields.Limits.Job = ProfileFields.Limits.Job(level = 30),
        age: ProfileFields.Limits.Range = ProfileFields.Limits.Range(min = 18, max = 90),
        size: ProfileFields.Limits.SizeRanges = ProfileFields.Limits.SizeRanges(
            cm = ProfileFields.Limits.Range(min = 135, max = 205),
            cmm = ProfileFields.Limits.Range(min = 53, max = 81)
        )
    ): ProfileFields.Limits {
        return ProfileFields.Limits(
            job = job,
            age = age,
            size = size
        )
    }
}
