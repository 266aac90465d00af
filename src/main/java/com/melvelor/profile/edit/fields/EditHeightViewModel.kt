/*
 * Loads the own user once to build either a metric or an imperial picker state, then collects the
 * user's picks through the setters and converts them to centimetres on save. Saving and clearing
 * share one path: fetch the user, send the change, reload the user, then report Saved with the
 * reloaded result, or Ready again on error. The save button starts out Ready.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.data.Size
import com.melvelor.data.User
import com.melvelor.me.MeLoader
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.user.UserProfileUpdater
import com.melvelor.util.RxViewModel
import com.melvelor.util.SaveButtonStateLiveData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * The own height, stored in centimetres: picked in centimetres, or in feet and inches where the
 * locale measures so. Clearing deletes it.
 */
class EditHeightViewModel @Inject constructor(
    private val meLoader: MeLoader,
    private val ownUserApi: UserProfileUpdater,
    val disclaimer: ProfileEditDisclaimer,
) : RxViewModel() {

    /**
     * Picker bounds and starting value, in centimetres, feet or inches depending on the state.
     */
    data class Range(val min: Int, val max: Int, val current: Int)

    sealed class State {
        /**
         * True only when the user already has a height stored.
         */
        abstract val present: Boolean

        data class Metric(val range: Range, override val present: Boolean) : State()

        data class Imperial(val feetRange: Range, val inchesRange: Range, override val present: Boolean) : State()
    }

    private val states = MutableLiveData<State>()
    val state: LiveData<State> = states

    private val saveButtonStates = SaveButtonStateLiveData(SaveButtonState.Ready)
    val saveButtonState: LiveData<SaveButtonState> = saveButtonStates

    /**
     * Each pick stays null until its setter runs; the save methods then fall back to the state's
     * starting values.
     */
    var metricHeight: Int? = null
        private set
    var feet: Int? = null
        private set
    var inches: Int? = null
        private set

    init {
        meLoader.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                val cm = user.size?.data ?: DEFAULT_CM
                // The imperial ranges derive from total inches. The default 170 cm gives 170 /
                // 2.54 ≈ 66.9, which rounds to 67, so the picker starts at 5 ft 7 in.
                val totalInches = (cm / CM_PER_INCH).roundToInt()
                // The choice rests only on the country code of the device locale, not on any
                // stored unit.
                states.value = if (Locale.getDefault().country in IMPERIAL_COUNTRIES) {
                    State.Imperial(Range(4, 7, totalInches / 12), Range(0, 11, totalInches % 12), user.size != null)
                } else {
                    State.Metric(Range(MIN_CM, MAX_CM, cm), user.size != null)
                }
            }, errorHandler)
            .addTo(compositeDisposable)
    }

    fun setMetricHeight(cm: Int) { metricHeight = cm }

    fun setFeet(value: Int) { feet = value }

    fun setInches(value: Int) { inches = value }

    fun saveMetric() {
        // If there is neither a pick nor a metric state, this returns without saving.
        save(metricHeight ?: (states.value as? State.Metric)?.range?.current ?: return)
    }

    fun saveImperial() {
        val state = states.value as? State.Imperial ?: return
        // For example, 5 ft and 7 in give 67 inches, and 67 × 2.54 = 170.18, which is stored as
        // 170 cm.
        val totalInches = (feet ?: state.feetRange.current) * 12 + (inches ?: state.inchesRange.current)
        save((totalInches * CM_PER_INCH).roundToInt())
    }

    /**
     * Deletes the stored height through the same fetch, send and reload path.
     */
    fun clear() = update { user -> ownUserApi.deleteSize(user) }

    private fun save(cm: Int) = update { user -> ownUserApi.updateSize(user, Size(cm, "cm")) }

    private fun update(call: (User) -> Completable) {
        saveButtonStates.value = SaveButtonState.Saving
        meLoader.getMe()
            .flatMapCompletable(call)
            .andThen(meLoader.refreshMe())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    saveButtonStates.value = SaveButtonState.Ready
                    errorHandler(it)
                },
                onSuccess = { saveButtonStates.value = SaveButtonState.Saved(it, ProfileFieldType.HEIGHT) },
            )
            .addTo(compositeDisposable)
    }

    private companion object {
        const val MIN_CM = 120
        const val MAX_CM = 230
        const val DEFAULT_CM = 170
        const val CM_PER_INCH = 2.54
        val IMPERIAL_COUNTRIES = setOf("US", "LR", "MM")
    }
}
