/*
 * Holds the counts in a state flow exposed read-only. refresh replaces the whole value with the
 * backend's answer, and logout replaces it with zeros, so observers see one consistent set.
 */
package com.melvelor.unseen

import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.screenshot.AppSection
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.data.User
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable

/**
 * Counts what the user has not seen yet, as the backend's `unseen` link tells it. Home's bar shows
 * the counts per section; [UnseenBroadcastReceiver] refreshes them when a broadcast says that
 * something new arrived. The counts are dropped at logout.
 */
class UnseenManager @Inject constructor(
    private val networkHelper: CoroutineNetworkHelper,
) : SessionStateHandler() {

    /**
     * Starts at all zeros, which is what observers see before the first refresh.
     */
    private val state = MutableStateFlow(Unseen())

    val unseen: StateFlow<Unseen> = state.asStateFlow()

    suspend fun refresh() {
        // A failed request throws out of refresh and leaves the previous counts in place.
        state.value = networkHelper.get(networkHelper.getLinks().unseen, Unseen::class)
    }

    override fun onLogout(user: User?) {
        state.value = Unseen()
    }
}

/** One count for each kind of news the app broadcasts. */
@Serializable
data class Unseen(
    val messages: Int = 0,
    val likes: Int = 0,
    val matches: Int = 0,
    val visits: Int = 0,
    val requests: Int = 0,
    val questions: Int = 0,
) {
    /** The number Home's bar shows on [section]'s tab. */
    fun countFor(section: AppSection): Int = when (section) {
        // Inbox sums two counts: 3 messages and 2 requests show 5.
        AppSection.Inbox -> messages + requests
        // Sections not matched here show 0, and counts that the response omits decode as 0.
        AppSection.UserList -> likes + matches + visits
        is AppSection.Zapping -> questions
        else -> 0
    }
}
