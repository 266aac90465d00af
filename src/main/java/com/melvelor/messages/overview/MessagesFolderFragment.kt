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

    private val adapter = InboxAdapter()
    private var emptyView: TextView? = null
    private var errorView: ComposeView? = null

    lateinit var list: RecyclerView
        private set

    lateinit var swipeCallback: SwipeToDeleteCallback
        private set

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
            if (direction == ItemTouchHelper.START) viewModel.delete(item) else viewModel.archiveOrUnarchive(item)
        }
        ItemTouchHelper(swipeCallback).attachToRecyclerView(list)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.state.collect { it?.let(::show) } }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    /** The rows shown above the conversations. */
    protected open fun headerItems(state: MessagesState): List<AdapterItem> = emptyList()

    private fun show(state: MessagesState) {
        val items = state.messages.items.orEmpty()
        adapter.submitList(headerItems(state) + items.map { AdapterItem.Message(it) })
        emptyView?.visibility = if (items.isEmpty() && !state.failed) View.VISIBLE else View.GONE
        errorView?.visibility = if (state.failed) View.VISIBLE else View.GONE
    }

    /** The archive takes this folder's place in its container until the user goes back. */
    private fun openArchive() =
        parentFragmentManager.beginTransaction().replace(id, MessagesArchiveFragment()).addToBackStack(null).commit()

    private fun open(item: InboxMessages.InboxItem) =
        App.component.conversationStarter.start(ContextStarter(this), ConversationStartParams.StartWithUrl(item.url), null)

    private inner class InboxAdapter : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(DIFF) {
        private val ids = StableIdMapper()

        init {
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long = ids.getStableId(getItem(position))

        override fun getItemViewType(position: Int) = when (getItem(position)) {
            is AdapterItem.Message -> 1
            is AdapterItem.ArchivedButton -> 2
            else -> 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            parent.layoutInflater().inflate(if (viewType == 0) R.layout.view_inbox_header else R.layout.view_inbox_item, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (val item = getItem(position)) {
                is AdapterItem.Message -> {
                    val response = item.item.response
                    view.requireViewById<TextView>(R.id.inboxTitle).text = response.title
                    view.requireViewById<TextView>(R.id.inboxText).text = response.lastMessage.orEmpty()
                    view.requireViewById<TextView>(R.id.inboxUnread).apply {
                        text = response.unreadCount.toString()
                        visibility = if (response.unreadCount > 0) View.VISIBLE else View.GONE
                    }
                    view.setOnClickListener { open(item.item) }
                }
                is AdapterItem.Header -> view.requireViewById<View>(R.id.inboxNewGroup).apply {
                    visibility = if (item.showNewGroupButton) View.VISIBLE else View.GONE
                    setOnClickListener { CreateGroupChatActivity.start(requireContext()) }
                }
                is AdapterItem.ArchivedButton -> {
                    view.requireViewById<TextView>(R.id.inboxTitle).setText(R.string.inbox_archive)
                    view.requireViewById<TextView>(R.id.inboxText).text = ""
                    view.requireViewById<TextView>(R.id.inboxUnread).text = item.archivedCount.toString()
                    view.setOnClickListener { openArchive() }
                }
                else -> Unit
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AdapterItem>() {
            override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem) =
                if (oldItem is AdapterItem.Message && newItem is AdapterItem.Message) oldItem.item.id == newItem.item.id
                else oldItem::class == newItem::class

            override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem) = oldItem == newItem
        }
    }
}
