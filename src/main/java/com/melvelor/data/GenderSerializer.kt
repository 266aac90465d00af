/*
 * Maps User.Gender to and from its genderCode; an unknown code throws an error.
 */
package com.melvelor.data

import com.melvelor.data.serialization.CodedEnumSerializer

class GenderSerializer : CodedEnumSerializer<User.Gender>("Gender", {
    genderCode
}, { code ->
    User.Gender.entries.find { it.genderCode == code } ?: error("Gender code $code not supported")
})
