/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance stores
 * a target object and a byte id. onClick switches on the id, casts the target to the type that
 * case expects and runs that screen's action. Ids 0 to 28 each have their own case, and every
 * other byte value, negative ones included, falls to the options-popup branch. A target whose type
 * does not match its id fails the cast with a ClassCastException only at click time. The
 * edit-profile cases start asynchronous work on a view model and keep the returned subscription in
 * that view model's subscription bag.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.melvelor.AndroidExtensions;
import com.melvelor.analytics.DialogTracker;
import com.melvelor.prinoza.ui.FullScreenPrinoZaFragment;
import com.melvelor.boost.BoostButton;
import com.melvelor.currentuser.CurrentUserRepository;
import com.melvelor.data.PrinoZa;
import com.melvelor.emoji.DebugEmojiPickerActivity;
import com.melvelor.emoji.keyboard.EmojiKeyboardBottomSheetFragment;
import com.melvelor.messages.conversation.model.Conversation;
import com.melvelor.messages.conversation.ui.chat.ChatFragment;
import com.melvelor.messages.conversation.ui.chat.ChatViewModel;
import com.melvelor.messages.conversation.ui.chat.ConversationInputFooter;
import com.melvelor.messages.conversation.ui.reply.ConversationReplyToMessageView;
import com.melvelor.profile.edit.fields.EditBirthdayFragment;
import com.melvelor.profile.edit.fields.EditBirthdayViewModel;
import com.melvelor.profile.edit.fields.EditFieldViewModel;
import com.melvelor.profile.edit.fields.EditLookingForFragment;
import com.melvelor.profile.edit.fields.EditLookingForViewModel;
import com.melvelor.profile.edit.fields.EditTextValueViewModel;
import com.melvelor.profile.edit.fields.SaveButtonState;
import com.melvelor.tracker.EventTracker;
import com.melvelor.tracker.EventTrackerImpl;
import com.melvelor.view.CloseButton;
import com.melvelor.view.DismissBar;
import com.melvelor.zapping.adcard.AdCloseLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Shared click listener; {@code id} selects which action runs on {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick; the field is final, so a given handler always performs the same
     * action.
     */
    public final byte id;
    /**
     * Receiver of the action; its runtime type must match the cast in the case chosen by id.
     */
    public final Object target;

    /**
     * Arguments come as target first, then id, the reverse of the field order.
     */
    public ClickHandler(Object obj, byte id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // These are scratch values reset on every click: str starts empty so cases 24 and 26 fall
        // back to an empty string when no text can be read, and obj stays null unless the popup
        // tag is a String.
        Object obj = null;
        PrinoZa.PrinoZaOption option = null;
        String str = "";
        switch (this.id) {
            case 0:
                ((AdCloseLayout) this.target).onClose.invoke();
                return;
            // Ids 1 and 2 run identical code, both invoking the target as a ClickAction.
            case 1:
                ((ClickAction) this.target).invoke();
                return;
            case 2:
                ((ClickAction) this.target).invoke();
                return;
            case 3:
                BoostButton boostButton = (BoostButton) this.target;
                OpenUrl openUrl = boostButton.getOpenUrl();
                String referrer = boostButton.referrer;
                // Without a referrer the plain boost URL is opened; with one, the base URL, the
                // key "referrer" and its value are passed to UrlUtils to build the link.
                String boostUrl = referrer != null ? UrlUtils.appendQueryParameter("sampleapp://boost", "referrer", referrer) : "sampleapp://boost";
                // The OpenUrl is cast to OpenUrlImpl to reach its context, so any other
                // implementation fails here; the ZappingBoost event is tracked only after the open
                // call returns.
                AndroidExtensions.openUrl(((OpenUrlImpl) openUrl).context, boostUrl);
                ((EventTrackerImpl) boostButton.getEventTracker()).track(EventTracker.TrackingEvent.ZappingBoost.INSTANCE);
                return;
            case 4:
                ChatFragment chatFragment = (ChatFragment) this.target;
                ChatViewModel chatViewModel = chatFragment.getViewModel();
                SideEffectSubject sideEffectSubject = chatViewModel.sideEffects;
                Conversation conversation = ((ChatViewModel.UiState) chatViewModel.uiState.d()).getConversation();
                // Only a group conversation can carry a join option; any other kind leaves option
                // null.
                Conversation.GroupConversation groupConversation = conversation instanceof Conversation.GroupConversation ? (Conversation.GroupConversation) conversation : null;
                if (groupConversation != null) {
                    option = groupConversation.getJoinOption();
                }
                // A missing option is logged through Timber as an IllegalStateException naming the
                // conversation, and no side effect is emitted.
                if (option == null) {
                    Timber.Forest.e(new IllegalStateException("Unable to join conversation! Join option not available for " + conversation));
                } else {
                    sideEffectSubject.onNext(new ChatViewModel.SideEffect.ShowJoin(option));
                    // ShowJoin is immediately followed by None, so None is the most recent value
                    // pushed to the subject.
                    sideEffectSubject.onNext(ChatViewModel.SideEffect.None.INSTANCE);
                }
                return;
            case 5:
                ClearableTextField clearableTextField = (ClearableTextField) this.target;
                EditText editText = clearableTextField.editText;
                // With no bound EditText the click does nothing, and onTextCleared is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    // If the clicked clear control holds focus, focus moves to the text field
                    // before the text is wiped.
                    if (view.hasFocus()) {
                        clearableTextField.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // onTextCleared runs even when getText returned null and nothing was cleared.
                    clearableTextField.onTextCleared();
                    return;
                }
                return;
            case 6:
                CloseButton closeButton = (CloseButton) this.target;
                // Ids 6 and 22 both look up the activity hosting the view and trigger its back
                // handling.
                AndroidExtensions.requireActivity(closeButton).onBackPressed();
                return;
            case 7:
                // Ids 7 to 18 pass the target and the clicked view to a static method of the
                // matching component class.
                ComponentButton.a((ComponentButton) this.target, view);
                return;
            case 8:
                ComponentFrameLayout.a((ComponentFrameLayout) this.target, view);
                return;
            case 9:
                ComponentGridView.a((ComponentGridView) this.target, view);
                return;
            case 10:
                ComponentHorizontalScrollView.a((ComponentHorizontalScrollView) this.target, view);
                return;
            case 11:
                ComponentImageView.a((ComponentImageView) this.target, view);
                return;
            case 12:
                ComponentInduceClickView.a((ComponentInduceClickView) this.target, view);
                return;
            case 13:
                ComponentLinearLayout.a((ComponentLinearLayout) this.target, view);
                return;
            case 14:
                ComponentListView.a((ComponentListView) this.target, view);
                return;
            case 15:
                ComponentRelativeLayout.a((ComponentRelativeLayout) this.target, view);
                return;
            case 16:
                ComponentScrollView.a((ComponentScrollView) this.target, view);
                return;
            case 17:
                ComponentTextView.a((ComponentTextView) this.target, view);
                return;
            case 18:
                ComponentWebView.a((ComponentWebView) this.target, view);
                return;
            case 19:
                ConversationInputFooter conversationInputFooter = (ConversationInputFooter) this.target;
                Callback callback = conversationInputFooter.onSendClick;
                // With no send callback the text is not delivered, but the input is still cleared
                // below.
                if (callback != null) {
                    EditText editText2 = conversationInputFooter.textInput;
                    if (editText2 != null) {
                        // The callback receives the field's text after trimming, not the raw
                        // contents.
                        callback.invoke(StringExtensions.trim(editText2.getText().toString()).toString());
                    } else {
                        // An unset textInput is reported through PropertyChecks; the following
                        // throw null ends the branch, so execution never continues past it.
                        PropertyChecks.throwUninitialized("textInput");
                        throw null;
                    }
                }
                // Clearing runs after the callback, so the callback has already received the text
                // before it disappears from the field.
                EditText editText3 = conversationInputFooter.textInput;
                if (editText3 != null) {
                    editText3.getText().clear();
                    return;
                } else {
                    PropertyChecks.throwUninitialized("textInput");
                    throw null;
                }
            case 20:
                // A missing close callback makes the click a no-op.
                ClickCallback clickCallback = ((ConversationReplyToMessageView) this.target).onCloseClick;
                if (clickCallback != null) {
                    clickCallback.invoke();
                    return;
                }
                return;
            case 21:
                DebugEmojiPickerActivity debugEmojiPickerActivity = (DebugEmojiPickerActivity) this.target;
                // The bottom sheet is shown under the tag "debug emoji picker", with an
                // EmojiPickedCallback bound to the same activity.
                EmojiKeyboardBottomSheetFragment.Companion.show(debugEmojiPickerActivity, "debug emoji picker", new EmojiPickedCallback(debugEmojiPickerActivity, (byte) 0));
                return;
            case 22:
                DismissBar dismissBar = (DismissBar) this.target;
                AndroidExtensions.requireActivity(dismissBar).onBackPressed();
                return;
            case 23:
                ((ClickableController) this.target).handleClick();
                return;
            case 24:
                EditFieldFragment editFieldFragment = (EditFieldFragment) this.target;
                EditFieldViewModel editFieldViewModel = editFieldFragment.viewModel;
                // Both viewModel and editText must be set; either one missing is reported as
                // uninitialized instead of being skipped.
                if (editFieldViewModel != null) {
                    EditText editText4 = editFieldFragment.editText;
                    if (editText4 != null) {
                        Editable text2 = editText4.getText();
                        // A null Editable or a null string leaves str at its empty default, so an
                        // empty value is saved rather than the save being skipped.
                        if (text2 != null) {
                            String enteredText = text2.toString();
                            if (enteredText != null) {
                                str = enteredText;
                            }
                        }
                        CurrentUserRepository currentUserRepository = editFieldViewModel.currentUserRepository;
                        RxSingle userSingle = currentUserRepository.getUser();
                        FieldValueFunction fieldValueFunction = new FieldValueFunction(editFieldViewModel, str, (byte) 5);
                        // The user is fetched, the entered value is applied through
                        // FieldValueFunction, and only after that completes is refreshUser chained
                        // in; results are observed on the main thread.
                        RxSingle saveSingle = userSingle.flatMapCompletable(new ConsumerAdapter(fieldValueFunction, (byte) 3)).andThen(currentUserRepository.refreshUser()).observeOn(UiSchedulers.mainThread());
                        // Two EditFieldCallback instances, variants 1 and 2, receive the outcome
                        // of the chain.
                        SubscriptionHandle subscription = RxExtensions.subscribeBy(saveSingle, new EditFieldCallback(editFieldViewModel, (byte) 1), new EditFieldCallback(editFieldViewModel, (byte) 2));
                        SubscriptionBag subscriptionBag = editFieldViewModel.subscriptionBag;
                        subscriptionBag.add(subscription);
                        return;
                    }
                    PropertyChecks.throwUninitialized("editText");
                    throw null;
                }
                PropertyChecks.throwUninitialized("viewModel");
                throw null;
            case 25:
                EditBirthdayViewModel editBirthdayViewModel = ((EditBirthdayFragment) this.target).viewModel;
                if (editBirthdayViewModel != null) {
                    // The save button is switched to Saving before the request starts, so the UI
                    // reflects the pending save while the user is fetched.
                    editBirthdayViewModel.saveButtonState.k(SaveButtonState.Saving.INSTANCE);
                    // No text is read from the fragment here; the birthday being saved comes from
                    // the view model through EditBirthdayCallback variant 1.
                    RxSingle birthdaySingle = editBirthdayViewModel.currentUserRepository.getUser().flatMap(new ConsumerAdapter(new EditBirthdayCallback(editBirthdayViewModel, (byte) 1), (byte) 5)).observeOn(editBirthdayViewModel.observeScheduler);
                    SubscriptionHandle subscription2 = birthdaySingle.subscribe(new ConsumerAdapter(new EditBirthdayCallback(editBirthdayViewModel, (byte) 2), (byte) 6), new ConsumerAdapter(new EditBirthdayCallback(editBirthdayViewModel, (byte) 3), (byte) 7));
                    SubscriptionBag subscriptionBag2 = editBirthdayViewModel.subscriptionBag;
                    subscriptionBag2.add(subscription2);
                    return;
                }
                PropertyChecks.throwUninitialized("viewModel");
                throw null;
            case 26:
                EditTextValueFragment editTextValueFragment = (EditTextValueFragment) this.target;
                EditTextValueViewModel editTextValueViewModel = editTextValueFragment.viewModel;
                if (editTextValueViewModel != null) {
                    EditText editText5 = editTextValueFragment.editText;
                    if (editText5 != null) {
                        Editable text3 = editText5.getText();
                        if (text3 != null) {
                            String enteredText2 = text3.toString();
                            if (enteredText2 != null) {
                                str = enteredText2;
                            }
                        }
                        // Unlike case 24, the user is not refreshed afterwards. The value is
                        // applied in the subscriber on the main thread, and failures go to the
                        // view model's errorHandler.
                        RxSingle textValueSingle = editTextValueViewModel.currentUserRepository.getUser().observeOn(UiSchedulers.mainThread());
                        SubscriptionHandle subscription3 = textValueSingle.subscribe(new ConsumerAdapter(new FieldValueFunction(editTextValueViewModel, str, (byte) 6), (byte) 18), new CallbackConsumer((Callback) editTextValueViewModel.errorHandler, (byte) 7));
                        SubscriptionBag subscriptionBag3 = editTextValueViewModel.subscriptionBag;
                        subscriptionBag3.add(subscription3);
                        return;
                    }
                    PropertyChecks.throwUninitialized("editText");
                    throw null;
                }
                PropertyChecks.throwUninitialized("viewModel");
                throw null;
            case 27:
                EditLookingForViewModel editLookingForViewModel = ((EditLookingForFragment) this.target).viewModel;
                if (editLookingForViewModel != null) {
                    EditLookingForViewModel.State state = (EditLookingForViewModel.State) editLookingForViewModel.state.d();
                    // A null state ends the click without saving and without reporting an error.
                    if (state != null) {
                        Iterable<EditLookingForViewModel.ChoiceEntry> selectedGenders = state.getSelectedGenders();
                        // Gender entries are reduced to their integer keys, with 10 passed to
                        // collectionSizeOrDefault as the fallback capacity. Selecting entries with
                        // keys 1 and 2 yields [1, 2].
                        ArrayList<Integer> genderKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(selectedGenders, 10));
                        for (EditLookingForViewModel.ChoiceEntry entry : selectedGenders) {
                            genderKeys.add(Integer.valueOf(entry.getKey()));
                        }
                        List<Integer> selectedGenderKeys = ListUtils.toList(genderKeys);
                        // Ages and keys are captured at click time, so later state changes do not
                        // alter what SaveLookingForAction saves.
                        int selectedMinAge = state.getSelectedMinAge();
                        int selectedMaxAge = state.getSelectedMaxAge();
                        RxSingle lookingForSingle = editLookingForViewModel.currentUserRepository.getUser().observeOn(editLookingForViewModel.observeScheduler);
                        SubscriptionHandle subscription4 = lookingForSingle.subscribe(new ConsumerAdapter(new SaveLookingForAction(selectedGenderKeys, selectedMinAge, selectedMaxAge, editLookingForViewModel), (byte) 21), new CallbackConsumer((Callback) editLookingForViewModel.errorHandler, (byte) 9));
                        SubscriptionBag subscriptionBag4 = editLookingForViewModel.subscriptionBag;
                        subscriptionBag4.add(subscription4);
                        return;
                    }
                    return;
                }
                PropertyChecks.throwUninitialized("viewModel");
                throw null;
            case 28:
                FullScreenPrinoZaFragment fullScreenPrinoZaFragment = (FullScreenPrinoZaFragment) this.target;
                DialogTracker dialogTracker = fullScreenPrinoZaFragment.dialogTracker;
                // dialogTracker, prinoZa and trackingId must all be set; the first one missing is
                // reported as uninitialized.
                if (dialogTracker != null) {
                    PrinoZa prinoZa = fullScreenPrinoZaFragment.prinoZa;
                    if (prinoZa != null) {
                        UUID uuid = fullScreenPrinoZaFragment.trackingId;
                        if (uuid != null) {
                            dialogTracker.trackClosed(prinoZa, uuid);
                            // shouldTrackClose is cleared only after the close has been recorded
                            // here.
                            fullScreenPrinoZaFragment.shouldTrackClose = false;
                            FragmentActivity activity = fullScreenPrinoZaFragment.getActivity();
                            if (activity != null) {
                                // Result code 0 is Activity.RESULT_CANCELED; it is set before back
                                // handling finishes the screen. Without an attached activity, the
                                // tracking still happens but nothing closes.
                                activity.setResult(0);
                                activity.onBackPressed();
                                return;
                            }
                            return;
                        }
                        PropertyChecks.throwUninitialized("trackingId");
                        throw null;
                    }
                    PropertyChecks.throwUninitialized("prinoZa");
                    throw null;
                }
                PropertyChecks.throwUninitialized("dialogTracker");
                throw null;
            default:
                OptionsPopup optionsPopup = (OptionsPopup) this.target;
                // The popup is dismissed first, so it closes even when the clicked view has no
                // usable tag.
                optionsPopup.popupWindow.dismiss();
                Object tag = view.getTag();
                // Only a String tag counts as a selection; any other tag type, or none, ends the
                // click after dismissal.
                if (tag instanceof String) {
                    obj = tag;
                }
                String selectedTag = (String) obj;
                if (selectedTag != null) {
                    OptionCallback optionCallback = optionsPopup.onOptionSelected;
                    // The selected tag is delivered only when onOptionSelected is set.
                    if (optionCallback != null) {
                        optionCallback.invoke(selectedTag);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
