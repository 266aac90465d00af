/*
 * Maps one user update onto save-button states: creating the callback sets Saving at once, a
 * successful update sets Saved with the returned user and field type, and a failure goes back to
 * Ready so saving can be tried again.
 */
package com.melvelor.profile.edit.fields

import com.melvelor.data.User
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.user.UserManager
import com.melvelor.util.SaveButtonStateLiveData

class UserUpdateSaveStateCallback(private val saveButtonState: SaveButtonStateLiveData) : UserManager.UserUpdatedCallback { // TODO What if user navigates to another screen?

    init {
        saveButtonState.value = SaveButtonState.Saving
    }

    override fun onUserUpdated(user: User, fieldType: ProfileFieldType) {
        saveButtonState.value = SaveButtonState.Saved(user, fieldType)
    }

    override fun onUpdateFailed(fieldType: ProfileFieldType) {
        saveButtonState.value = SaveButtonState.Ready
    }
}
