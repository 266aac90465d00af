/*
 * Packs many small one-argument callbacks into one class. The kind byte picks the branch of invoke
 * that runs, and target holds the object that branch captured, so each callback is a (target,
 * kind) pair built by the general constructor. invoke casts target and arg to the types its branch
 * expects, then either performs a side effect or computes a value. Side-effect branches return
 * UnitResult.INSTANCE; the rest return their computed value. Both fields are final, so an instance
 * dispatches to the same branch on every call.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvelor.DisplayUnits;
import com.melvelor.R$string;
import com.melvelor.coins.info.api.CoinsInfoResponse;
import com.melvelor.coins.info.logic.CoinsViewModel;
import com.melvelor.coins.info.ui.ComposableSingletons$CoinsScreenKt;
import com.melvelor.compose.components.DragHandler;
import com.melvelor.compose.components.FadeBehavior;
import com.melvelor.data.User;
import com.melvelor.messages.ConversationStartParams;
import com.melvelor.messages.conversation.api.MessageNetworkResponse;
import com.melvelor.messages.conversation.api.groups.ConversationV3Response;
import com.melvelor.messages.conversation.api.groups.MessageResponseDecoder;
import com.melvelor.messages.conversation.ui.adapter.ConversationItemsAdapter;
import com.melvelor.messages.conversation.ui.main.ConversationActivity;
import com.melvelor.messages.conversation.ui.reply.ConversationItemReplyView;
import com.melvelor.messages.conversation.ui.reply.ConversationReplyToMessageView;
import com.melvelor.profile.components.chatbutton.ChatButtonController;
import com.melvelor.profile.components.chatbutton.ChatButtonViewModel$SideEffect;
import com.melvelor.profile.edit.fields.EditBirthdayFragment;
import com.melvelor.profile.edit.fields.EditBirthdayViewModel;
import com.melvelor.profile.edit.fields.EditLookingForViewModel;
import com.melvelor.settings.notifications.logic.NotificationSettingsViewModel;
import com.melvelor.settings.notifications.ui.ComposableSingletons$NotificationSettingsScreenKt;
import com.melvelor.settings.privacy.logic.PrivacySettingsViewModel;
import com.melvelor.settings.privacy.ui.ComposableSingletons$PrivacySettingsScreenKt;
import com.melvelor.signup.BirthDateEntryView;
import com.melvelor.signup.BirthDateValidity;
import com.pinkapp.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

import okhttp3.internal.cache.DiskLruCache;

import timber.log.Timber;

/**
 * Callers must pair a kind from 0 to 28 with a target of the matching type. Any other kind,
 * including 29 and negative byte values, falls into the default branch, which treats target and
 * arg as text edit commands.
 */
public final class DispatchingFunction implements OneArgFunction {
    /**
     * Branch selector, read into a local once per invoke call.
     */
    public final byte kind;
    /**
     * Captured receiver. Its runtime type must match the branch chosen by kind, or the cast at the
     * top of that branch throws ClassCastException.
     */
    public final Object target;

    /**
     * Builds the formatter used by the default branch. Kind 29 sends invoke there, and
     * failedCommand becomes the target so it can be marked in the output. The processor argument
     * is not stored.
     */
    public DispatchingFunction(TextEditCommand failedCommand, TextEditProcessor processor) {
        kind = 29;
        target = failedCommand;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        List annotations = null;
        Object result = null;
        // Answer for case 24 when the element is not a FocusElement, so such elements always count
        // as a match.
        boolean matchesByDefault = true;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Opens a conversation only when the controller's current user, fragment and
                    // activity are all set. Each missing piece is logged together with the effect,
                    // the effect is dropped, and UnitResult is still returned.
                    ChatButtonController controller = (ChatButtonController) target;
                    ChatButtonViewModel$SideEffect effect = (ChatButtonViewModel$SideEffect) arg;
                    User currentUser = controller.currentUser;
                    if (currentUser == null) {
                        Timber.Forest.w("Current user is null on side effect " + effect + " !!");
                    } else {
                        BaseFragment currentFragment = controller.currentFragment;
                        if (currentFragment == null) {
                            Timber.Forest.w("Current fragment is null on side effect " + effect + " !!");
                        } else if (controller.currentMelvelorActivity == null) {
                            Timber.Forest.w("Current melvelorActivity is null on side effect " + effect + " !!");
                        } else {
                            // OpenConversation is the only side effect handled. Any other subtype
                            // goes to noBranchMatched before anything is started.
                            if (!(effect instanceof ChatButtonViewModel$SideEffect.OpenConversation)) {
                                WhenErrors.noBranchMatched();
                                return result;
                            }
                            // The fragment is wrapped in a FragmentStarter so the conversation
                            // screen is launched from it. The start parameters come from the
                            // current user and the controller's conversation origin.
                            ConversationActivity.Companion.start(new FragmentStarter(currentFragment),
                                    ConversationStartParams.Companion.fromUser(currentUser),
                                    controller.conversationOrigin);
                        }
                    }
                    result = UnitResult.INSTANCE;
                    return result;
                }
            case 1:
                {
                    // Draws the content first. Only for EndFade does it then mask the content with
                    // a horizontal gradient, so the mask is applied to pixels that already exist.
                    FadeBehavior behavior = (FadeBehavior) target;
                    DrawContentScope scope = (DrawContentScope) arg;
                    scope.drawContent();
                    // NoFade leaves the drawn content untouched.
                    if (!KotlinChecks.areEqual(behavior, FadeBehavior.NoFade.INSTANCE)) {
                        if (!(behavior instanceof FadeBehavior.EndFade)) {
                            WhenErrors.noBranchMatched();
                            return result;
                        }
                        BrushFactory.Companion brushes = BrushFactory.Companion;
                        // There are three stops: opaque black at 0 and at the EndFade percentage,
                        // then transparent at 1. With a percentage of 0.7, the first 70 percent of
                        // the width stays fully visible and the last 30 percent fades out.
                        ValuePair[] colorStops = new ValuePair[3];
                        Float startStop = 0.0F;
                        long opaqueColor = ColorValue.black;
                        ColorValue startColor = new ColorValue(opaqueColor);
                        colorStops[0] = new ValuePair(startStop, startColor);
                        Float fadeStop = ((FadeBehavior.EndFade) behavior).getPercentage();
                        ColorValue fadeColor = new ColorValue(opaqueColor);
                        colorStops[1] = new ValuePair(fadeStop, fadeColor);
                        Float endStop = 1.0F;
                        long transparentColor = ColorValue.transparent;
                        ColorValue endColor = new ColorValue(transparentColor);
                        colorStops[2] = new ValuePair(endStop, endColor);
                        ValuePair[] stops = Arrays.copyOf(colorStops, 3);
                        // Offsets are packed as two float bits in one long: (0, 0) to (infinity, 0)
                        long startOffset = (long) Float.floatToRawIntBits(0.0F) << 32
                                | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                        GradientFill gradient = brushes
                                .linearGradient(stops, startOffset,
                                (long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY) << 32
                                | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
                        // destinationIn keeps the existing pixels scaled by the gradient's alpha,
                        // so the rectangle acts as a mask over what drawContent produced instead
                        // of painting over it.
                        DrawScopes.drawRect(scope, gradient, 0L, 0L, 0.0F, null, BlendModes.destinationIn, 62);
                    }
                    result = UnitResult.INSTANCE;
                    return result;
                }
            case 2:
                {
                    // Appends the encoded form of one byte to the captured builder and keeps no
                    // other state. The caller decides the order of the bytes.
                    StringBuilder builder = (StringBuilder) target;
                    Byte boxedByte = (Byte) arg;
                    byte byteValue = boxedByte;
                    // Spaces become %20; bytes outside both allowed sets are percent-encoded
                    if (byteValue == 32) {
                        builder.append("%20");
                    } else if (!UrlEncoding.unreservedBytes.contains(boxedByte)
                            && !UrlEncoding.safeSymbolBytes.contains(boxedByte)) {
                        builder.append(UrlEncoding.percentEncode(byteValue));
                    } else {
                        // Bytes in either allowed set are copied unchanged as a single char.
                        builder.append((char) byteValue);
                    }
                    return UnitResult.INSTANCE;
                }
            case 3:
                // Cases 3 to 5 forward the clicked option or setting key, together with the
                // captured view model, to the screen helpers and return whatever those helpers
                // return.
                return ComposableSingletons$CoinsScreenKt.onFreeCoinsOptionClicked((CoinsViewModel) target,
                        (CoinsInfoResponse.FreeCoinsSection.Option) arg);
            case 4:
                return ComposableSingletons$NotificationSettingsScreenKt.onSettingClicked(
                        (NotificationSettingsViewModel) target, (String) arg);
            case 5:
                return ComposableSingletons$PrivacySettingsScreenKt.onSettingClicked((PrivacySettingsViewModel) target,
                        (String) arg);
            case 6:
                {
                    // A non-null Throwable cancels the captured signal. A null argument, meaning
                    // completion without error, leaves the signal alone.
                    CancellationSignal signal = (CancellationSignal) target;
                    if ((Throwable) arg != null) {
                        signal.cancel();
                    }
                    return UnitResult.INSTANCE;
                }
            case 7:
                {
                    // Creates the view service on first use and caches it on the holder, so later
                    // calls return the same instance.
                    ViewServiceHolder holder = (ViewServiceHolder) target;
                    ViewService service = holder.cachedService;
                    if (service == null) {
                        // The platform flag decides between a service backed by holder.view and
                        // the empty fallback. The choice is made only once, when the cache is
                        // empty.
                        if (PlatformSupport.viewServicesAvailable) {
                            View view = holder.view;
                            service = new AndroidViewService(view);
                        } else {
                            service = EmptyViewService.INSTANCE;
                        }
                        holder.cachedService = service;
                    }
                    return service;
                }
            case 8:
                {
                    // Reads the current view from the composition local. Returns the first view
                    // model store owner tag found on that view or on one of its ancestors, or null
                    // if none is found.
                    StoreOwnerLookup lookup = (StoreOwnerLookup) target;
                    LocalAccessScope scope = (LocalAccessScope) arg;
                    LocalKey localViewKey = LocalViews.view;
                    ViewReference viewReference = (ViewReference) CompositionLocals.currentValue(scope, localViewKey);
                    if (lookup instanceof StoreOwnerLookup) {
                        // Walk up the view tree until a view model store owner tag is found
                        View view = viewReference.view;
                        while (view != null) {
                            Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
                            if (tag != null) {
                                return tag;
                            }
                            // A parent that is not a View, such as the root of the hierarchy, ends
                            // the walk with a null result.
                            ViewParent parent = ViewTrees.parentOf(view);
                            if (parent instanceof View) {
                                view = (View) parent;
                                continue;
                            }
                            view = null;
                        }
                        return result;
                    }
                    return result;
                }
            case 9:
                {
                    // Sets the builder's annotations to those of the serializer's descriptor. It
                    // falls back to EmptyItems when there is no serializer, no descriptor, or the
                    // descriptor yields null, so the builder never receives null.
                    SerializerHolder holder = (SerializerHolder) target;
                    AnnotationsBuilder builder = (AnnotationsBuilder) arg;
                    DescriptorSource serializer = holder.serializer;
                    if (serializer != null) {
                        SerialDescriptor descriptor = serializer.getDescriptor();
                        if (descriptor != null) {
                            annotations = descriptor.getAnnotations();
                            result = annotations;
                        }
                    }
                    if (result == null) {
                        annotations = EmptyItems.INSTANCE;
                        result = annotations;
                    }
                    builder.annotations = annotations;
                    return UnitResult.INSTANCE;
                }
            case 10:
                {
                    ConversationItemsAdapter adapter = (ConversationItemsAdapter) target;
                    ConversationV3Response.QuickActionResponse response = (ConversationV3Response.QuickActionResponse) arg;
                    // The quick action listener is optional. When none is set, the click is
                    // ignored and UnitResult is still returned.
                    OneArgFunction listener = adapter.onQuickActionClick;
                    if (listener != null) {
                        listener.invoke(response);
                    }
                    return UnitResult.INSTANCE;
                }
            case 11:
                {
                    // Predicate that is true when the item's id is contained in the filter's id
                    // collection.
                    ConversationItemFilter filter = (ConversationItemFilter) target;
                    ConversationItemKey item = (ConversationItemKey) arg;
                    String id = item.id;
                    return filter.ids.contains(id);
                }
            case 12:
                {
                    // Cases 12 and 13 configure an image request for the two reply views. Each
                    // sets one corner radius transformation with the same 2 dp radius on all four
                    // corners, converted to pixels using the view's context.
                    View view = (ConversationItemReplyView) target;
                    ImageRequestBuilder request = (ImageRequestBuilder) arg;
                    Context context = view.getContext();
                    float radius = DisplayUnits.dpToPx(2, context);
                    // The immutable one-element list replaces any transformations already on the
                    // request rather than adding to them.
                    request.transformations = ListHelpers.immutableCopy(ArrayHelpers.toList(
                            new ImageTransformation[]{new CornerRadiusTransformation(radius, radius, radius, radius)}));
                    return UnitResult.INSTANCE;
                }
            case 13:
                {
                    View view = (ConversationReplyToMessageView) target;
                    ImageRequestBuilder request = (ImageRequestBuilder) arg;
                    Context context = view.getContext();
                    float radius = DisplayUnits.dpToPx(2, context);
                    request.transformations = ListHelpers.immutableCopy(ArrayHelpers.toList(
                            new ImageTransformation[]{new CornerRadiusTransformation(radius, radius, radius, radius)}));
                    return UnitResult.INSTANCE;
                }
            case 14:
                {
                    MessageResponseDecoder decoder = (MessageResponseDecoder) target;
                    String json = (String) arg;
                    // Parses the JSON string into a MessageNetworkResponse with the decoder's own
                    // parser and returns the parsed object.
                    return decoder.jsonParser.parse(MessageNetworkResponse.class, json);
                }
            case 15:
                {
                    com.moloco.sdk.internal.http.a configurer = (com.moloco.sdk.internal.http.a) target;
                    HttpRequestConfig config = (HttpRequestConfig) arg;
                    // Passes the request config to the captured object and ignores that call's
                    // return value.
                    configurer.invoke(config);
                    return UnitResult.INSTANCE;
                }
            case 16:
                {
                    // Ignores arg and tells the captured task that it was cancelled.
                    CancellableTask task = (CancellableTask) target;
                    task.onCancelled();
                    return UnitResult.INSTANCE;
                }
            case 17:
                // Hands the cache instance and the I/O error to the cache's static helper and
                // returns that helper's result.
                return DiskLruCache.c((DiskLruCache) target, (IOException) arg);
            case 18:
                {
                    JournalState journal = (JournalState) target;
                    // Any I/O failure is recorded on the journal
                    journal.hasJournalErrors = true;
                    return UnitResult.INSTANCE;
                }
            case 19:
                {
                    // Cases 19 and 20 wrap the captured source and the given function in a
                    // CombinedFunction. The byte 12 or 13 selects that class's branch, so each
                    // source type must stay paired with its code.
                    ComposedSource source = (ComposedSource) target;
                    OneArgFunction function = (OneArgFunction) arg;
                    return new CombinedFunction(source, function, (byte) 12);
                }
            case 20:
                {
                    MappedSource source = (MappedSource) target;
                    OneArgFunction function = (OneArgFunction) arg;
                    return new CombinedFunction(source, function, (byte) 13);
                }
            case 21:
                {
                    // Visitor for a tree walk. A detached node has its subtree skipped. An
                    // attached node has its active child chain cleared and the walk continues into
                    // its descendants.
                    TraversalContext context = (TraversalContext) target;
                    TreeNode current = (TreeNode) arg;
                    TraversalAction action;
                    if (!current.modifierNode.isAttached) {
                        action = TraversalAction.SkipSubtreeAndContinueTraversal;
                    } else {
                        // Clear the active child chain below attached nodes
                        NodeRef activeChild = current.activeChild;
                        if (activeChild != null) {
                            TreeNode child = (TreeNode) activeChild;
                            // A fresh visitor of kind 21 is applied to the active child first.
                            // When that returns ContinueTraversal, the visitor also runs over the
                            // child's descendants, so attached nodes further down the chain drop
                            // their own references too.
                            DispatchingFunction visitor = new DispatchingFunction(context, (byte) 21);
                            if (visitor.invoke(child) == TraversalAction.ContinueTraversal) {
                                NodeTraversal.traverseDescendants(child, visitor);
                            }
                        }
                        // Both references are cleared only after the recursive step, because that
                        // step still needs activeChild to find the child.
                        current.activeChild = null;
                        current.lastTarget = null;
                        action = TraversalAction.ContinueTraversal;
                    }
                    return action;
                }
            case 22:
                {
                    // Runs the captured no-argument callback and ignores arg.
                    NoArgFunction callback = (NoArgFunction) target;
                    callback.invoke();
                    return UnitResult.INSTANCE;
                }
            case 23:
                {
                    DragHandler handler = (DragHandler) target;
                    PointerChange change = (PointerChange) arg;
                    // Reports the pointer's position change to the drag handler as an offset. The
                    // change is consumed only after the handler has run.
                    long delta = PointerMath.positionChange(change, false);
                    handler.invoke(change, new PointOffset(delta));
                    change.consume();
                    return UnitResult.INSTANCE;
                }
            case 24:
                {
                    // Only focus elements are tested with the captured predicate, whose result is
                    // unboxed. Every other element matches.
                    ElementPredicate predicate = (ElementPredicate) target;
                    ModifierElement element = (ModifierElement) arg;
                    return element instanceof FocusElement
                            ? ((Boolean) predicate.invoke(element)).booleanValue()
                            : matchesByDefault;
                }
            case 25:
                {
                    ErrorReportingScope scope = (ErrorReportingScope) target;
                    Throwable error = (Throwable) arg;
                    // Forwards the error to the scope's handler instead of rethrowing it, with
                    // false passed as the handler's second argument.
                    scope.errorHandler.handle(error, false);
                    return UnitResult.INSTANCE;
                }
            case 26:
                {
                    // Reacts to a birth date check. A valid date is stored on the view model and
                    // enables the save button with the OK label. Every invalid result disables the
                    // button and sets an explanatory label. TooYoung and TooOld also shake the
                    // button and the date entry, while UnknownError shakes them only when it
                    // carries a throwable.
                    EditBirthdayFragment fragment = (EditBirthdayFragment) target;
                    BirthDateValidity validity = (BirthDateValidity) arg;
                    if (validity instanceof BirthDateValidity.Valid) {
                        EditBirthdayViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            // Each field read is guarded and raises an uninitialized-property
                            // error naming the field. So this callback requires the fragment's
                            // view model and views to be set up before it runs.
                            KotlinChecks.throwUninitialized("viewModel");
                            throw null;
                        }
                        BirthDateValidity.Valid valid = (BirthDateValidity.Valid) validity;
                        Calendar instance = Calendar.getInstance();
                        // Calendar months are zero-based, so the one-based month is shifted down:
                        // 15 March 1990 becomes set(1990, 2, 15). Time-of-day fields keep their
                        // values from getInstance.
                        instance.set(valid.getYear(), valid.getMonthOfYear() - 1, valid.getDayOfMonth());
                        viewModel.selectedDate = instance;
                        View saveButton = fragment.saveButton;
                        if (saveButton == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButton.setEnabled(true);
                        TextView saveButtonText = fragment.saveButton;
                        if (saveButtonText == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButtonText.setText(fragment.getString(R$string.lookingfor_filter_ok));
                    } else if (validity instanceof BirthDateValidity.TooYoung) {
                        TextView saveButtonText = fragment.saveButton;
                        if (saveButtonText == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        // The minimum age from the TooYoung result is boxed and passed as the
                        // format argument of the too-young message.
                        saveButtonText.setText(fragment.getString(R$string.too_young_to_use_app,
                                Integer.valueOf(((BirthDateValidity.TooYoung) validity).getMinAge())));
                        View saveButton = fragment.saveButton;
                        if (saveButton == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButton.setEnabled(false);
                        Button button = fragment.saveButton;
                        if (button == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        BirthDateEntryView entryView = fragment.birthDateEntryView;
                        if (entryView == null) {
                            KotlinChecks.throwUninitialized("birthDateEntryView");
                            throw null;
                        }
                        View[] views = {button, entryView};
                        ShakeAnimation.shake(views);
                    } else if (validity instanceof BirthDateValidity.TooOld) {
                        TextView saveButtonText = fragment.saveButton;
                        if (saveButtonText == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButtonText.setText(fragment.getString(R$string.enter_valid_date));
                        View saveButton = fragment.saveButton;
                        if (saveButton == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButton.setEnabled(false);
                        Button button = fragment.saveButton;
                        if (button == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        BirthDateEntryView entryView = fragment.birthDateEntryView;
                        if (entryView == null) {
                            KotlinChecks.throwUninitialized("birthDateEntryView");
                            throw null;
                        }
                        View[] views = {button, entryView};
                        ShakeAnimation.shake(views);
                    } else {
                        if (!(validity instanceof BirthDateValidity.UnknownError)) {
                            WhenErrors.noBranchMatched();
                            return result;
                        }
                        TextView saveButtonText = fragment.saveButton;
                        if (saveButtonText == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButtonText.setText(fragment.getString(R$string.enter_valid_date));
                        View saveButton = fragment.saveButton;
                        if (saveButton == null) {
                            KotlinChecks.throwUninitialized("saveButton");
                            throw null;
                        }
                        saveButton.setEnabled(false);
                        // Only an UnknownError carrying a throwable triggers the shake. Without
                        // one, the button is just disabled and relabelled.
                        if (((BirthDateValidity.UnknownError) validity).getThrowable() != null) {
                            Button button = fragment.saveButton;
                            if (button == null) {
                                KotlinChecks.throwUninitialized("saveButton");
                                throw null;
                            }
                            BirthDateEntryView entryView = fragment.birthDateEntryView;
                            if (entryView == null) {
                                KotlinChecks.throwUninitialized("birthDateEntryView");
                                throw null;
                            }
                            View[] views = {button, entryView};
                            ShakeAnimation.shake(views);
                        }
                    }
                    result = UnitResult.INSTANCE;
                    return result;
                }
            case 27:
                {
                    // Acts as back navigation for the edit screen. Nothing happens when
                    // getActivity returns null, which is the case while the fragment is not
                    // attached.
                    Fragment fragment = (EditFieldFragment) target;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return UnitResult.INSTANCE;
                }
            case 28:
                {
                    EditLookingForViewModel model = (EditLookingForViewModel) target;
                    EditLookingForViewModel.State state = (EditLookingForViewModel.State) arg;
                    // Publishes each new state by replacing the view model's viewState value.
                    model.viewState.setValue(state);
                    return UnitResult.INSTANCE;
                }
            default:
                {
                    // Describes one command for the log; the failed command is marked with " > "
                    TextEditCommand failedCommand = (TextEditCommand) target;
                    TextEditCommand command = (TextEditCommand) arg;
                    // Identity comparison, so only the exact failed instance is marked, not a
                    // different but equal command. Both markers are three characters, so the
                    // descriptions line up.
                    String marker = failedCommand == command ? " > " : "   ";
                    int length;
                    int cursorPosition;
                    String prefix;
                    String description;
                    // Commit and composing commands are described only by their text length and
                    // new cursor position; the text itself is never included in the description.
                    if (command instanceof TextCommitCommand) {
                        TextCommitCommand commit = (TextCommitCommand) command;
                        length = commit.annotatedText.text.length();
                        cursorPosition = commit.newCursorPosition;
                        prefix = "CommitTextCommand(text.length=";
                        description = StringConcat.ofTwoInts(length, cursorPosition, prefix, ", newCursorPosition=", ")");
                    } else if (!(command instanceof ComposingTextCommand)) {
                        // These four command types describe themselves through toString. The three
                        // argument-free commands below get fixed strings.
                        if (command instanceof ComposingRegionCommand) {
                            description = ((ComposingRegionCommand) command).toString();
                        } else if (command instanceof SurroundingTextDeleteCommand) {
                            description = ((SurroundingTextDeleteCommand) command).toString();
                        } else if (command instanceof CodePointDeleteCommand) {
                            description = ((CodePointDeleteCommand) command).toString();
                        } else if (command instanceof SelectionCommand) {
                            description = ((SelectionCommand) command).toString();
                        } else if (command instanceof FinishComposingCommand) {
                            description = "FinishComposingTextCommand()";
                        } else if (command instanceof BackspaceEditCommand) {
                            description = "BackspaceCommand()";
                        } else if (command instanceof DeleteAllEditCommand) {
                            description = "DeleteAllCommand()";
                        } else {
                            // An unrecognised command type is named by its Kotlin simple name.
                            // When that name is null, as for an anonymous class, a fixed
                            // placeholder is used instead.
                            Class commandClass = command.getClass();
                            String simpleName = ReflectionAccess.factory.getOrCreateKotlinClass(commandClass).getSimpleName();
                            description = "Unknown EditCommand: "
                                    .concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                        }
                    } else {
                        ComposingTextCommand composing = (ComposingTextCommand) command;
                        length = composing.annotatedText.text.length();
                        cursorPosition = composing.newCursorPosition;
                        prefix = "SetComposingTextCommand(text.length=";
                        description = StringConcat.ofTwoInts(length, cursorPosition, prefix, ", newCursorPosition=", ")");
                    }
                    // Prepends the marker to the description, giving one log line per command.
                    return marker.concat(description);
                }
        }
    }

    /**
     * General constructor that pairs a captured target with the branch kind invoke will run for
     * it. Nothing checks that the two match until invoke casts the target.
     */
    public DispatchingFunction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
