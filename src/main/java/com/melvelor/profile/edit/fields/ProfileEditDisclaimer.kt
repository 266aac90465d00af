/*
 * Gives the editors their fixed disclaimer text as a one-value flow, read from resources when
 * constructed.
 */
package com.melvelor.profile.edit.fields

import android.content.Context
import com.melvelor.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The small print under a field's editor: who sees what is saved. */
class ProfileEditDisclaimer(context: Context) {
    val text: Flow<String> = flowOf(context.getString(R.string.profile_edit_disclaimer))
}
