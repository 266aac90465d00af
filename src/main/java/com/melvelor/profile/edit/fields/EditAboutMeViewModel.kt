/*
 * Holds the about-me text being edited. At creation it loads the current user once and publishes
 * the decoded text. A save pushes the new text, reloads the user and reports the outcome through
 * the save button state. Both chains switch to the main thread before touching LiveData, and both
 * are added to the shared disposable container.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.me.Me
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.user.UserProfileUpdater
import com.melvelor.util.RxViewModel
import com.melvelor.util.SaveButtonStateLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class EditAboutMeViewModel @Inject constructor(
    private val meLoader: Me,
    private val ownUserApi: UserProfileUpdater
) : RxViewModel() {

    private val aboutMeState = MutableLiveData<String>()
    val aboutMe: LiveData<String> = aboutMeState

    private val saveButtonState = SaveButtonStateLiveData(
        SaveButtonState.Ready
    )
    val saveButtonStates: LiveData<SaveButtonState> = saveButtonState

    init {
        meLoader.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user -> aboutMeState.value = user.aboutMeDecoded },
                { error -> errorHandler(error) }
            ).addTo(compositeDisposable)
    }

    fun saveAboutMe(aboutMe: String) {
        // The user is fetched again here rather than reused, and the update must complete before
        // refreshMe runs, so the reloaded user is the one carried in Saved. On any failure the
        // button goes back to Ready so the save can be tried again.
        meLoader.getMe()
            .flatMapCompletable { user -> ownUserApi.updateAboutMe(user, aboutMe) }
            .andThen(meLoader.refreshMe())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    saveButtonState.setValue(SaveButtonState.Ready)
                    errorHandler(error)
                },
                onSuccess = { user -> saveButtonState.setValue(
                    SaveButtonState.Saved(user, ProfileFieldType.ABOUT)
                ) }
            )
            .addTo(compositeDisposable)
    }
}
