/*
 * Turns a loaded conversation into a flat list of link entries, one for each message attachment.
 * Each entry carries the sender's avatar and name, the message's reactions and a date string from
 * the caller's formatter. The sender comes from the message direction: incoming messages carry
 * their own avatar and name, and outgoing ones use the current user, which may be null.
 * buildEmptyLinks instead turns an empty conversation's no-content dialog into the title and
 * message for the empty state.
 */
package com.melvelor.messages.conversation.ui.links.logic;

import com.melvelor.data.PrinoZa;
import com.melvelor.data.ImageAssets;
import com.melvelor.data.Photo;
import com.melvelor.data.User;
import com.melvelor.messages.conversation.api.ConversationLoadingState;
import com.melvelor.messages.conversation.api.MessageAttachment;
import com.melvelor.messages.conversation.model.Message;
import com.melvelor.messages.conversation.ui.links.data.ConversationLinksState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public abstract class ConversationLinksKt {
    public static final List<ConversationLinksState.Loaded.LinkData> buildLoadedLinks(ConversationLoadingState.Loaded state, User currentUser, Function1 formatDate) {
        return collectLinks(state, currentUser, formatDate);
    }

    public static final ConversationLinksState.NoLinksPresent buildEmptyLinks(ConversationLoadingState.Empty state) {
        return buildNoLinksPresent(state);
    }

    /**
     * Order is kept: messages in conversation order, then attachments in message order. A message
     * with no attachments adds nothing, and an empty conversation gives an empty list. For
     * example, messages with 2, 0 and 1 attachments give 3 entries: two from the first message and
     * one from the third.
     */
    private static final List<ConversationLinksState.Loaded.LinkData> collectLinks(ConversationLoadingState.Loaded linksState, User currentUser, final Function1 formatDate) {
        Iterable messages = (Iterable)linksState.getConversation().getMessages();
        Collection links = (Collection)(new ArrayList());
        Iterator messageIterator = messages.iterator();

        while (messageIterator.hasNext()) {
            Message message = (Message)messageIterator.next();
            Pair avatarAndName;
            Message.MessageDirection incomingDirection;
            Message.MessageDirection direction = message.getDirection();
            // Sender avatar and name are resolved once per message, before the attachment loop,
            // and shared by all of that message's entries.
            if(direction instanceof Message.MessageDirection.Incoming) {
                incomingDirection = message.getDirection();
                ImageAssets incomingAvatar = ((Message.MessageDirection.Incoming)incomingDirection).getUserAvatar();
                incomingDirection = message.getDirection();
                String incomingName = ((Message.MessageDirection.Incoming)incomingDirection).getUserName();
                avatarAndName = new Pair(incomingAvatar, incomingName);
            } else if(direction instanceof Message.MessageDirection.Outgoing) {
                Photo picture;
                if (currentUser != null) {
                    picture = currentUser.getPicture();
                } else {
                    picture = null;
                }

                ImageAssets ownAvatar = picture != null ? picture.getSquareAssets(): null;
                String ownName;
                if(currentUser != null) {
                    ownName = currentUser.getName();
                } else {
                    ownName = null;
                }
                avatarAndName = new Pair(ownAvatar, ownName);
            } else {
                avatarAndName = new Pair(null, null);
            }

            ImageAssets userAvatar = (ImageAssets) avatarAndName.component1();
            String userName = (String) avatarAndName.component2();

            Iterable attachments = (Iterable)message.getAttachments();
            Collection linkData = (Collection)(new ArrayList());

            // The formatter is called once per attachment, not once per message, so a message with
            // three attachments has its date formatted three times.
            for (Object attachment : attachments) {
                List messageItems = message.getReactions();
                String formattedDate = (String)formatDate.invoke(message.getDate());
                linkData.add(new ConversationLinksState.Loaded.LinkData((MessageAttachment)attachment, messageItems, userAvatar, userName, formattedDate));
            }

            // Each message's entries are added together after its loop, so they stay next to each
            // other in the result.
            links.addAll(linkData);
        }

        return (List<ConversationLinksState.Loaded.LinkData>)links;
    }

    /**
     * A missing no-content dialog yields a null title and a null message rather than an error.
     */
    private static final ConversationLinksState.NoLinksPresent buildNoLinksPresent(ConversationLoadingState.Empty linksState) {
        PrinoZa noContentDialog = linksState.getConversation().getNoContentDialog();
        String title = noContentDialog != null ? noContentDialog.getTitle() : null;
        noContentDialog = linksState.getConversation().getNoContentDialog();
        String message;
        if (noContentDialog != null) {
            message = noContentDialog.getMessage();
        } else {
            message = null;
        }

        return new ConversationLinksState.NoLinksPresent(title, message);
    }
}
