/*
 * Shows one inbox folder as a RecyclerView fed from the view model's state: header rows from the
 * subclass, then one row per conversation, then an optional dialog row. The state is collected
 * while the view is started and reloaded on every resume. Each change rebuilds the whole list, and
 * the adapter's diffing and stable ids keep rows in place. Swipes on conversation rows call delete
 * or archive on the view model, and taps open conversations, matches, requests or the archive.
 */
package com.melvelor.messages.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.ComposeView
import app.messages.InboxErrorComposable
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.ContextStarter
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.layoutInflater
import com.melvelor.messages.AdapterItem
import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.StableIdMapper
import com.melvelor.messages.SwipeToDeleteCallback
import com.melvelor.messages.SwipeToDeleteCallback.SwipeBackgroundConfig
import com.melvelor.messages.groups.create.CreateGroupChatActivity
import com.melvelor.messages.overview.datasource.InboxMessages
import com.melvelor.messages.overview.pendingrequests.view.ComposePendingRequestsLayout
import com.melvelor.messages.showLabel
import com.melvelor.data.User
import com.melvelor.data.orEmpty
import com.melvelor.handleOption
import com.melvelor.pendingrequests.ui.components.PendingRequestCallToAction
import com.melvelor.prinoza.handler.PrinoZaHandler
import com.melvelor.requests.inbox.InboxMatchesUserComposable
import com.melvelor.userlist.ui.UserListActivity
import app.ui.binding.InboxArchivedItemsBinding
import app.ui.binding.InboxPendingRequestsBinding
import app.ui.binding.InboxUsersBinding
import kotlinx.coroutines.flow.combine
import messages.pendingrequests.LatestPendingRequestItem
import nomessages.InboxDialogView
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import kotlinx.coroutines.launch

/**
 * An inbox folder: its conversations in a list whose rows keep their ids across updates, a tap
 * opening the conversation. The folder's url and the rows above the conversations come from the
 * subclass.
 */
abstract class MessagesFolderFragment : MelvelorBaseFragment() {

    abstract val viewModel: MessagesFolderViewModel

    /** Whether rows swipe to be deleted (to the start) or archived and unarchived (to the end). */
    open val isSwipeEnabled: Boolean = false

    /**
     * Created with the fragment, so the same adapter and its ids outlive a recreation of the view.
     */
    private val adapter = InboxAdapter()
    private var emptyView: TextView? = null
    private var errorView: ComposeView? = null

    lateinit var list: RecyclerView
        private set

    /**
     * Exposed so subclasses can reach the swipe callback once the view exists; reading it earlier
     * throws.
     */
    lateinit var swipeCallback: SwipeToDeleteCallback
        private set

    /**
     * Overridable so a folder can change the look of the delete swipe; the drawable must exist,
     * because !! throws on null.
     */
    open fun createDeleteBackground(view: View) =
        SwipeBackgroundConfig(ContextCompat.getColor(view.context, R.color.inbox_swipe_delete), ContextCompat.getDrawable(view.context, R.drawable.ic_jr3_cross)!!)

    open fun createArchiveBackground(view: View) =
        SwipeBackgroundConfig(ContextCompat.getColor(view.context, R.color.inbox_swipe_archive), ContextCompat.getDrawable(view.context, R.drawable.ic_jr3_archive)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.messages_folder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.requireViewById(R.id.messagesList)
        emptyView = view.requireViewById(R.id.messagesEmpty)
        errorView = view.requireViewById<ComposeView>(R.id.messagesError).apply {
            setContent { MelvelorTheme { InboxErrorComposable() } }
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        swipeCallback = SwipeToDeleteCallback(
            createDeleteBackground(view),
            createArchiveBackground(view),
            { isSwipeEnabled && it.itemViewType == 1 },
        ) { position, direction ->
            val item = (adapter.currentList.getOrNull(position) as? AdapterItem.Message)?.item ?: return@SwipeToDeleteCallback
            // START deletes, and the other direction archives or unarchives.
            if (direction == ItemTouchHelper.START) viewModel.delete(item) else viewModel.archiveOrUnarchive(item)
        }
        ItemTouchHelper(swipeCallback).attachToRecyclerView(list)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits when either flow changes, so show runs again with the latest state
                // after a change to answering alone, and the answering value itself is not passed
                // on. A null state is skipped, and repeatOnLifecycle stops collecting below
                // STARTED and restarts later, which shows the current state again.
                combine(viewModel.state, viewModel.answering) { state, _ -> state }.collect { it?.let(::show) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the folder comes back, including after returning from a conversation
        // or the archive.
        viewModel.load()
    }

    /** The rows shown above the conversations. */
    protected open fun headerItems(state: MessagesState): List<AdapterItem> = emptyList()

    private fun show(state: MessagesState) {
        val items = state.messages.items.orEmpty()
        // Rows are ordered headers, then conversations, then the dialog row if the state has one;
        // submitList diffs them against the old list.
        adapter.submitList(headerItems(state) + items.map { AdapterItem.Message(it) } + listOfNotNull(state.dialog?.let(AdapterItem::Dialog)))
        // The empty text shows only when there are no conversations, no failure and no dialog;
        // when failed is set the error shows instead, so the two never show together.
        emptyView?.visibility = if (items.isEmpty() && !state.failed && state.dialog == null) View.VISIBLE else View.GONE
        errorView?.visibility = if (state.failed) View.VISIBLE else View.GONE
    }

    /** The archive takes this folder's place in its container until the user goes back. */
    private fun openArchive() =
        parentFragmentManager.beginTransaction().replace(id, MessagesArchiveFragment()).addToBackStack(null).commit()

    private fun open(item: InboxMessages.InboxItem) = open(ConversationStartParams.StartWithUrl(item.url))

    /**
     * Starts the conversation through the app component's starter, with this fragment as the
     * starting context.
     */
    private fun open(params: ConversationStartParams) = App.component.conversationStarter.start(ContextStarter(this), params, null)

    private fun bindMatches(binding: InboxUsersBinding, matches: List<User>) {
        // Read at bind time; without a matches url the header has no "see all" text and its click
        // does nothing.
        val url = viewModel.state.value?.matchesUrl
        val title = getString(R.string.inbox_matches)
        binding.inboxHeader.inboxHeader.bind(title, matches.size.toString(), url?.let { getString(R.string.inbox_matches_see_all) }) {
            url?.let { UserListActivity.show(requireActivity(), it, title) }
        }
        // The carousel gets a new layout manager and a new adapter on each bind, and the adapter
        // holds the matches list of that bind.
        binding.usersCarousel.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.usersCarousel.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = matches.size

            // Every carousel cell is a bare ComposeView whose content is set in onBindViewHolder.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ComposeView(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val user = matches[position]
                // A match without a picture shows its name over the placeholder.
                (holder.itemView as ComposeView).setContent {
                    MelvelorTheme {
                        InboxMatchesUserComposable(user.picture, user.name, user.picture == null, null) {
                            open(ConversationStartParams.StartWithUserId(user.id))
                        }
                    }
                }
            }
        }
    }

    private fun bindRequests(layout: ComposePendingRequestsLayout, item: AdapterItem.RequestsList) {
        // With no latest request the row is left as it was last bound.
        val request = item.requests?.latest ?: return
        val answering = item.answering
        // While any answer is in flight both buttons are disabled, and only the button matching
        // the pair shows loading; for example, answering (r1, true) makes the accept button of
        // request r1 spin.
        fun button(text: Int, accept: Boolean) = PendingRequestCallToAction.RequestPending.ActionButton(
            icon = null,
            text = getString(text),
            isEnabled = answering == null,
            isLoading = answering == request.id to accept,
        )
        layout.setLatestRequest(
            getString(R.string.inbox_requests),
            item.count.toString(),
            LatestPendingRequestItem(
                key = request.id,
                image = request.user.picture?.squareAssets.orEmpty(),
                name = request.user.name.orEmpty(),
                message = request.message,
                chipLabel = request.badge,
                acceptButton = button(R.string.inbox_request_accept, true),
                declineButton = button(R.string.inbox_request_decline, false),
                onClick = { open(ConversationStartParams.StartWithUrl(request.links.conversation)) },
                onDecline = { viewModel.answerRequest(request, false) },
                onAccept = { viewModel.answerRequest(request, true) },
            ),
        )
    }

    private inner class InboxAdapter : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(DIFF) {
        private val ids = StableIdMapper()

        init {
            // Must be set before the adapter is attached to the list; init runs once, when the
            // fragment is built.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long = ids.getStableId(getItem(position))

        /**
         * onCreateViewHolder and the swipe check depend on these numbers; any other item, such as
         * Header, is type 0 and gets the header layout.
         */
        override fun getItemViewType(position: Int) = when (getItem(position)) {
            is AdapterItem.Message -> 1
            is AdapterItem.ArchivedButton -> 2
            is AdapterItem.MatchesList -> 3
            is AdapterItem.RequestsList -> 4
            is AdapterItem.Dialog -> 5
            else -> 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.layoutInflater()
            val view = when (viewType) {
                0 -> inflater.inflate(R.layout.view_inbox_header, parent, false)
                1 -> inflater.inflate(R.layout.view_inbox_item, parent, false)
                2 -> InboxArchivedItemsBinding.inflate(inflater, parent, false).root
                3 -> InboxUsersBinding.inflate(inflater, parent, false).root
                4 -> InboxPendingRequestsBinding.inflate(inflater, parent, false).root
                else -> InboxDialogView(parent.context)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (val item = getItem(position)) {
                is AdapterItem.Message -> {
                    val response = item.item.response
                    view.requireViewById<TextView>(R.id.inboxTitle).text = response.title
                    view.requireViewById<TextView>(R.id.inboxText).text = response.lastMessage.orEmpty()
                    view.requireViewById<TextView>(R.id.inboxUnread).apply {
                        text = response.unreadCount.toString()
                        // The unread count hides at zero: 3 shows "3", and 0 shows nothing.
                        visibility = if (response.unreadCount > 0) View.VISIBLE else View.GONE
                    }
                    view.requireViewById<ComposeView>(R.id.inboxBadge).setContent {
                        // A null badge sets empty content, which clears what a recycled row showed
                        // before.
                        response.badge?.let { MelvelorTheme { showLabel(it) } }
                    }
                    view.setOnClickListener { open(item.item) }
                }
                is AdapterItem.Header -> view.requireViewById<View>(R.id.inboxNewGroup).apply {
                    visibility = if (item.showNewGroupButton) View.VISIBLE else View.GONE
                    setOnClickListener { CreateGroupChatActivity.start(requireContext()) }
                }
                is AdapterItem.ArchivedButton -> {
                    // bind reuses the already inflated view instead of inflating a new one.
                    InboxArchivedItemsBinding.bind(view).textViewArchivedItemsCount.text = item.archivedCount.toString()
                    view.setOnClickListener { openArchive() }
                }
                is AdapterItem.MatchesList -> bindMatches(InboxUsersBinding.bind(view), item.matches)
                is AdapterItem.RequestsList -> bindRequests(InboxPendingRequestsBinding.bind(view).pendingRequestsLayout, item)
                is AdapterItem.Dialog -> (view as InboxDialogView).apply {
                    dialog = item.dialog
                    // Dialog buttons hand their option to PrinoZaHandler on the hosting activity.
                    onButtonClick = { PrinoZaHandler(requireActivity()).handleOption(it) }
                }
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AdapterItem>() {
            // Conversations match by item id, so an updated conversation animates in place; other
            // rows match by class alone, so two rows of the same non-message kind count as the
            // same item.
            override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem) =
                if (oldItem is AdapterItem.Message && newItem is AdapterItem.Message) oldItem.item.id == newItem.item.id
                else oldItem::class == newItem::class

            // Contents compare with equals, so a row rebinds whenever its item changed in any way.
            override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem) = oldItem == newItem
        }
    }
}
