/*
 * Loads the own user once into a State holding the three fixed gender choices, the picked ones and
 * the age bounds. Taps and age picks replace that State, and save sends the picked gender codes
 * and ages, then reloads the user. The save button starts Disabled, becomes Ready after any change
 * that leaves a gender picked, shows Saving during the call and returns to Ready on error.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.R
import com.melvelor.data.User
import com.melvelor.me.MeLoader
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.user.UserProfileUpdater
import com.melvelor.util.RxViewModel
import com.melvelor.util.SaveButtonStateLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import platform.StringsProvider
import javax.inject.Inject

/** Whom the user looks for: one or more genders and an age range, saved through [UserProfileUpdater]. */
class EditLookingForViewModel @Inject constructor(
    private val currentUserRepository: MeLoader,
    private val userProfileUpdater: UserProfileUpdater,
    strings: StringsProvider,
) : RxViewModel() {

    /**
     * key holds a gender code; text is the label shown in the list.
     */
    data class ChoiceEntry(val key: Int, val text: String)

    data class State(
        val genders: List<ChoiceEntry>,
        val selectedGenders: List<ChoiceEntry>,
        val minAge: Int,
        val maxAge: Int,
        val selectedMinAge: Int,
        val selectedMaxAge: Int,
    )

    /**
     * The order is fixed as male, female, other, and selections are always kept in this order.
     */
    private val genders = listOf(
        ChoiceEntry(User.Gender.MALE.genderCode, strings.getString(R.string.lookingfor_filter_gender_male)),
        ChoiceEntry(User.Gender.FEMALE.genderCode, strings.getString(R.string.lookingfor_filter_gender_female)),
        ChoiceEntry(User.Gender.OTHER.genderCode, strings.getString(R.string.gender_other)),
    )

    private val viewState = MutableLiveData<State>()
    val state: LiveData<State> = viewState

    private val saveButtonStates = SaveButtonStateLiveData(SaveButtonState.Disabled)
    val saveButtonState: LiveData<SaveButtonState> = saveButtonStates

    init {
        currentUserRepository.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                val lookingFor = user.lookingFor
                viewState.value = State(
                    genders, genders.filter { it.key in lookingFor?.genders.orEmpty() }, MIN_AGE, MAX_AGE,
                    lookingFor?.minAge ?: MIN_AGE, lookingFor?.maxAge ?: MAX_AGE,
                )
            }, errorHandler)
            .addTo(compositeDisposable)
    }

    /** Adds or removes [entry]; at least one gender stays picked for a save. */
    fun onGenderTapped(entry: ChoiceEntry) = update { state ->
        val selected = if (entry in state.selectedGenders) state.selectedGenders - entry else state.selectedGenders + entry
        // Re-filtering the fixed list makes the selection order independent of tap order: picking
        // female and then male gives male, female.
        state.copy(selectedGenders = genders.filter { it in selected })
    }

    fun onAgeSelected(min: Int, max: Int) = update { it.copy(selectedMinAge = min, selectedMaxAge = max) }

    private fun update(change: (State) -> State) {
        // Changes are ignored until the first state arrives.
        val state = change(viewState.value ?: return)
        viewState.value = state
        // Any change, including an age pick, enables saving only while at least one gender remains
        // picked.
        saveButtonStates.value = if (state.selectedGenders.isEmpty()) SaveButtonState.Disabled else SaveButtonState.Ready
    }

    fun save() {
        // Saves the state as it is at this call; later taps do not alter the request.
        val state = viewState.value ?: return
        saveButtonStates.value = SaveButtonState.Saving
        currentUserRepository.getMe()
            .flatMapCompletable { user ->
                userProfileUpdater.updateLookingFor(user, state.selectedGenders.map { it.key }, state.selectedMinAge, state.selectedMaxAge)
            }
            .andThen(currentUserRepository.refreshMe())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    saveButtonStates.value = SaveButtonState.Ready
                    errorHandler(it)
                },
                onSuccess = { saveButtonStates.value = SaveButtonState.Saved(it, ProfileFieldType.LOOKING_FOR) },
            )
            .addTo(compositeDisposable)
    }

    private companion object {
        const val MIN_AGE = 18
        const val MAX_AGE = 99
    }
}
