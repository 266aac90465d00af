/*
 * Forwards to EditProfileFieldActivity.start and returns its Boolean, so callers learn whether an
 * editor opened.
 */
package com.melvelor.profile.edit.fields

import android.app.Activity
import com.melvelor.profile.data.ProfileFieldType
import javax.inject.Inject

/** Opens the editor of one field of the own profile. */
class EditProfileLauncher @Inject constructor() {
    fun launch(activity: Activity, field: ProfileFieldType) = EditProfileFieldActivity.start(activity, field)
}
