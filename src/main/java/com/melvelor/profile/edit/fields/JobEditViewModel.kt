/*
 * Loads and saves the own job text. `init` reads the cached own user once to fill `job`. `saveJob`
 * follows links: from the user's data link it fetches MeData, posts the text to MeData's job link,
 * publishes ProfileFilled, then reloads the own user. Any failure along the way, including a
 * missing data link, returns the button to Ready and goes to errorHandler.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.data.MeData
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import com.melvelor.me.MeLoader
import com.melvelor.network.RxNetworkHelper
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.util.RxViewModel
import com.melvelor.util.SaveButtonStateLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/** The own job, saved to the link that the own data document gives for it. */
class JobEditViewModel @Inject constructor(
    private val meLoader: MeLoader,
    private val rxNetworkHelper: RxNetworkHelper,
    private val eventsManager: EventsManager,
    val disclaimer: ProfileEditDisclaimer,
) : RxViewModel() {

    private val jobState = MutableLiveData<String>()
    val job: LiveData<String> = jobState

    /**
     * Fixed at 50 characters and exposed for the view.
     */
    val maxLength: LiveData<Int> = MutableLiveData(MAX_LENGTH)

    private val saveButtonStates = SaveButtonStateLiveData(SaveButtonState.Ready)
    val saveButtonState: LiveData<SaveButtonState> = saveButtonStates

    init {
        meLoader.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ jobState.value = it.job.orEmpty() }, errorHandler)
            .addTo(compositeDisposable)
    }

    fun saveJob(job: String) {
        saveButtonStates.value = SaveButtonState.Saving
        // Steps run strictly in order, and ProfileFilled is published only after the post
        // completes, never when it fails.
        meLoader.getMe()
            .flatMap { user -> rxNetworkHelper.get(user.userLinks?.data!!, MeData::class.java) }
            .flatMapCompletable { data -> rxNetworkHelper.post(data.job, mapOf("data" to job)) }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }
            .andThen(meLoader.refreshMe())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    saveButtonStates.value = SaveButtonState.Ready
                    errorHandler(it)
                },
                onSuccess = { saveButtonStates.value = SaveButtonState.Saved(it, ProfileFieldType.JOB) },
            )
            .addTo(compositeDisposable)
    }

    private companion object {
        const val MAX_LENGTH = 50
    }
}
