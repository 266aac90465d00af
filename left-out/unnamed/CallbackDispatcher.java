/*
 * Packs many unrelated small callbacks into one class: the constructor captures two objects and a
 * byte tag, and invoke switches on that tag, casts the captured objects and the runtime argument
 * to the types that case needs, and runs it. The behaviours include unregistering handles,
 * building view models through factories, filling Compose lazy lists, routing scroll velocity,
 * positioning popups, inflating view bindings, showing audio playback state, recovering
 * unacknowledged purchases, handling chat side effects and saving or updating chat messages. The
 * fields are final, so each instance is fixed to one behaviour for its whole life. Callers must
 * pair each tag with operands of the matching types, or invoke fails with a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.ui.node.LayoutNode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.melvelor.R$string;
import com.melvelor.ViewUtils;
import com.melvelor.announcements.RateAppAnnouncementPresenter;
import com.melvelor.audiomessages.AudioPlaybackSession;
import com.melvelor.audiomessages.AudioPlayerView;
import com.melvelor.audiomessages.AudioPlayerView$startTimer$1;
import com.melvelor.audiomessages.PlaybackSession$PlaybackState;
import com.melvelor.prinoza.handler.PrinoZaHandler;
import com.melvelor.boost.BoostBuyOptions;
import com.melvelor.boost.BuyBoostViewModel;
import com.melvelor.call.CallResponse;
import com.melvelor.classes.BaseActivity;
import com.melvelor.communities.list.ui.CommunitiesListComposableKt$CommunitiesListComposable$lambda$0$0$0$0$$inlined$items$default$1;
import com.melvelor.communities.list.ui.CommunitiesListComposableKt$CommunitiesListComposable$lambda$0$0$0$0$$inlined$items$default$3;
import com.melvelor.communities.list.ui.CommunitiesListComposableKt$CommunitiesListComposable$lambda$0$0$0$0$$inlined$items$default$4;
import com.melvelor.communities.list.ui.CommunitiesListViewModel;
import com.melvelor.communities.preview.logic.CommunityPreviewViewModel$Factory;
import com.melvelor.communities.tab.data.AiUserListCard;
import com.melvelor.communities.tab.data.CommunityListCard;
import com.melvelor.communities.tab.ui.cards.userlist.AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$1;
import com.melvelor.communities.tab.ui.cards.userlist.AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$2;
import com.melvelor.communities.tab.ui.cards.userlist.AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$3;
import com.melvelor.communities.tab.ui.cards.userlist.AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$4;
import com.melvelor.compose.utils.ComposeExtensionsKt$EnableEdgeToEdge$lambda$1$0$$inlined$onDispose$1;
import com.melvelor.data.Announcement;
import com.melvelor.data.PrinoZa;
import com.melvelor.data.ImageAssets;
import com.melvelor.data.referrer.tracking.Referrer;
import com.melvelor.discover.ContactsViewModel$ContactsTab;
import com.melvelor.discover.ContactsViewModel$Factory;
import com.melvelor.email.ui.ChangeEmailEvent$ChangeButtonClicked;
import com.melvelor.messages.conversation.api.OnMessageSentSideEffect;
import com.melvelor.messages.conversation.persistence.ChatMessagePersistence;
import com.melvelor.messages.conversation.ui.ai.logic.AiSuggestionViewModel$Factory;
import com.melvelor.messages.conversation.ui.chat.ChatFragment;
import com.melvelor.messages.conversation.ui.chat.ChatFragment$showAiSuggestionDialog$1;
import com.melvelor.messages.conversation.ui.chat.ChatFragment$showPrinoZa$1;
import com.melvelor.messages.conversation.ui.chat.ChatMessageSender;
import com.melvelor.messages.conversation.ui.chat.ChatViewModel$SideEffect;
import com.melvelor.messages.conversation.ui.chat.ConversationInputFooter;
import com.melvelor.messages.conversation.ui.notification.NotificationsPromptBottomSheetFragment;
import com.melvelor.messages.conversation.ui.reactions.MessageReactionsBottomSheetFragment;
import com.melvelor.payment.BillingFlows;
import com.melvelor.payment.BillingProductType;
import com.melvelor.payment.RxBillingClient;
import com.melvelor.profile.gallery.ui.GalleryActivity;
import com.melvelor.util.EdgeToEdgeStatusBarIconsColor;
import com.pinkapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

import timber.log.Timber;

/**
 * Each instance runs exactly one case of invoke, chosen by id; nothing checks that first and
 * second suit that case until invoke runs.
 */
public final class CallbackDispatcher implements Callback {
    /**
     * Tags 0 to 28 have their own cases; any other byte, negative values included, falls through
     * to the default branch, which updates a persisted message.
     */
    public final byte id;
    /**
     * The captured operands are read only by invoke; a null is handled just where a case checks
     * for it, such as the Fragment in case 6 and the keyboard hider in case 19.
     */
    public final Object first;
    public final Object second;

    /**
     * The tag comes last in the argument list, and no operand is validated here.
     */
    public CallbackDispatcher(Object first, Object second, byte id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * obj is the argument given at call time, and several cases ignore it; cases that only act
     * return Unit.INSTANCE, while factory, builder and query cases return the object they create.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            // Detaches the captured handle from its registry, so an instance built with this tag
            // works as a disposer.
            case (byte) 0:
                ((HandleRegistry) this.first).unregister((RegistryHandle) this.second);
                return Unit.INSTANCE;
            case (byte) 1:
                // Returns the view model that the captured factory builds from the captured
                // parameters.
                return ((AiSuggestionViewModel$Factory) this.first).create(((AiSuggestionParams) this.second));
            case (byte) 2: {
                AiUserListCard aiUserListCard = (AiUserListCard) this.first;
                // The user list is read once here, and the item count and all three item lambdas
                // capture this same list, so they stay consistent with each other.
                final List<AiUserListCard.Data.AiUserItem> users = aiUserListCard.getData().getUsers();
                ((LazyListBuilder) obj).items(users.size(), new AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$2(new SimpleLambda((byte) 7), users), new AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$3(AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$1.INSTANCE, users), new ComposableBlock(802480018, new AiUserListCardComposableKt$AiUserListCardComposable$lambda$0$0$$inlined$items$default$4(users, (Callback) this.second), true));
                return Unit.INSTANCE;
            }
            case (byte) 3: {
                ScrollableNode scrollableNode = (ScrollableNode) this.first;
                // The velocity is scaled by -1.0 when the node is reversed and by 1.0 otherwise
                // before one axis is taken from it.
                long scaled = PackedOffset.times(((PackedVelocity) obj).packedValue, scrollableNode.isReversed() ? -1.0f : 1.0f);
                // Pick the component along the scroll orientation from the packed pair of floats
                float delta = Float.intBitsToFloat((int) (scrollableNode.orientation == ScrollOrientation.Vertical ? scaled & 0xffffffffL : scaled >> 32));
                // The single-axis delta passes through the scrolling logic's reverseIfNeeded
                // before it is handed to the scroll scope holder.
                ScrollScopeHolder.dispatch((ScrollScopeHolder) this.second, scrollableNode.scrollingLogic.reverseIfNeeded(delta));
                return Unit.INSTANCE;
            }
            case (byte) 4:
                // The new controller gets the captured config and a BoundLambda that wraps the
                // state holder.
                return new ScopedController((ControllerConfig) this.first, new BoundLambda((StateHolder) this.second, (byte) 1));
            case (byte) 5:
                ((PopupLayoutView) this.first).setPositionProvider((PopupAnchor) this.second);
                ((PopupLayoutView) this.first).updatePosition();
                return new PopupDisposable();
            case (byte) 6: {
                LayoutInflater layoutInflater;
                Fragment fragment = (Fragment) this.first;
                Context context = (Context) obj;
                // Uses the fragment's inflater when there is one and falls back to an inflater
                // from the given context when the fragment or its inflater is null.
                if (fragment == null || (layoutInflater = fragment.getLayoutInflater()) == null) {
                    layoutInflater = LayoutInflater.from(context);
                }
                // The temporary FrameLayout acts as the parent for resolving layout params, and
                // false keeps the inflated view unattached so it can be returned on its own.
                BindingRoot viewBinding = (BindingRoot) ((BindingInflater) this.second).invoke(layoutInflater, new FrameLayout(context), Boolean.valueOf(false));
                View view = viewBinding.getRoot();
                // Stores the binding on its root view under binding_reference so later code can
                // get the binding back from the view.
                view.setTag(R.id.binding_reference, viewBinding);
                return view;
            }
            case (byte) 7:
                ((LayoutNode) this.first).C0(((ComposeModifier) obj).then((ComposeModifier) this.second));
                return Unit.INSTANCE;
            case (byte) 8: {
                // Maps each playback state to the seek bar's enabled flag and progress, the
                // duration text, the timer and the play button state.
                PlaybackSession$PlaybackState playbackState = (PlaybackSession$PlaybackState) obj;
                final AudioPlayerView audioPlayerView = (AudioPlayerView) this.first;
                AudioPlaybackSession playbackSession = (AudioPlaybackSession) this.second;
                SeekBar seekBar = audioPlayerView.seekBar;
                TextView textView = audioPlayerView.durationText;
                // Stopped resets progress to 0 and shows the full duration; an ERROR button is
                // left as it is so the error is not replaced by PLAY.
                if (playbackState instanceof PlaybackSession$PlaybackState.Stopped) {
                    seekBar.setEnabled(true);
                    audioPlayerView.stopTimer();
                    seekBar.setProgress(0);
                    textView.setText(ViewUtils.formatDuration(((PlaybackSession$PlaybackState.Stopped) playbackState).getDurationMs()));
                    if (audioPlayerView.buttonState != AudioPlayerView.ButtonState.ERROR) {
                        audioPlayerView.setButtonState(AudioPlayerView.ButtonState.PLAY);
                    }
                } else if (playbackState instanceof PlaybackSession$PlaybackState.Paused) {
                    seekBar.setEnabled(true);
                    audioPlayerView.stopTimer();
                    seekBar.setProgress(((PlaybackSession$PlaybackState.Paused) playbackState).getSeekPosition());
                    textView.setText(ViewUtils.formatDuration(((PlaybackSession$PlaybackState.Paused) playbackState).getSeekPosition()));
                    audioPlayerView.setButtonState(AudioPlayerView.ButtonState.PLAY);
                } else if (playbackState instanceof PlaybackSession$PlaybackState.Playing) {
                    seekBar.setEnabled(true);
                    // The current timer is stopped before a new timer task, built from this view
                    // and the session, is scheduled with 200L, so repeated Playing states do not
                    // pile up timers.
                    audioPlayerView.stopTimer();
                    ((HandlerTimerScheduler) audioPlayerView.timerScheduler).schedule(new AudioPlayerView$startTimer$1(audioPlayerView, playbackSession), 200L);
                    audioPlayerView.setButtonState(AudioPlayerView.ButtonState.PAUSE);
                } else if (playbackState instanceof PlaybackSession$PlaybackState.Destroyed) {
                    seekBar.setEnabled(false);
                    audioPlayerView.stopTimer();
                    audioPlayerView.setButtonState(AudioPlayerView.ButtonState.MISSING);
                } else if (playbackState instanceof PlaybackSession$PlaybackState.Buffering) {
                    seekBar.setEnabled(false);
                    audioPlayerView.setButtonState(AudioPlayerView.ButtonState.BUFFERING);
                } else {
                    // Uninitialized keeps an ERROR button the way Stopped does; any state not
                    // matched above is shown as MISSING with the seek bar disabled.
                    if (playbackState instanceof PlaybackSession$PlaybackState.Uninitialized) {
                        seekBar.setEnabled(false);
                        audioPlayerView.stopTimer();
                        if (audioPlayerView.buttonState != AudioPlayerView.ButtonState.ERROR) {
                            audioPlayerView.setButtonState(AudioPlayerView.ButtonState.PLAY);
                        }
                    } else {
                        seekBar.setEnabled(false);
                        audioPlayerView.stopTimer();
                        audioPlayerView.setButtonState(AudioPlayerView.ButtonState.MISSING);
                    }
                }
                return Unit.INSTANCE;
            }
            case (byte) 9: {
                // Cancels the progress job if one exists and then clears the field, so a repeat
                // call finds null and does nothing more.
                CancellableTask progressJob = ((ProgressTracker) this.first).progressJob;
                if (progressJob != null) {
                    progressJob.cancel();
                }
                ((ProgressTracker) this.first).progressJob = null;
                // Completes the pending waiter at most once, because the field is set to null
                // right after completion.
                CompletionSignal waiter = ((PendingCompletion) this.second).waiter;
                if (waiter != null) {
                    waiter.complete(Unit.INSTANCE);
                }
                ((PendingCompletion) this.second).waiter = null;
                return Unit.INSTANCE;
            }
            case (byte) 10:
                // Starts a task in the captured scope that delivers the received event to the
                // captured receiver; the null arguments leave the other launch options at their
                // defaults.
                ComposeUtils2.launch((TaskScope) this.first, null, null, new CoroutineTask((Event) obj, (EventReceiver) this.second, null, (byte) 5), 3);
                return Unit.INSTANCE;
            case (byte) 11: {
                List list = (List) obj;
                BillingFlows billingFlows = (BillingFlows) this.first;
                List list3 = new ArrayList();
                for (Object obj2 : list) {
                    PurchaseEntry purchase = (PurchaseEntry) obj2;
                    // Keeps purchases whose state is 1 and whose JSON marks them as not
                    // acknowledged; a missing "acknowledged" key counts as true, so such purchases
                    // are skipped. Of three purchases (state 1 unacknowledged, state 1
                    // acknowledged, another state), only the first is kept.
                    if (purchase.getPurchaseState() == 1 && !purchase.originalJson.optBoolean("acknowledged", true)) {
                        list3.add(obj2);
                    }
                }
                // When nothing needs recovery, no log is written and no update is emitted;
                // otherwise a warning lists the purchases, an error is logged, and the kept
                // purchases are pushed with the captured billing result.
                if (!list3.isEmpty()) {
                    Timber.Forest forest = Timber.Forest;
                    forest.w(StringConcat.join(list3.size(), "Recovering ", " purchases: ", CollectionUtils.joinToString(list3, null, null, null, new TransformLambda((byte) 14), 31)));
                    forest.e(new IllegalStateException("Processing not acknowledged purchases"));
                    billingFlows.purchaseUpdates.onNext(new RxBillingClient.PurchaseUpdate((com.android.billingclient.api.b) this.second, list3));
                }
                return Unit.INSTANCE;
            }
            case (byte) 12:
                // Wraps a billing query in a single, combining the client passed at call time with
                // the captured product type and string.
                return RxSingle.create(new BillingQueryTask((BillingClient) obj, (BillingProductType) this.first, (String) this.second, (byte) 0));
            case (byte) 13:
                // Places the captured child at offset 0,0 using the layer block from the captured
                // holder.
                MeasuredChild.PlaceScope.placeWithLayer((MeasuredChild.PlaceScope) obj, (MeasuredChild) this.first, 0, 0, ((LayerHolder) this.second).layerBlock, 4);
                return Unit.INSTANCE;
            case (byte) 14:
                ((DrawingScope) obj).drawContent();
                DrawHelpers.drawPath((DrawingScope) obj, ((ShapePath) this.first), (PaintBrush) this.second, 0.0f, null, 60);
                return Unit.INSTANCE;
            case (byte) 15:
                ((DrawingScope) obj).drawContent();
                // Works like case 14 but takes the path from an outline shape, again drawing it
                // after the content.
                DrawHelpers.drawPath((DrawingScope) obj, ((OutlineShape) this.first).path, (PaintBrush) this.second, 0.0f, null, 60);
                return Unit.INSTANCE;
            case (byte) 16:
                ((CallbackRegistry) this.first).entries.remove((RegistryEntry) this.second);
                return Unit.INSTANCE;
            case (byte) 17: {
                BoostBuyOptions boostBuyOptions = (BoostBuyOptions) obj;
                BuyBoostViewModel buyBoostViewModel = (BuyBoostViewModel) this.first;
                BoostStatus boostStatus = (BoostStatus) this.second;
                // The boost duration is converted to float for the page state; the time provider
                // is only null-checked, and the current time comes straight from the system clock.
                float boostDuration = (float) boostStatus.boostDuration;
                buyBoostViewModel.timeProvider.getClass();
                AbstractInstant now = new DateTime(System.currentTimeMillis());
                DateTime cooldownUntil = boostStatus.cooldownUntil;
                // Inactive when a cooldown is still in the future or no boosts are left, otherwise
                // Available; a null cooldown counts as none. With a cooldown ten minutes ahead and
                // 3 boosts the result is Inactive, with no cooldown and 0 boosts it is Inactive,
                // and with no cooldown and 2 boosts it is Available.
                return (cooldownUntil != null ? now.isBefore(cooldownUntil) : false) || boostStatus.boostInfo.getBoostsAvailable() <= 0 ? new BuyBoostViewModel.BoostPageState.Inactive(boostDuration, boostBuyOptions.getPackages(), boostBuyOptions.getTitle(), boostBuyOptions.getSubtitle()) : new BuyBoostViewModel.BoostPageState.Available(boostDuration, boostBuyOptions.getPackages(), boostBuyOptions.getTitle(), boostBuyOptions.getSubtitle());
            }
            case (byte) 18: {
                CallApi callApi = (CallApi) this.first;
                // Posts the captured map to the path given as obj and expects a CallResponse; on
                // success the response also goes to a handler bound to this API before it reaches
                // subscribers.
                return callApi.client.post((String) obj, (Map) this.second, CallResponse.class, null).doOnSuccess(new ConsumerAdapter(new CallResponseHandler(callApi, (byte) 1), (byte) 29));
            }
            case (byte) 19: {
                KeyboardHider keyboardHider = (KeyboardHider) this.first;
                String input = (String) obj;
                // The keyboard is hidden only when a hider was captured, and that hider must be a
                // DefaultKeyboardHider; the event carrying the typed email is sent either way.
                if (keyboardHider != null) {
                    ((DefaultKeyboardHider) keyboardHider).hide();
                }
                ((Callback) this.second).invoke(new ChangeEmailEvent$ChangeButtonClicked(input));
                return Unit.INSTANCE;
            }
            case (byte) 20: {
                ChatFragment chatFragment = (ChatFragment) this.first;
                View view2 = (View) this.second;
                ChatViewModel$SideEffect sideEffect = (ChatViewModel$SideEffect) obj;
                Timber.Forest.v("Got side effect :" + sideEffect);
                // CloseRequest hides the keyboard and finishes the activity with a null
                // nextConversationUrl extra; with no attached activity, nothing else happens.
                if (sideEffect instanceof ChatViewModel$SideEffect.CloseRequest) {
                    KeyboardUtils.hideKeyboard(chatFragment.getContext(), view2.getWindowToken());
                    int resultCode = ((ChatViewModel$SideEffect.CloseRequest) sideEffect).getResultCode();
                    Activity activity = chatFragment.getActivity();
                    if (activity != null) {
                        activity.setResult(resultCode, new Intent().putExtra("nextConversationUrl", (String) null));
                        activity.finish();
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.GoToNextUser) {
                    KeyboardUtils.hideKeyboard(chatFragment.getContext(), view2.getWindowToken());
                    ChatViewModel$SideEffect.GoToNextUser goToNextUser = (ChatViewModel$SideEffect.GoToNextUser) sideEffect;
                    int resultCode = goToNextUser.getResultCode();
                    String nextUserConversationUrl = goToNextUser.getNextUserConversationUrl();
                    Activity activity = chatFragment.getActivity();
                    if (activity != null) {
                        activity.setResult(resultCode, new Intent().putExtra("nextConversationUrl", nextUserConversationUrl));
                        activity.finish();
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.SetMessageSentResult) {
                    // Sets result code 467 without finishing, so the chat stays open and the
                    // message-sent result is reported when it closes later.
                    Activity activity = chatFragment.getActivity();
                    if (activity != null) {
                        activity.setResult(467, new Intent());
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.RateAppRequest) {
                    Announcement announcement = ((ChatViewModel$SideEffect.RateAppRequest) sideEffect).getAnnouncement();
                    Activity activity = chatFragment.getActivity();
                    // Skipped while the activity is finishing; the subject is reset to None only
                    // if it still holds this request type, so reading the current value later does
                    // not show the prompt again.
                    if (activity != null && !activity.isFinishing()) {
                        SideEffectSubject sideEffects = chatFragment.getChatViewModel().sideEffects;
                        if (sideEffects.getValue() instanceof ChatViewModel$SideEffect.RateAppRequest) {
                            sideEffects.onNext(ChatViewModel$SideEffect.None.INSTANCE);
                        }
                        RateAppAnnouncementPresenter rateAppAnnouncementPresenter = new RateAppAnnouncementPresenter(announcement);
                        BaseActivity baseActivity = ViewUtils.findBaseActivity(chatFragment);
                        // Unlike the branches below, a missing BaseActivity here is not tolerated,
                        // because getClass on null throws.
                        baseActivity.getClass();
                        rateAppAnnouncementPresenter.present(baseActivity);
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowPrinoZa) {
                    KeyboardUtils.hideKeyboard(chatFragment.getContext(), view2.getWindowToken());
                    ChatViewModel$SideEffect.ShowPrinoZa showPrinoZa = (ChatViewModel$SideEffect.ShowPrinoZa) sideEffect;
                    SideEffectSubject sideEffects = chatFragment.getChatViewModel().sideEffects;
                    // Resets the subject the same way as for the rate-app request, so the dialog
                    // is not shown again from the stored value.
                    if (sideEffects.getValue() instanceof ChatViewModel$SideEffect.ShowPrinoZa) {
                        sideEffects.onNext(ChatViewModel$SideEffect.None.INSTANCE);
                    }
                    BaseActivity baseActivity = ViewUtils.findBaseActivity(chatFragment);
                    if (baseActivity != null) {
                        baseActivity.getPrinoZaHandler().showDialog(showPrinoZa.getDialog(), showPrinoZa.getReferrer(), new ChatFragment$showPrinoZa$1(chatFragment));
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowAiSuggestionDialog) {
                    KeyboardUtils.hideKeyboard(chatFragment.getContext(), view2.getWindowToken());
                    ChatViewModel$SideEffect.ShowAiSuggestionDialog showAiSuggestionDialog = (ChatViewModel$SideEffect.ShowAiSuggestionDialog) sideEffect;
                    PrinoZaHandler prinoZaHandler = null;
                    BaseActivity baseActivity = ViewUtils.findBaseActivity(chatFragment);
                    if (baseActivity != null) {
                        prinoZaHandler = baseActivity.getPrinoZaHandler();
                    }
                    // The dialog is shown only when a BaseActivity and its handler are both found;
                    // otherwise the side effect is dropped silently.
                    if (prinoZaHandler != null) {
                        prinoZaHandler.showDialog(showAiSuggestionDialog.getDialog(), showAiSuggestionDialog.getReferrer(), new ChatFragment$showAiSuggestionDialog$1(chatFragment, showAiSuggestionDialog));
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.GiveVibrationFeedback) {
                    Context context2 = chatFragment.getContext();
                    if (context2 != null) {
                        Object systemService = context2.getSystemService("vibrator");
                        systemService.getClass();
                        Vibrator vibrator = (Vibrator) systemService;
                        // API 26 and higher use a predefined vibration effect; older versions
                        // vibrate for 100L.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(VibrationEffects.feedback());
                        } else {
                            vibrator.vibrate(100L);
                        }
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowUserProfile) {
                    ChatViewModel$SideEffect.ShowUserProfile showUserProfile = (ChatViewModel$SideEffect.ShowUserProfile) sideEffect;
                    long userId = showUserProfile.getUserId();
                    Referrer referrer = showUserProfile.getReferrer();
                    ProfileNavigator profileNavigator = chatFragment.openUserProfile;
                    // A referrer is converted for navigation only when present, and the second
                    // open argument is always null here.
                    profileNavigator.open(userId, null, referrer != null ? ReferrerConverter.toNavigationReferrer(referrer, referrer) : null);
                } else if (sideEffect instanceof ChatViewModel$SideEffect.RestoreLastInput) {
                    ConversationInputFooter conversationInputFooter = chatFragment.conversationInputFooter;
                    // Restores the last draft only into an empty input, so text the user is typing
                    // is not overwritten.
                    conversationInputFooter.setTextIfEmpty(((ChatViewModel$SideEffect.RestoreLastInput) sideEffect).getInput());
                } else if (sideEffect instanceof ChatViewModel$SideEffect.DeleteMessageFailed) {
                    chatFragment.showError(chatFragment.getString(R$string.error_try_again));
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowJoin) {
                    PrinoZa.PrinoZaOption joinOption = ((ChatViewModel$SideEffect.ShowJoin) sideEffect).getJoinOption();
                    BaseActivity baseActivity = ViewUtils.findBaseActivity(chatFragment);
                    if (baseActivity != null) {
                        // The join option goes to the activity's handler with a fragment action as
                        // its callback; without a BaseActivity nothing happens.
                        JoinOptionHandler.handle(baseActivity.getPrinoZaHandler(), joinOption, null, JoinOptionHandler.callbacks(new FragmentAction(chatFragment, (byte) 2), null, 2), null, null, null, 58);
                    }
                } else if (sideEffect instanceof ChatViewModel$SideEffect.FocusInputAndShowKeyboard) {
                    ConversationInputFooter conversationInputFooter = chatFragment.conversationInputFooter;
                    View textInput = conversationInputFooter.textInput;
                    // Focus is requested before the soft keyboard is asked to show, so the
                    // keyboard attaches to the text input.
                    textInput.requestFocus();
                    Object systemService2 = textInput.getContext().getSystemService("input_method");
                    systemService2.getClass();
                    ((InputMethodManager) systemService2).showSoftInput(textInput, 1);
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowReactionsList) {
                    MessageReactionsBottomSheetFragment.Companion.show(chatFragment, ((ChatViewModel$SideEffect.ShowReactionsList) sideEffect).getMessage().id);
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowFullscreenPhoto) {
                    GalleryActivity.Companion galleryCompanion = GalleryActivity.Companion;
                    FragmentActivity requireActivity = chatFragment.requireActivity();
                    requireActivity.getClass();
                    galleryCompanion.showAssets(requireActivity, ((ChatViewModel$SideEffect.ShowFullscreenPhoto) sideEffect).getImageAssets());
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ScrollToLatestMessage) {
                    RecyclerView recyclerView = chatFragment.recyclerView;
                    // Position 0 is taken as the latest message.
                    recyclerView.scrollToPosition(0);
                } else if (sideEffect instanceof ChatViewModel$SideEffect.ShowNotificationsDisabledAlert) {
                    NotificationsPromptBottomSheetFragment.Companion notificationsCompanion = NotificationsPromptBottomSheetFragment.Companion;
                    ChatViewModel$SideEffect.ShowNotificationsDisabledAlert showNotificationsDisabledAlert = (ChatViewModel$SideEffect.ShowNotificationsDisabledAlert) sideEffect;
                    String name = showNotificationsDisabledAlert.getName();
                    ImageAssets avatar = showNotificationsDisabledAlert.getAvatar();
                    FragmentManager childFragmentManager = chatFragment.getChildFragmentManager();
                    childFragmentManager.getClass();
                    notificationsCompanion.showOrHideNotificationsDialog(true, name, avatar, childFragmentManager);
                } else if (!(sideEffect instanceof ChatViewModel$SideEffect.None)) {
                    ErrorLogger.reportUnreachable();
                    return null;
                }
                return Unit.INSTANCE;
            }
            case (byte) 21: {
                ChatMessage chatMessage = (ChatMessage) this.second;
                ((ChatMessageSender) this.first).handleMessageSent((OnMessageSentSideEffect) obj);
                String localFilePath = chatMessage.localFilePath;
                if (localFilePath != null) {
                    ChatMessageSender.deleteFile(new File(localFilePath));
                }
                return Unit.INSTANCE;
            }
            case (byte) 22: {
                ChatMessage chatMessage = (ChatMessage) obj;
                ChatMessageSender chatMessageSender = (ChatMessageSender) this.first;
                String str = (String) this.second;
                // Saves the message with the captured string, delivers results on the sender's
                // scheduler, and on error runs a callback built from the sender, message and
                // string.
                return ((ChatMessagePersistence) chatMessageSender.messageStore).saveMessage(chatMessage, str).observeOn(chatMessageSender.observeScheduler).doOnError(new ErrorConsumerAdapter(new LambdaDispatcher(chatMessageSender, chatMessage, str, (byte) 6), (byte) 1));
            }
            case (byte) 23: {
                ClickCallback clickCallback = (ClickCallback) this.second;
                ((ChatMessageSender) this.first).handleMessageSent((OnMessageSentSideEffect) obj);
                // The click callback runs only after the sent result has been handled.
                clickCallback.invoke();
                return Unit.INSTANCE;
            }
            case (byte) 24: {
                CommunitiesListViewModel.State state = (CommunitiesListViewModel.State) this.first;
                // The state is cast to Loaded, so any other state subtype fails here; no key
                // lambda is passed, unlike the AI user list in case 2.
                final List<CommunityListCard.CommunityCard> communities = ((CommunitiesListViewModel.State.Loaded) state).getCommunities();
                final Callback onCommunityEvent = (Callback) this.second;
                ((LazyListBuilder) obj).items(communities.size(), null, new CommunitiesListComposableKt$CommunitiesListComposable$lambda$0$0$0$0$$inlined$items$default$3(CommunitiesListComposableKt$CommunitiesListComposable$lambda$0$0$0$0$$inlined$items$default$1.INSTANCE, communities), new ComposableBlock(802480018, new CommunitiesListComposableKt$CommunitiesListComposable$lambda$0$0$0$0$$inlined$items$default$4(communities, onCommunityEvent), true));
                return Unit.INSTANCE;
            }
            case (byte) 25:
                // Builds the community preview view model for the captured string.
                return ((CommunityPreviewViewModel$Factory) this.first).create(((String) this.second));
            case (byte) 26:
                EdgeToEdgeHelper.enable((SystemBarsHost) this.first, (EdgeToEdgeStatusBarIconsColor) this.second);
                // Turns on edge-to-edge for the captured host and returns a dispose handle for the
                // caller.
                return new ComposeExtensionsKt$EnableEdgeToEdge$lambda$1$0$$inlined$onDispose$1();
            case (byte) 27:
                // Builds the contacts view model for the captured tab.
                return ((ContactsViewModel$Factory) this.first).create(((ContactsViewModel$ContactsTab) this.second));
            case (byte) 28: {
                ClickCallback clickCallback = (ClickCallback) this.first;
                ClickPositionState clickPositionState = (ClickPositionState) this.second;
                PackedOffset offset = (PackedOffset) obj;
                // The click callback runs before the packed offset is stored as the latest click
                // position in the mutable state.
                clickCallback.invoke();
                ClickPosition clickPosition = new ClickPosition(offset.packedValue);
                ((MutableValue) clickPositionState.state).setValue(clickPosition);
                return Unit.INSTANCE;
            }
            default:
                ((ChatMessagePersistence) this.first).updateMessage((String) this.second, new MessageMutation((ChatMessage) obj, (byte) 0));
                return Unit.INSTANCE;
        }
    }
}
