/*
 * Turns one View click into one of many unrelated actions. The constructor stores an owner object,
 * a payload and a byte selector. onClick casts owner and payload to the types that selector's
 * branch expects, then acts. Most branches pass the payload, or a value taken from it, to a
 * callback held by the owner, and skip quietly when that callback is null. Other branches flip a
 * debug preference, switch a navigation tab, push a list selection into a view model, build an age
 * range dialog, rate-limit a click by a nanosecond clock, or build and show a language popup.
 * Branches share no state, and each instance only ever runs the branch fixed when it was built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvelor.FragmentExtensions;
import com.melvelor.R$id;
import com.melvelor.R$layout;
import com.melvelor.R$string;
import com.melvelor.audiomessages.AudioMessageViewHolder;
import com.melvelor.classes.BaseActivity;
import com.melvelor.classes.seekbar.RangeSeekBar;
import com.melvelor.data.PrinoZa;
import com.melvelor.data.User;
import com.melvelor.debug.pushmessages.DebugPushMessagesActivity;
import com.melvelor.debug.pushmessages.PushMessagesTestUtils;
import com.melvelor.emoji.keyboard.EmojiKeyboardAdapter;
import com.melvelor.emoji.keyboard.EmojiKeyboardViewModel;
import com.melvelor.home.data.HomeTab;
import com.melvelor.messages.conversation.bottomindicator.BottomIndicator;
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory;
import com.melvelor.messages.conversation.ui.adapter.PicMessageViewHolder;
import com.melvelor.messages.conversation.ui.adapter.TextMessageViewHolder;
import com.melvelor.messages.conversation.ui.bottomsheet.ConversationBottomSheetModel;
import com.melvelor.messages.conversation.ui.bottomsheet.ConversationPartnerMenuSheetFragment;
import com.melvelor.messages.conversation.ui.chat.ChatFragment;
import com.melvelor.messages.conversation.ui.chat.ChatFragment$requestReadConfirmation$1;
import com.melvelor.messages.conversation.ui.chat.ChatViewModel$UiState;
import com.melvelor.messages.conversation.ui.reply.ConversationReplyToMessageView;
import com.melvelor.messages.overview.datasource.InboxMessages;
import com.melvelor.navigation.BottomNavigationBar;
import com.melvelor.navigation.HomeNavigationBar;
import com.melvelor.profile.edit.fields.EditLookingForFragment;
import com.melvelor.profile.edit.fields.EditLookingForViewModel;
import com.melvelor.profile.edit.fields.EditProfileListFragment;
import com.melvelor.profile.edit.fields.EditProfileListViewModel;
import com.melvelor.profile.edit.fields.MultiSelectListAdapter$ViewHolder;
import com.melvelor.profile.edit.fields.SingleSelectListAdapter;
import com.melvelor.signup.SignUpFlowGenderFragment;
import com.melvelor.signup.SignUpFlowRelationshipFragment;
import com.melvelor.signup.model.SignUpStepResponse;
import com.melvelor.zapping.ZappingCard;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;
import com.pinkapp.R;
import com.usercentrics.sdk.ui.components.UCExemptAction;
import com.usercentrics.sdk.ui.components.UCTextView;
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/* Shared click listener for several screens; actionId selects which action runs. */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 26 have their own case, and any other byte value,
     * negatives included, falls to the default branch.
     */
    public final byte actionId;
    /**
     * Cast differently in every branch. In case 8 it holds the view-model state while payload
     * holds the fragment, the reverse of the owner-acts-on-payload pattern of the other branches.
     */
    public final Object owner;
    public final Object payload;

    /**
     * Nothing is checked here. A mismatch between actionId and the owner or payload types only
     * surfaces as a ClassCastException when the view is clicked.
     */
    public ClickActionListener(Object owner, Object payload, byte actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fields are copied to locals once. Every branch ends in return or throw, so no case
        // falls through into the next.
        byte id = this.actionId;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (id) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) owner;
                ChatViewModel$UiState uiState = (ChatViewModel$UiState) payload;
                // The cast assumes the bottom indicator is ReadConfirmationAvailable at the moment
                // of the click. Any other indicator type throws ClassCastException here.
                PrinoZa prinoZa = ((BottomIndicator.ReadConfirmationAvailable) uiState.getBottomIndicator()).getPrinoZa();
                BaseActivity baseActivity = FragmentExtensions.getBaseActivity(chatFragment);
                // Without a BaseActivity the click is dropped. Otherwise the dialog is opened with
                // the "paywall" tag and a continuation bound to this fragment.
                if (baseActivity != null) {
                    baseActivity.getPrinoZaHandler().showDialog(prinoZa, "paywall", new ChatFragment$requestReadConfirmation$1(chatFragment));
                    return;
                }
                return;
            case 1:
                ConversationPartnerMenuSheetFragment menuSheetFragment = (ConversationPartnerMenuSheetFragment) owner;
                ConversationBottomSheetModel model = (ConversationBottomSheetModel) payload;
                // Only the model's block action is used; the rest of the model is ignored by this
                // branch.
                menuSheetFragment.onActionSelected(model.getBlockAction());
                return;
            case 2:
                ConversationReplyToMessageView replyView = (ConversationReplyToMessageView) owner;
                ReplyInfo replyInfo = (ReplyInfo) payload;
                Callback callback = replyView.onReplyClicked;
                // A null onReplyClicked means no listener is attached, so the click has no effect.
                if (callback != null) {
                    callback.invoke(replyInfo);
                    return;
                }
                return;
            case 3:
                AudioMessageViewHolder audioHolder = (AudioMessageViewHolder) owner;
                ConversationAdapterItemsFactory.Item.AudioItem audioItem = (ConversationAdapterItemsFactory.Item.AudioItem) payload;
                Callback callback2 = audioHolder.selectAudio;
                if (callback2 != null) {
                    // selectAudio receives the item's message, not the whole adapter item.
                    callback2.invoke(audioItem.getMessage());
                    return;
                }
                return;
            case 4:
                AudioMessageViewHolder audioHolder2 = (AudioMessageViewHolder) owner;
                ReplyInfo replyInfo2 = (ReplyInfo) payload;
                Callback callback3 = audioHolder2.replyToMessage;
                // Same null-tolerant pattern as the text and picture holders, but it reads this
                // holder's own replyToMessage callback.
                if (callback3 != null) {
                    callback3.invoke(replyInfo2);
                    return;
                }
                return;
            case 5:
                DebugPushMessagesActivity debugActivity = (DebugPushMessagesActivity) owner;
                PushSender pusher = (PushSender) payload;
                debugActivity.showMessage("Now you need to kill the app");
                PushMessagesTestUtils pushMessagesTestUtils = debugActivity.testUtils;
                // testUtils must be set before this button can be clicked. throw null only runs if
                // the RuntimeChecks call returns, and then raises a NullPointerException.
                if (pushMessagesTestUtils == null) {
                    RuntimeChecks.throwUninitializedProperty("testUtils");
                    throw null;
                }
                if (pushMessagesTestUtils == null) {
                    RuntimeChecks.throwUninitializedProperty("testUtils");
                    throw null;
                }
                // Reads force_hcm with a default of false and inverts it, so an absent or false
                // value becomes true and a true value becomes false.
                boolean forceHcm = !pushMessagesTestUtils.preferences.getBoolean("force_hcm", false);
                SharedPreferences sharedPreferences = pushMessagesTestUtils.preferences;
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("force_hcm", forceHcm);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so updatePushState below already sees the new value without waiting
                // for the write.
                edit.apply();
                debugActivity.updatePushState(pusher);
                return;
            case 6:
                HomeNavigationBar navigationBar = (HomeNavigationBar) owner;
                HomeTab homeTab = (HomeTab) payload;
                // Clicking the tab that is already selected does nothing, with no reselect and no
                // listener call. The comparison uses != against the repository's current value.
                if (homeTab != navigationBar.getHomeTabRepository().selectedTab.getValue()) {
                    // The bar's selection is set before the optional listener is told. A null
                    // listener still leaves the tab switched.
                    navigationBar.setSelectedTab(homeTab);
                    BottomNavigationBar.OnNavigationItemSelectedListener onNavigationItemSelectedListener = navigationBar.onNavigationItemSelectedListener;
                    if (onNavigationItemSelectedListener != null) {
                        onNavigationItemSelectedListener.onNavigationSelected(homeTab);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                TextMessageViewHolder textHolder = (TextMessageViewHolder) owner;
                ReplyInfo replyInfo3 = (ReplyInfo) payload;
                Callback callback4 = textHolder.onReplyToMessageListener;
                // A missing onReplyToMessageListener makes the click a no-op.
                if (callback4 != null) {
                    callback4.invoke(replyInfo3);
                    return;
                }
                return;
            case 8:
                // The argument roles are swapped compared with the surrounding branches: the state
                // comes from owner and the fragment from payload.
                EditLookingForViewModel.State lookingForState = (EditLookingForViewModel.State) owner;
                EditLookingForFragment lookingForFragment = (EditLookingForFragment) payload;
                // Built from the state's full age bounds first and its currently selected bounds
                // second. The same object feeds both the labels and the seek bar.
                RangeValues ageRange = new RangeValues(lookingForState.getMinAge(), lookingForState.getMaxAge(), lookingForState.getSelectedMinAge(), lookingForState.getSelectedMaxAge());
                RangeSelection rangeSelection = new RangeSelection(ageRange, false);
                FragmentActivity activity = lookingForFragment.requireActivity();
                String title = lookingForFragment.getString(R$string.age);
                // Selector 1 on the fragment. The same instance goes to the negative button action
                // and to the dismiss listener, so both paths route through one fragment action.
                FragmentAction onAgeSelectedListener = new FragmentAction(lookingForFragment, (byte) 1);
                // Inflated with a null parent, so the root gets no layout params from a parent;
                // the dialog's view container adopts it later. The root must be a LinearLayout for
                // the cast.
                View inflate = activity.getLayoutInflater().inflate(R$layout.range_filter, null);
                LinearLayout linearLayout = (LinearLayout) inflate;
                TextView fromView = (TextView) linearLayout.findViewById(R$id.from);
                // The labels start from the initial selection, before any drag has happened.
                fromView.setText(rangeSelection.formatFrom(activity));
                TextView toView = (TextView) linearLayout.findViewById(R$id.to);
                toView.setText(rangeSelection.formatTo(activity));
                // The seek bar listener, the negative button action and the dismiss listener are
                // all given this one holder. A value written to it by one is therefore what the
                // others read, not the original rangeSelection.
                ValueHolder selectionHolder = new ValueHolder();
                selectionHolder.value = rangeSelection;
                RangeSeekBar seekBar = new RangeSeekBar(linearLayout.getContext());
                seekBar.setRange(ageRange);
                seekBar.setNotifyWhileDragging(true);
                seekBar.setOnRangeSeekBarChangeListener(new RangeLabelUpdater(selectionHolder, fromView, activity, toView, (byte) 3));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The seek bar spans the row width at
                // its own height and is added after the inflated label views.
                linearLayout.addView(seekBar, new LinearLayout.LayoutParams(-1, -2));
                // The positive button's action gets no reference to the holder or the fragment,
                // while the negative button gets both.
                DialogBuilder dialogBuilder = new DialogBuilder(activity).setTitle(title).setView(linearLayout)
                        .setPositiveButton(R$string.lookingfor_filter_ok, new DialogButtonAction((byte) 6))
                        .setNegativeButton(R$string.searchfilter_dontcare, new DialogChoiceAction(selectionHolder, onAgeSelectedListener, (byte) 2));
                // Set on the builder's params after the chained calls but before show(), so the
                // dialog is created with it.
                dialogBuilder.params.onDismissListener = new RangeDialogDismissListener(onAgeSelectedListener, selectionHolder);
                dialogBuilder.show();
                return;
            case 9:
                SingleSelectListAdapter adapter = (SingleSelectListAdapter) owner;
                EditProfileListFragment listFragment = (EditProfileListFragment) payload;
                Number selectedIndex = adapter.selectedIndex;
                // With no selection the shared empty list is used; otherwise a one-element list is
                // built. Example: selectedIndex 2 gives a list holding only items.get(2).
                List selection = selectedIndex != null ? ListFactory.of(adapter.items.get(selectedIndex.intValue())) : EmptyItemList.INSTANCE;
                EditProfileListViewModel viewModel = listFragment.viewModel;
                // The fragment's viewModel must be initialised before this button is clicked, or
                // RuntimeChecks is called with its name.
                if (viewModel != null) {
                    viewModel.setSelection(selection);
                    return;
                } else {
                    RuntimeChecks.throwUninitializedProperty("viewModel");
                    throw null;
                }
            case 10:
                EditProfileListFragment listFragment2 = (EditProfileListFragment) owner;
                MultiSelection multiSelection = (MultiSelection) payload;
                EditProfileListViewModel viewModel2 = listFragment2.viewModel;
                if (viewModel2 == null) {
                    RuntimeChecks.throwUninitializedProperty("viewModel");
                    throw null;
                }
                // Converting to a set collapses any duplicate selected items before they reach the
                // view model.
                viewModel2.setSelection(CollectionConversions.toSet(multiSelection.selectedItems));
                return;
            case 11:
                EmojiKeyboardAdapter emojiAdapter = (EmojiKeyboardAdapter) owner;
                EmojiKeyboardViewModel.EmojiAdapterItem.EmojiItem emojiItem = (EmojiKeyboardViewModel.EmojiAdapterItem.EmojiItem) payload;
                // onEmojiItemSelected is called without a null check, so it must be set before any
                // emoji can be clicked.
                emojiAdapter.onEmojiItemSelected.invoke(emojiItem.getEmojiWithDescription());
                return;
            case 12:
                ImpressionTimeChecker timeChecker = (ImpressionTimeChecker) owner;
                ClickCallback clickCallback = (ClickCallback) payload;
                long nanoTime = System.nanoTime();
                // Clicks closer together than intervalMillis are dropped; multiplying by 1,000,000
                // converts milliseconds to nanoseconds. Example: with an interval of 500 and a
                // last accepted click at t, the next click counts only after t + 500,000,000 ns.
                // lastTimeNanos changes only on accepted clicks, so a burst of rejected clicks
                // does not push the window forward.
                if (nanoTime > timeChecker.lastTimeNanos + (timeChecker.intervalMillis * 1000000)) {
                    timeChecker.lastTimeNanos = nanoTime;
                    clickCallback.invoke();
                    return;
                }
                return;
            case 13:
                FeedBackLinerLayout.b((FeedBackLinerLayout) owner, (RadioButton) payload, view);
                return;
            case 14:
                InboxItemViewHolder inboxHolder = (InboxItemViewHolder) owner;
                InboxMessages.InboxItem inboxItem = (InboxMessages.InboxItem) payload;
                // onItemClickListener is not null-checked and must be set before the row can be
                // clicked.
                inboxHolder.onItemClickListener.onItemClick(inboxItem);
                return;
            case 15:
                // The selection state, the view holder and the clicked view are handed to the
                // holder class's static handleClick.
                MultiSelectListAdapter$ViewHolder.handleClick((MultiSelection) owner, (MultiSelectListAdapter$ViewHolder) payload, view);
                return;
            case 16:
                PicMessageViewHolder picHolder = (PicMessageViewHolder) owner;
                ReplyInfo replyInfo4 = (ReplyInfo) payload;
                Callback callback6 = picHolder.replyToMessage;
                if (callback6 != null) {
                    // A null replyToMessage callback means the reply click is ignored.
                    callback6.invoke(replyInfo4);
                    return;
                }
                return;
            case 17:
                PicMessageViewHolder picHolder2 = (PicMessageViewHolder) owner;
                ConversationAdapterItemsFactory.Item.PicItem picItem = (ConversationAdapterItemsFactory.Item.PicItem) payload;
                Callback callback7 = picHolder2.selectPic;
                if (callback7 != null) {
                    // selectPic receives the item's message, not the adapter item.
                    callback7.invoke(picItem.getMessage());
                    return;
                }
                return;
            case 18:
                Callback onGenderSelected = (Callback) owner;
                User.Gender selectedGender = (User.Gender) payload;
                // owner is itself the callback. It is invoked without a null check, which differs
                // from branch 21.
                onGenderSelected.invoke(selectedGender);
                return;
            case 19:
                Callback onRelationshipSelected = (Callback) owner;
                SignUpStepResponse.RelationshipStepResponse.RelationshipItem relationshipItem = (SignUpStepResponse.RelationshipStepResponse.RelationshipItem) payload;
                // The relationship item goes to the callback unchanged.
                onRelationshipSelected.invoke(relationshipItem);
                return;
            case 20:
                // The adapter, its view holder and the clicked view go to the holder's static
                // handleClick, mirroring branch 15 for single selection.
                SingleSelectListAdapter.ViewHolder.handleClick((SingleSelectListAdapter) owner, (SingleSelectListAdapter.ViewHolder) payload, view);
                return;
            case 21:
                Callback selectionHandler = (Callback) owner;
                NamedOption option = (NamedOption) payload;
                // A null handler is tolerated here, and only the option's name is passed on, not
                // the option itself.
                if (selectionHandler != null) {
                    selectionHandler.invoke(option.name);
                    return;
                }
                return;
            case 22:
                UCExemptAction exemptAction = (UCExemptAction) owner;
                ExemptActionData actionData = (ExemptActionData) payload;
                // The inverted value is written back before the callback runs, so onOptInChanged
                // receives the same boolean now stored on the owner.
                boolean optIn = !exemptAction.t;
                exemptAction.t = optIn;
                actionData.onOptInChanged.invoke(Boolean.valueOf(optIn));
                exemptAction.p();
                return;
            case 23:
                ((HeaderIntentHandler) owner).handle((HeaderIntent) payload);
                return;
            case 24:
                UCSecondLayerHeader header = (UCSecondLayerHeader) owner;
                HeaderIntent changeViewIntent = (HeaderIntent) payload;
                HeaderViewModel headerViewModel = header.C;
                // The header's view model must be set before the click. The cast means only
                // DefaultHeaderViewModel instances are accepted here.
                if (headerViewModel != null) {
                    ((DefaultHeaderViewModel) headerViewModel).onIntent(changeViewIntent);
                    return;
                } else {
                    RuntimeChecks.throwUninitializedProperty("viewModel");
                    throw null;
                }
            case 25:
                UCSecondLayerHeader header2 = (UCSecondLayerHeader) owner;
                ExemptViewState viewState = (ExemptViewState) payload;
                HeaderViewModel headerViewModel2 = header2.C;
                if (headerViewModel2 == null) {
                    RuntimeChecks.throwUninitializedProperty("viewModel");
                    throw null;
                }
                // A null language setting or an empty list of available languages means no popup
                // is built and the click is ignored.
                LanguageSettings languageSettings = (LanguageSettings) ((DefaultHeaderViewModel) headerViewModel2).state.language;
                if (languageSettings != null) {
                    List languages = languageSettings.availableLanguages;
                    if (!languages.isEmpty()) {
                        // Compared with each option's code below to decide which row is drawn
                        // bold.
                        String selectedLanguage = languageSettings.selected.code;
                        Context context = header2.getContext();
                        // requireNonNull throws a NullPointerException if the header has no
                        // context.
                        final LanguagePopup languagePopup = new LanguagePopup(Objects.requireNonNull(context), viewState);
                        // Wires row selections back to the header's onLanguageSelected(String)
                        // through a method reference built with selector 16.
                        languagePopup.onLanguageSelected = new MethodReference(1, header2, UCSecondLayerHeader.class, "onLanguageSelected", "onLanguageSelected(Ljava/lang/String;)V", 0, (byte) 16);
                        ScrollView scrollView = new ScrollView(context);
                        LinearLayout languageList = new LinearLayout(scrollView.getContext());
                        languageList.setId(R.id.ucLanguagesAvailable);
                        // 1 is LinearLayout.VERTICAL, giving one row per language. Top and bottom
                        // padding are 16 dp, and start and end use the popup's padding.
                        languageList.setOrientation(1);
                        languageList.setPaddingRelative(languagePopup.padding(), (int) DimensionUtils.dpToPx(context, 16.0f), languagePopup.padding(), (int) DimensionUtils.dpToPx(context, 16.0f));
                        // The loop has no exit condition of its own. The list is known to be
                        // non-empty, so the first next() is valid, and the pass where hasNext is
                        // false finishes the popup and returns.
                        Iterator it = languages.iterator();
                        while (true) {
                            LanguageOption languageOption = (LanguageOption) it.next();
                            boolean hasNext = it.hasNext();
                            // Every row except the last gets 16 dp of bottom padding, and the last
                            // gets the popup padding instead. Example: three languages give 16 dp,
                            // 16 dp, then padding().
                            int bottomPadding = hasNext ? (int) DimensionUtils.dpToPx(languagePopup.context, 16.0f) : languagePopup.padding();
                            boolean equals = selectedLanguage.equals(languageOption.code);
                            UCTextView languageView = new UCTextView(context, null);
                            languageView.setTextSize(16.0f);
                            languageView.setText(languageOption.name);
                            // The language code is stored in the tag while the display name is
                            // shown as the text.
                            languageView.setTag(languageOption.code);
                            languageView.setPaddingRelative(languagePopup.padding(), languagePopup.padding(), languagePopup.padding(), bottomPadding);
                            ColorPalette colors = viewState.colors;
                            Integer textColor = colors.textColor;
                            // A null text color in the palette falls back to the ucDarkGray color
                            // resource.
                            languageView.setTextColor(textColor != null ? textColor.intValue() : ContextCompat.getColor(languageView.getContext(), R.color.ucDarkGray));
                            languageView.setOnClickListener(new ViewClickAction(languagePopup, (byte) 29));
                            // Style 1 is Typeface.BOLD and 0 is NORMAL, so only the row whose code
                            // equals the selected code is bold.
                            languageView.setTypeface(viewState.fonts.typeface, equals ? 1 : 0);
                            languageList.addView(languageView);
                            if (!hasNext) {
                                scrollView.addView(languageList);
                                PopupWindow popupWindow = languagePopup.popupWindow;
                                popupWindow.setContentView(scrollView);
                                // Fixed at 200 dp wide. Height -2 is WRAP_CONTENT, so the popup's
                                // height follows its content.
                                popupWindow.setWidth((int) DimensionUtils.dpToPx(context, 200.0f));
                                popupWindow.setHeight(-2);
                                // 0 is INPUT_METHOD_FROM_FOCUSABLE and 1 is
                                // SOFT_INPUT_STATE_UNCHANGED.
                                popupWindow.setInputMethodMode(0);
                                popupWindow.setSoftInputMode(1);
                                // A focusable, outside-touchable PopupWindow is dismissed by a tap
                                // outside it, and that dismissal reaches the languagePopup object
                                // registered just below.
                                popupWindow.setFocusable(true);
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setOnDismissListener(languagePopup);
                                popupWindow.setElevation(DimensionUtils.dpToPx(context, 12.0f));
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setCornerRadius(DimensionUtils.dpToPx(context, 4.0f));
                                Integer num = colors.backgroundColor;
                                // -1 is 0xFFFFFFFF, opaque white, used when the palette has no
                                // background color.
                                gradientDrawable.setColor(num != null ? num.intValue() : -1);
                                gradientDrawable.setStroke((int) DimensionUtils.dpToPx(context, 1.0f), colors.borderColor);
                                popupWindow.setBackgroundDrawable(gradientDrawable);
                                // The x offset equals the anchor's width and gravity is 0, so the
                                // popup's left edge lines up with the clicked view's right edge,
                                // just below it.
                                popupWindow.showAsDropDown(view, view.getWidth(), 0, 0);
                                return;
                            }
                        }
                    }
                }
                return;
            case 26:
                AdCardViewHolder adCardHolder = (AdCardViewHolder) owner;
                ZappingCard.AdCard adCard = (ZappingCard.AdCard) payload;
                ImpressionTimeChecker impressionTimeChecker = adCardHolder.impressionTimeChecker;
                long nanoTime2 = System.nanoTime();
                // Uses the same rate limit as branch 12, but the checker is read from the holder.
                // Every click through that holder therefore shares one timestamp.
                if (nanoTime2 > impressionTimeChecker.lastTimeNanos + (impressionTimeChecker.intervalMillis * 1000000)) {
                    impressionTimeChecker.lastTimeNanos = nanoTime2;
                    adCardHolder.onAdClicked.invoke(adCard);
                    return;
                }
                return;
            default:
                // Any actionId without a case, including 27 and above and negative values, lands
                // here, and the payload must be a String.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.d0 adRendererView = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.d0) owner;
                String value = (String) payload;
                adRendererView.a.a(value);
                return;
        }
    }
}
