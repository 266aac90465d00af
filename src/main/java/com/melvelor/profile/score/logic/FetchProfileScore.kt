package com.melvelor.profile.score.logic

import com.melvelor.data.PrinoZa
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.serialization.Serializable

/** Loads the own profile's score and the tasks that raise it, from `links.profileScore`. */
class FetchProfileScore(private val networkHelper: CoroutineNetworkHelper) {

    suspend fun fetch(): ProfileScoreResponse =
        networkHelper.get(networkHelper.getLinks().profileScore, ProfileScoreResponse::class)

    @Serializable
    data class ProfileScoreResponse(
        val screenTitle: String = "",
        val scoreTitle: String = "",
        val scoreDescription: String = "",
        val score: Int = 0,
        val tasks: List<ProfileScoreTask> = emptyList(),
        val nextTask: NextTask? = null,
    ) {
        /** One thing to do on the profile; an open task with an [action] opens it on tap. */
        @Serializable
        data class ProfileScoreTask(
            val title: String,
            val body: String = "",
            val isComplete: Boolean = false,
            val action: PrinoZa.PrinoZaOption? = null,
        ) {
            val isClickable: Boolean get() = !isComplete && action != null
        }

        /** The button under the tasks; [action]'s caption names the task it leads to. */
        @Serializable
        data class NextTask(val buttonText: String, val action: PrinoZa.PrinoZaOption? = null)
    }
}
