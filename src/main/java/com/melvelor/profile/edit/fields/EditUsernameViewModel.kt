/*
 * Shows the own name together with the birthday and saves a new name. `refresh` reloads the own
 * user and publishes both values, or null when no birthday is set. `saveUsername` updates the
 * name, then reloads the user, so Saved always carries the fresh user. Failures go to
 * RxViewModel's errorHandler, and subscriptions are added to its compositeDisposable.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.me.MeLoader
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.user.UserProfileUpdater
import com.melvelor.util.RxViewModel
import com.melvelor.util.SaveButtonStateLiveData
import helper.DateFormatter2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import javax.inject.Inject

/** The own name, shown with the birthday, which has an editor of its own. */
class EditUsernameViewModel @Inject constructor(
    private val meLoader: MeLoader,
    private val ownUserApi: UserProfileUpdater,
    val disclaimer: ProfileEditDisclaimer,
) : RxViewModel() {

    data class UsernameAndBirthday(val username: String, val birthday: Date)

    private val usernameAndBirthdayState = MutableLiveData<UsernameAndBirthday?>()
    val usernameAndBirthday: LiveData<UsernameAndBirthday?> = usernameAndBirthdayState

    /**
     * Starts Ready, unlike the list editor, so the current name can be saved unchanged.
     */
    private val saveButtonStates = SaveButtonStateLiveData(SaveButtonState.Ready)
    val saveButtonState: LiveData<SaveButtonState> = saveButtonStates

    /** Loads `me` again, so a birthday saved meanwhile shows. */
    fun refresh() {
        meLoader.refreshMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                usernameAndBirthdayState.value = user.birthDate?.let {
                    // The birth date string is parsed with DateFormatter2.dateFormat; a null parse
                    // result fails on `!!` and reaches errorHandler.
                    UsernameAndBirthday(user.name.orEmpty(), DateFormatter2.dateFormat.parse(it)!!)
                }
            }, errorHandler)
            .addTo(compositeDisposable)
    }

    fun saveUsername(username: String) {
        saveButtonStates.value = SaveButtonState.Saving
        // andThen starts the reload only after the update completes, so a failed update never
        // reports Saved.
        ownUserApi.updateUsername(username)
            .andThen(meLoader.refreshMe())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    saveButtonStates.value = SaveButtonState.Ready
                    errorHandler(it)
                },
                onSuccess = { saveButtonStates.value = SaveButtonState.Saved(it, ProfileFieldType.USERNAME) },
            )
            .addTo(compositeDisposable)
    }
}
