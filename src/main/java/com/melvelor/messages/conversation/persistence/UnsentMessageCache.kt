package com.melvelor.messages.conversation.persistence

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Keeps the messages not sent yet for the chat; the chat belongs to the messages area, not in this build. */
class UnsentMessageCache @Inject constructor() : SessionStateHandler()
