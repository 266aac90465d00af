package com.melvelor.emoji

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Tells emoji-only texts and their emoji count for the chat; the emoji data belongs to the messages area, not in this build. */
class EmojiDetector @Inject constructor() : SessionStateHandler()
