package com.melvelor.messages.groups.create

/** Hilt's entry point of [CreateGroupChatActivity], implemented by the app's component. */
interface CreateGroupChatActivityInjector {
    fun injectCreateGroupChatActivity(activity: CreateGroupChatActivity)
}
