/*
 * Wraps one Callback and uses a byte tag fixed at construction to adapt the single Object argument
 * of invoke into what that callback expects before forwarding it. Most tags cast the argument or
 * take it out of a wrapper, and many then wrap it in a screen event such as a tab click, text
 * change or card click. Several tags drop null input instead of forwarding it. Nearly every branch
 * discards the callback's return value and returns UnitResult.INSTANCE. Tags 11 and 19 return
 * something else, and tag 20 stores the callback rather than calling it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.melvelor.communities.tab.data.FeedCard;
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel;
import com.melvelor.data.PrinoZa;
import com.melvelor.data.ImageAssets;
import com.melvelor.data.Photo;
import com.melvelor.messages.conversation.ui.main.ConversationState$ConversationTab;
import com.melvelor.messages.conversation.ui.main.ConversationViewModel;
import com.melvelor.messages.groups.info.GroupChatInfoEvent$EditEvent;
import com.melvelor.messages.groups.info.GroupChatInfoEvent$InfoEvent;
import com.melvelor.messages.groups.info.GroupChatInfoEvent$ParticipantsListEvent;
import com.melvelor.messages.groups.invite.GroupChatInviteUsersViewModel;
import com.melvelor.profile.edit.data.ProfileEditSection;
import com.melvelor.profile.edit.logic.ProfileEditStateMachine$ProfileEditEvent;
import com.melvelor.profile.edit.logic.ProfileEditStateMachine$ProfileEditState;
import com.melvelor.signup.BirthDateEntryView;
import com.melvelor.signup.BirthDateValidity;
import com.pinkapp.R;

public final class CallbackAdapter implements Callback {
    /**
     * Selects the branch of invoke. Values 0 to 28 each have their own case, and any other value
     * falls to the default Uri branch.
     */
    public final byte type;
    /**
     * The target the branches forward to. Branch 20 stores it as a section property instead of
     * calling it.
     */
    public final Callback callback;

    public CallbackAdapter(Callback callback, byte type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        byte type = this.type;
        boolean consumed = true;
        Object result = null;
        Callback callback = this.callback;
        switch (type) {
            case 0:
                // Reads the binding kept in the view's tag under R.id.binding_reference. A missing
                // tag reaches the callback as null, and a tag of another type throws
                // ClassCastException.
                Object tag = ((View) obj).getTag(R.id.binding_reference);
                callback.invoke((Binding) tag);
                return UnitResult.INSTANCE;
            case 1:
                // Forwards the row's item without casting, so the callback receives whatever type
                // the wrapper holds.
                Object item = ((ViewHolderWrapper) obj).item;
                callback.invoke(item);
                return UnitResult.INSTANCE;
            case 2:
                callback.invoke(new ConversationViewModel.Event.TabClicked((ConversationState$ConversationTab) obj));
                return UnitResult.INSTANCE;
            case 3:
                callback.invoke(new ConversationViewModel.Event.QuestionSelected((String) obj));
                return UnitResult.INSTANCE;
            case 4:
                // Raises the same event as tag 2, but the tab comes from a ViewHolderWrapper's
                // item rather than from the argument itself.
                ViewHolderWrapper viewHolderWrapper = (ViewHolderWrapper) obj;
                Object tabItem = viewHolderWrapper.item;
                callback.invoke(new ConversationViewModel.Event.TabClicked((ConversationState$ConversationTab) tabItem));
                return UnitResult.INSTANCE;
            case 5:
                // A null string is dropped without calling the callback; the result is
                // UnitResult.INSTANCE either way.
                if ((String) obj != null) {
                    callback.invoke((String) obj);
                }
                return UnitResult.INSTANCE;
            case 6:
                ((Boolean) obj).getClass();
                // The getClass call just above throws NullPointerException on a null argument, so
                // only a non-null Boolean reaches the callback.
                callback.invoke((Boolean) obj);
                return UnitResult.INSTANCE;
            case 7:
                // Passes the argument through unchanged and uncast.
                callback.invoke(obj);
                return UnitResult.INSTANCE;
            case 8:
                callback.invoke((Throwable) obj);
                return UnitResult.INSTANCE;
            case 9:
                // Cards without an image link are ignored; otherwise CardClicked carries that
                // link.
                if (((FeedCard.FeedCardItem) obj).getImageInAppUrl() != null) {
                    String imageInAppUrl = ((FeedCard.FeedCardItem) obj).getImageInAppUrl();
                    callback.invoke(new CommunitiesTabViewModel.Event.CardClicked(imageInAppUrl));
                }
                return UnitResult.INSTANCE;
            case 10:
                // Works like tag 9 but reads the body link, so image and body taps can carry
                // different links.
                if (((FeedCard.FeedCardItem) obj).getBodyInAppUrl() != null) {
                    String bodyInAppUrl = ((FeedCard.FeedCardItem) obj).getBodyInAppUrl();
                    callback.invoke(new CommunitiesTabViewModel.Event.CardClicked(bodyInAppUrl));
                }
                return UnitResult.INSTANCE;
            case 11:
                // Returns a Boolean rather than UnitResult, telling the caller whether the gesture
                // was consumed. A node that is not a GestureNode is logged and the method returns
                // null.
                Node node = (Node) obj;
                if (node instanceof GestureNode) {
                    if (((GestureNode) node).handler != null) {
                        result = ((GestureNode) node).handler;
                    }
                    if (result != null) {
                        // The callback must return a Boolean here. Any other type throws
                        // ClassCastException, and null throws NullPointerException on unboxing.
                        consumed = ((Boolean) callback.invoke(result)).booleanValue();
                    }
                    // Without a handler the gesture counts as consumed
                    result = consumed;
                } else {
                    ErrorLogger.error("Node is not a GestureNode instance");
                }
                return result;
            case 12:
                callback.invoke(new GroupChatInfoEvent$EditEvent.NameChanged((String) obj));
                return UnitResult.INSTANCE;
            case 13:
                callback.invoke(new GroupChatInfoEvent$EditEvent.DescriptionChanged((String) obj));
                return UnitResult.INSTANCE;
            case 14:
                callback.invoke(new GroupChatInfoEvent$InfoEvent.MuteToggled(((Boolean) obj).booleanValue()));
                return UnitResult.INSTANCE;
            case 15:
                callback.invoke(new GroupChatInviteUsersViewModel.InviteEvent.NameFilterChanged((String) obj));
                return UnitResult.INSTANCE;
            case 16:
                callback.invoke(new GroupChatInfoEvent$ParticipantsListEvent.SearchInputChanged((String) obj));
                return UnitResult.INSTANCE;
            case 17:
                // Casts without wrapping, so a non-Event argument fails with ClassCastException
                // before the callback runs.
                callback.invoke((Event) obj);
                return UnitResult.INSTANCE;
            case 18:
                callback.invoke((String) obj);
                return UnitResult.INSTANCE;
            case 19:
                // Builds a new entry view from the Context argument, reports
                // BirthDateValidity.UnknownError to the callback, and returns the view instead of
                // UnitResult.
                BirthDateEntryView birthDateEntryView = new BirthDateEntryView((Context) obj, null, 6, 0);
                callback.invoke(new BirthDateValidity.UnknownError(null, 1, null));
                return birthDateEntryView;
            // Stores the callback under the "offset" key of the section's properties and never
            // invokes it.
            case 20:
                ((Section) obj).properties.set("offset", callback);
                return UnitResult.INSTANCE;
            case 21:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.TabClicked((ProfileEditStateMachine$ProfileEditState.LoadedState.Tab) obj));
                return UnitResult.INSTANCE;
            case 22:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.ImageClicked((ImageAssets) obj));
                return UnitResult.INSTANCE;
            case 23:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.DeleteImageClicked((ImageAssets) obj));
                return UnitResult.INSTANCE;
            case 24:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.SectionItemClicked((ProfileEditSection.SectionItem) obj));
                return UnitResult.INSTANCE;
            case 25:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.OnPreviewActionClicked((PrinoZa.PrinoZaOption) obj));
                return UnitResult.INSTANCE;
            case 26:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.OnPreviewPhotoClicked((Photo) obj));
                return UnitResult.INSTANCE;
            case 27:
                callback.invoke(new ProfileEditStateMachine$ProfileEditEvent.OnPreviewPhotoClicked((Photo) obj));
                return UnitResult.INSTANCE;
            case 28:
                AbstractEvent event = (AbstractEvent) obj;
                // A null event is dropped without calling the callback.
                if (event != null) {
                    callback.invoke(event);
                }
                return UnitResult.INSTANCE;
            default:
                // Reached for every tag outside 0 to 28. A null Uri is ignored, and any other
                // non-Uri argument throws ClassCastException.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    callback.invoke(uri);
                }
                return UnitResult.INSTANCE;
        }
    }
}
