/*
 * Builds the header row in code: the avatar, a name that takes the remaining width, then the
 * topics and menu buttons. Tap callbacks come in through the setters, each of which replaces the
 * earlier click listener. bind writes only the name, from either header kind.
 */
package com.melvelor.messages.conversation.ui.header.components

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvelor.R
import com.melvelor.messages.conversation.ui.header.ConversationHeaderState

/** The partner's avatar and name at the top of a conversation, with the buttons to topics to talk about and to its menu. */
class ConversationPartnerHeaderView(context: Context) : LinearLayout(context) {
    private val avatar = ImageView(context).apply { setImageResource(R.drawable.conversation_avatar_placeholder) }
    private val name = TextView(context).apply {
        id = R.id.conversationPartnerName
        textSize = 18f
        setPadding(24, 0, 0, 0)
    }
    private val menu = Button(context).apply {
        id = R.id.conversationPartnerMenu
        setText(R.string.conversation_menu)
    }
    private val topics = Button(context).apply {
        id = R.id.conversationTopics
        setText(R.string.conversation_topics)
    }
    private var callCallback: () -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(24, 16, 24, 16)
        addView(avatar, LayoutParams(96, 96))
        // Width 0 with weight 1 gives the name all the space the avatar and buttons leave, which
        // pushes the buttons to the end.
        addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(topics)
        addView(menu)
    }

    fun setCallButtonCallback(callback: () -> Unit) {
        callCallback = callback
    }

    /**
     * Each setter replaces the earlier listener; until one is set, the view has no listener.
     */
    fun setAvatarClickCallback(callback: () -> Unit) = avatar.setOnClickListener { callback() }

    fun setMenuButtonCallback(callback: () -> Unit) = menu.setOnClickListener { callback() }

    fun setTopicButtonCallback(callback: () -> Unit) = topics.setOnClickListener { callback() }

    /**
     * Only the name changes: a partner without a name shows an empty name, and the avatar keeps
     * its placeholder.
     */
    fun bind(state: ConversationHeaderState) {
        name.text = when (state) {
            is ConversationHeaderState.PartnerConversationHeader -> state.user.name.orEmpty()
            is ConversationHeaderState.GroupConversationHeader -> state.title
        }
    }
}
