/*
 * Picks and shows the editor for one own-profile field named by the intent's `field` extra, then
 * leaves the rest to that editor. `start` accepts only fields in EDITED_FIELDS. `onCreate` maps
 * the field to a fragment and a title, passes both as arguments, and adds the fragment over the
 * whole content area. LIST_FIELDS comes from EditProfileListViewModel.keyOf, so any field with a
 * list key is handled by the shared list editor. EDITED_FIELDS and the `when` in `onCreate` must
 * cover the same fields, or the activity opens and closes at once.
 */
package com.melvelor.profile.edit.fields

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.data.ProfileFieldType

/** Hosts the editor of one field of the own profile; it closes once the field is saved. */
class EditProfileFieldActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already restored the editor, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) return
        // A missing extra gives null and ends in the else branch; an unknown name makes valueOf
        // throw.
        val field = intent.getStringExtra(EXTRA_FIELD)?.let(ProfileFieldType::valueOf)
        // Order matters: the seven named fields are matched before the list check, and anything
        // left over closes the screen at once.
        val (fragment, title) = when (field) {
            ProfileFieldType.ABOUT -> AboutMeEditFragment() to R.string.profile_about_me
            ProfileFieldType.BIRTHDAY -> EditBirthdayFragment() to R.string.profile_birthday
            ProfileFieldType.HEIGHT -> EditHeightFragment() to R.string.profile_height
            ProfileFieldType.USERNAME -> EditUsernameFragment() to R.string.profile_username
            ProfileFieldType.JOB -> JobEditFragment() to R.string.profile_job
            ProfileFieldType.HOMETOWN -> EditLocationFragment() to R.string.profile_location
            ProfileFieldType.LOOKING_FOR -> EditLookingForFragment() to R.string.profile_data_lookingfor
            in LIST_FIELDS -> EditProfileListFragment() to R.string.profile_details
            else -> return finish()
        }
        // Every editor gets the field name under ARG_FIELD, though only EditProfileListFragment
        // reads it among the files shown.
        fragment.arguments = bundleOf("screen_title" to getString(title), EditProfileListFragment.ARG_FIELD to field?.name)
        // commitNow adds the fragment synchronously, so it is attached before onCreate returns.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    companion object {
        private const val EXTRA_FIELD = "field"
        /**
         * Holds the fields keyOf maps to a key, for example BODY_TYPE or LANGUAGE, in enum order.
         */
        private val LIST_FIELDS = ProfileFieldType.entries.filter { EditProfileListViewModel.keyOf(it) != null }
        private val EDITED_FIELDS = setOf(
            ProfileFieldType.ABOUT, ProfileFieldType.BIRTHDAY, ProfileFieldType.HEIGHT, ProfileFieldType.USERNAME, ProfileFieldType.JOB,
            ProfileFieldType.HOMETOWN, ProfileFieldType.LOOKING_FOR,
        ) + LIST_FIELDS

        /** Opens the editor of [field]; false when the field has none in this build. */
        @JvmStatic
        fun start(activity: Activity, field: ProfileFieldType): Boolean {
            // Returns before building an intent, so callers can handle a field with no editor
            // themselves.
            if (field !in EDITED_FIELDS) return false
            activity.startActivity(Intent(activity, EditProfileFieldActivity::class.java).putExtra(EXTRA_FIELD, field.name))
            return true
        }
    }
}
