/*
 * Derives two values from a conversation header state: the conversation URL carried by a
 * go-to-next-user negative action, and the group id of community or group headers. Each public
 * function only delegates to a private helper.
 */
package com.melvelor.messages.conversation.ui.header;

import com.melvelor.messages.conversation.api.ConversationEvent;

public abstract class ConversationHeaderKt {
    public static final String conversationUrl(ConversationHeaderState state) {
        return nextUserConversationUrl(state);
    }

    public static final String groupId(ConversationHeaderState state) {
        return groupIdOrThrow(state);
    }

    /**
     * Returns null when the negative action is missing or is any event other than GoToNextUser;
     * only that event type supplies a URL.
     */
    private static final String nextUserConversationUrl(ConversationHeaderState state) {
        ConversationEvent conversationEvent = state.getOnNegativeAction();
        String conversationUrl = null;
        ConversationEvent.GoToNextUser goToNextUser;
        if(conversationEvent instanceof ConversationEvent.GoToNextUser) {
            goToNextUser = (ConversationEvent.GoToNextUser) conversationEvent;
        }else{
            goToNextUser = null;
        }
        if(goToNextUser != null) {
            conversationUrl = goToNextUser.getConversationUrl();
        }

        return conversationUrl;
    }

    /**
     * Only community and group headers carry a group id, so callers must check the header kind
     * first.
     */
    private static final String groupIdOrThrow(ConversationHeaderState state) {
        String groupId;

        if (state instanceof ConversationHeaderState.CommunityConversationHeader) {
            groupId = ((ConversationHeaderState.CommunityConversationHeader)state).getGroupId();
        } else if (state instanceof ConversationHeaderState.GroupConversationHeader) {
            groupId = ((ConversationHeaderState.GroupConversationHeader)state).getGroupId();
        } else {
            // Any other header kind, and a null state, ends here with IllegalStateException
            // instead of returning null.
            throw new IllegalStateException(("Group id is not available for " + state).toString());
        }
        return groupId;
    }
}
