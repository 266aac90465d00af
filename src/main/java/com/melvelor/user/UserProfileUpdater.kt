/*
 * Updates fields of a user's profile over the network in two steps. First it reads a target URL:
 * for most fields this comes from the MeData fetched at the user's data link, and for the username
 * it comes from the links loaded by v2Loader. Then it posts to or deletes at that URL through
 * rxNetworkHelper. Event.ProfileFilled is published only when both steps complete, so a failed
 * fetch or write never publishes it.
 */
package com.melvelor.user

import com.melvelor.data.DeleteResponse
import com.melvelor.data.MeData
import com.melvelor.data.Size
import com.melvelor.data.User
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader

import io.reactivex.Completable

import java.util.Calendar

import javax.inject.Inject

class UserProfileUpdater @Inject constructor(
    private val v2Loader: V2Loader,
    private val rxNetworkHelper: RxNetworkHelper,
    private val eventsManager: EventsManager
) {
    fun updateAboutMe(user: User, newAboutMe: String) =
        fetchAboutMe(user)
            .flatMapCompletable { aboutMeApiUrl -> postAboutMe(newAboutMe, aboutMeApiUrl) }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }

    fun updateBirthday(user: User, newBirthday: Calendar) =
        fetchBirthday(user)
            .flatMapCompletable { birthdayApiUrl -> postBirthday(newBirthday, birthdayApiUrl) }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }

    fun updateSize(user: User, newSize: Size) =
        fetchSize(user)
            .flatMapCompletable { sizeApiUrl -> postSize(newSize, sizeApiUrl) }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }

    /**
     * Unlike the other updates, this takes no User: its URL comes from v2Loader, so it works
     * without the user's data link.
     */
    fun updateUsername(newUsername: String) =
        fetchUsername()
            .flatMapCompletable { usernameApiUrl -> postUsername(newUsername, usernameApiUrl) }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }

    /**
     * The delete goes to the same size URL that updateSize posts to, and it also publishes
     * ProfileFilled once the delete completes.
     */
    fun deleteSize(user: User) =
        fetchSize(user)
            .flatMapCompletable { sizeApiUrl -> requestSizeDelete(sizeApiUrl) }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }

    /**
     * slotId is used only to build the URL, while promptId and answer are sent in the body.
     */
    fun answerPrompt(user: User, slotId: String, promptId: String, answer: String): Completable {
        return fetchPrompt(user, slotId)
                .flatMapCompletable { editPromptUrl -> postPromptAnswer(promptId, answer, editPromptUrl) }
                .doOnComplete { eventsManager.publish(Event.ProfileFilled) }
    }

    /**
     * The body is all strings: genders [1, 2] with ages 18 and 30 are sent as "1,2", "18" and
     * "30".
     */
    fun updateLookingFor(user: User, genders: List<Int>, minAge: Int, maxAge: Int) =
        fetchMe(user).map { it.lookingFor }
            .flatMapCompletable { url ->
                rxNetworkHelper.post(url, mapOf("genders" to genders.joinToString(","), "minAge" to "$minAge", "maxAge" to "$maxAge"))
            }
            .doOnComplete { eventsManager.publish(Event.ProfileFilled) }

    private fun fetchAboutMe(user: User) = fetchMe(user).map { it.aboutme }

    private fun fetchBirthday(user: User) = fetchMe(user).map { it.birthday }

    // The prompts URL holds a placeholder for the slot being edited
    private fun fetchPrompt(user: User, slotId: String) = fetchMe(user).map { it.prompts.replace("{userPromptSlot}", slotId) }

    /**
     * The !! runs when an update method is called, so a null userLinks or data throws
     * NullPointerException at once, not as an error inside the returned stream.
     */
    private fun fetchMe(user: User) = rxNetworkHelper.get(user.userLinks?.data!!, MeData::class.java)

    private fun fetchSize(user: User) = fetchMe(user).map { it.size }

    private fun fetchUsername() = v2Loader.load().map { it.links.username }

    private fun postAboutMe(aboutMe: String, aboutMeUrl: String) =
        rxNetworkHelper.post(aboutMeUrl, mapOf("data" to aboutMe))

    /**
     * Calendar.MONTH counts from zero, so one is added. A date in March reads MONTH 2 and sends
     * "3", while day and year are sent as read.
     */
    private fun postBirthday(calendar: Calendar, birthdayApiUrl: String) =
        rxNetworkHelper.post(
            birthdayApiUrl,
            mapOf(
                "day" to calendar.get(Calendar.DAY_OF_MONTH).toString(),
                "month" to (calendar.get(Calendar.MONTH) + 1).toString(),
                "year" to calendar.get(Calendar.YEAR).toString()
            )
        )

    /**
     * Only size.data is sent, as its toString form under the "data" key.
     */
    private fun postSize(size: Size, sizeApiUrl: String) =
        rxNetworkHelper.post(sizeApiUrl, mapOf("data" to size.data.toString()))

    private fun postPromptAnswer(promptId: String, answer: String, editPromptUrl: String) =
        rxNetworkHelper.post(editPromptUrl, mapOf("promptId" to promptId, "answer" to answer))

    private fun postUsername(username: String, usernameApiUrl: String) =
        rxNetworkHelper.post(usernameApiUrl, mapOf("username" to username))

    /**
     * ignoreElement discards the DeleteResponse, so callers see only completion or an error.
     */
    private fun requestSizeDelete(sizeApiUrl: String) =
        rxNetworkHelper.delete(sizeApiUrl, DeleteResponse::class.java).ignoreElement()
}
