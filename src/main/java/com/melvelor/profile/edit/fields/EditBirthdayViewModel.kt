/*
 * Loads the own user to seed a birthday picker bounded to ages 18 to 99, and keeps whatever date
 * the picker reports as valid. On save it sends that date, reloads the user and reports Saved. The
 * save button stays Disabled until a valid date arrives, shows Saving during the call and returns
 * to Ready on error.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.me.MeLoader
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.signup.BirthDateValidity
import com.melvelor.user.UserProfileUpdater
import com.melvelor.util.RxViewModel
import com.melvelor.util.SaveButtonStateLiveData
import helper.DateFormatter2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import javax.inject.Inject

/** The own birthday: prefilled from `me`; only a valid date, as the entry view judges it, is saved. */
class EditBirthdayViewModel @Inject constructor(
    private val meLoader: MeLoader,
    private val ownUserApi: UserProfileUpdater,
) : RxViewModel() {

    /**
     * Holds the picker's starting date and the allowed age span.
     */
    data class BirthdayRange(val birthday: Calendar, val minAge: Int, val maxAge: Int)

    private val range = MutableLiveData<BirthdayRange?>()
    val birthdayRange: LiveData<BirthdayRange?> = range

    private val saveButtonStates = SaveButtonStateLiveData(SaveButtonState.Disabled)
    val saveButtonState: LiveData<SaveButtonState> = saveButtonStates

    /**
     * Stays null until setValidBirthDate runs; saveBirthday does nothing while it is null.
     */
    private var birthDate: BirthDateValidity.Valid? = null

    init {
        meLoader.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                // Without a stored birthday the entry starts at the youngest allowed age.
                val birthday = Calendar.getInstance().apply {
                    // The let yields Unit when a date exists, so the elvis branch subtracts 18
                    // years only when the birth date is missing.
                    user.birthDate?.let { time = DateFormatter2.dateFormat.parse(it)!! } ?: add(Calendar.YEAR, -MIN_AGE)
                }
                range.value = BirthdayRange(birthday, MIN_AGE, MAX_AGE)
            }, errorHandler)
            .addTo(compositeDisposable)
    }

    fun setValidBirthDate(validity: BirthDateValidity.Valid) {
        birthDate = validity
        saveButtonStates.value = SaveButtonState.Ready
    }

    fun saveBirthday() {
        val date = birthDate ?: return
        val birthday = Calendar.getInstance().apply {
            // clear() zeroes every field, including the time of day. The month is shifted because
            // Calendar months start at 0, so a valid 1990, 3, 14 becomes 14 March 1990.
            clear()
            set(date.year, date.month - 1, date.day)
        }
        saveButtonStates.value = SaveButtonState.Saving
        // Fetches the user first because updateBirthday takes it, then refreshes so that Saved
        // carries the reloaded result.
        meLoader.getMe()
            .flatMapCompletable { user -> ownUserApi.updateBirthday(user, birthday) }
            .andThen(meLoader.refreshMe())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    saveButtonStates.value = SaveButtonState.Ready
                    errorHandler(it)
                },
                onSuccess = { saveButtonStates.value = SaveButtonState.Saved(it, ProfileFieldType.BIRTHDAY) },
            )
            .addTo(compositeDisposable)
    }

    private companion object {
        const val MIN_AGE = 18
        const val MAX_AGE = 99
    }
}
