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
        if (savedInstanceState != null) return
        val fragment = when (intent.getStringExtra(EXTRA_FIELD)?.let(ProfileFieldType::valueOf)) {
            ProfileFieldType.ABOUT -> AboutMeEditFragment().also {
                it.arguments = bundleOf("screen_title" to getString(R.string.profile_about_me))
            }
            else -> return finish()
        }
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    companion object {
        private const val EXTRA_FIELD = "field"

        /** Opens the editor of [field]; false when the field has none in this build. */
        @JvmStatic
        fun start(activity: Activity, field: ProfileFieldType): Boolean {
            if (field != ProfileFieldType.ABOUT) return false
            activity.startActivity(Intent(activity, EditProfileFieldActivity::class.java).putExtra(EXTRA_FIELD, field.name))
            return true
        }
    }
}
