/*
 * Holds many small callback bodies in one class. Each instance captures up to three values and a
 * byte tag, and invoke(arg) switches on the tag to run the matching body with those values and the
 * call's single argument. The bodies cover building an HTTP response from a connection, a
 * preference-backed list of recent ids, Compose placement, drawing, drag and scroll handling,
 * context menu building, and view and state bindings. The typed constructors fix the tag
 * themselves; the generic one takes it from the caller, who must pair it with arguments of the
 * types that branch casts to. Any throwable raised inside a body leaves invoke unchanged, checked
 * or not.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.textclassifier.TextClassification;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvelor.R$string;
import com.melvelor.call.CallAction;
import com.melvelor.call.CallResponse;
import com.melvelor.communities.tab.ui.cards.feed.FeedCardComposableKt$FeedCardComposable$lambda$9$2$0$$inlined$animatedItems$1;
import com.melvelor.communities.tab.ui.cards.feed.FeedCardComposableKt$animatedItems$$inlined$items$default$1;
import com.melvelor.communities.tab.ui.cards.feed.FeedCardComposableKt$animatedItems$$inlined$items$default$2;
import com.melvelor.communities.tab.ui.cards.feed.FeedCardComposableKt$animatedItems$$inlined$items$default$3;
import com.melvelor.communities.tab.ui.cards.feed.FeedCardComposableKt$animatedItems$1;
import com.melvelor.data.referrer.tracking.Referrer;
import com.melvelor.filter.ui.FilterPickerBottomSheetKt$FilterPickerComposable$lambda$0$0$1$0$$inlined$itemsIndexed$default$2;
import com.melvelor.filter.ui.FilterPickerBottomSheetKt$FilterPickerComposable$lambda$0$0$1$0$$inlined$itemsIndexed$default$3;
import com.melvelor.login.LoginActivity;
import com.melvelor.messages.conversation.ui.chat.ChatViewModel;
import com.melvelor.messages.conversation.ui.chat.ChatViewModel$SideEffect;
import com.melvelor.messages.conversation.ui.photos.tab.logic.PhotosTabLogic;
import com.melvelor.network.NetworkException;
import com.melvelor.profile.edit.fields.EditLookingForFragment;
import com.melvelor.profile.edit.fields.EditLookingForViewModel;
import com.melvelor.profile.edit.ui.components.GalleryGridState;
import com.melvelor.signup.BirthDateEntryView;
import com.melvelor.view.MenuItemView;
import com.pinkapp.R;

import io.ktor.util.date.GMTDate;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.KProperty;

import timber.log.Timber;

// Bundles many small lambda bodies into one class; the tag selects which body runs.
public final class LambdaDispatcher implements Callback {
    /**
     * Selects the branch of invoke and is set once in the constructor. Any value other than 0 to
     * 28 falls to the default branch, which collects observed scopes.
     */
    public final byte tag;
    /**
     * The three captured values are read only inside invoke. Their meaning and type depend on tag,
     * and each branch casts them, so a mismatched pairing fails with ClassCastException when
     * invoke runs, not at construction.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    /**
     * Fixes tag 22 and keeps the latest id, the id to compare against, and the set key in arg0 to
     * arg2. Branch 22 reads them as the recent-items update.
     */
    public LambdaDispatcher(RecentItems helper, String latestAppId, String prefsLatestAppId, PrefKey appIdsKey) {
        this.tag = 22;
        this.arg0 = latestAppId;
        this.arg1 = prefsLatestAppId;
        this.arg2 = appIdsKey;
    }

    /**
     * Fixes tag 0 and keeps the call context, the request data and the request time. Branch 0 uses
     * them to build the response for an HttpURLConnection.
     */
    public LambdaDispatcher(RequestContext callContext, RequestData requestData, CallOptions options, GMTDate requestTime) {
        this.tag = 0;
        this.arg0 = callContext;
        this.arg1 = requestData;
        this.arg2 = requestTime;
    }

    /**
     * Fixes tag 7 and keeps the controller, the animation scope and the layout in that order.
     * Branch 7 casts arg1 to AnimationScope and arg2 to ScrollLayout.
     */
    public LambdaDispatcher(ScrollController controller, ScrollSession session, AnimationScope scope, ScrollLayout viewport) {
        this.tag = 7;
        this.arg0 = controller;
        this.arg1 = scope;
        this.arg2 = viewport;
    }

    /**
     * Fixes tag 10. arg0 and arg2 are float holders that branch 10 updates on each animation
     * frame, and arg1 is the consumer of the per-frame delta.
     */
    public LambdaDispatcher(FloatHolder lastValue, DeltaConsumer consumer, FloatHolder velocity, FlingSettings settings) {
        this.tag = 10;
        this.arg0 = lastValue;
        this.arg1 = consumer;
        this.arg2 = velocity;
    }

    /**
     * General form used for every tag without a typed constructor. The caller must supply
     * arguments in the order and types that the chosen branch casts to.
     */
    public LambdaDispatcher(Object arg0, Object arg1, Object arg2, byte tag) {
        this.tag = tag;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Returns UnitResult.INSTANCE from most branches. Some return a built object instead (a
     * disposable, a logic object, a request, a response), branch 19 returns a Boolean, and a few
     * paths return null.
     */
    @Override
    public final Object invoke(Object arg) {
        try {
            return switch (this.tag) {
                // Launches an animation of animatable toward the float argument within scope. When
                // that job completes, a handler runs with the same animatable and the captured
                // callback.
                case 28 -> {
                    TaskScope scope = (TaskScope) this.arg0;
                    AnimatedFloat animatable = (AnimatedFloat) this.arg1;
                    ClickCallback callback = (ClickCallback) this.arg2;
                    float target = (Float) arg;
                    Coroutines.launch(scope, null, null, new AnimateToBlock(animatable, target, null, (byte) 1), 3)
                            .onCompletion(new CompletionHandler(animatable, callback, (byte) 1));
                    yield UnitResult.INSTANCE;
                }
                case 27 -> {
                    // Configures the birth date view passed as the argument: first its listener,
                    // then its minimum and maximum age from the captured values.
                    Callback setAgeListener = (Callback) this.arg0;
                    Integer minAge = (Integer) this.arg1;
                    Integer maxAge = (Integer) this.arg2;
                    BirthDateEntryView view = (BirthDateEntryView) arg;
                    view.setListener(setAgeListener);
                    view.setMinAge(minAge);
                    view.setMaxAge(maxAge);
                    yield UnitResult.INSTANCE;
                }
                case 26 -> {
                    LoginActivity activity = (LoginActivity) this.arg0;
                    String message = (String) this.arg1;
                    String eventName = (String) this.arg2;
                    boolean failed = (Boolean) arg;
                    // A true argument shows a retry dialog whose action receives the activity and
                    // the captured message. False reports the captured event name through
                    // onLoginError instead.
                    if (failed) {
                        String dialogMessage = activity.getString(R$string.login_failed2_message);
                        activity.showRetryDialog(dialogMessage, R$string.login_failed2_button2, true,
                                new ItemCallback(activity, message, (byte) 24));
                    } else {
                        activity.onLoginError(eventName);
                    }
                    yield UnitResult.INSTANCE;
                }
                case 25 -> {
                    ObservableData data = (ObservableData) this.arg0;
                    AppLifecycleOwner owner = (AppLifecycleOwner) this.arg1;
                    MutableStateHolder value = (MutableStateHolder) this.arg2;
                    // Registers the observer for the owner's lifecycle and returns a disposable
                    // that holds the same data and observer, so disposing it can detach exactly
                    // this registration.
                    StateObserver observer = new StateObserver(value, (byte) 11);
                    data.observe(owner, observer);
                    yield new ObserverDisposable(data, observer, (byte) 3);
                }
                case 24 -> {
                    AppLifecycleOwner restoreObject = (AppLifecycleOwner) this.arg0;
                    LifecycleStartEffectScope effectScope = (LifecycleStartEffectScope) this.arg1;
                    Callback callback = (Callback) this.arg2;
                    // The ResultHolder is shared by the observer and the returned disposable, so a
                    // value the observer stores is visible to the disposable when it is disposed.
                    ResultHolder res = new ResultHolder();
                    LifecycleObserverImpl observer = new LifecycleObserverImpl(effectScope, res, callback, (byte) 1);
                    restoreObject.getLifecycle().a(observer);
                    yield new LifecycleDisposable(restoreObject, observer, res, (byte) 2);
                }
                case 23 -> {
                    AppLifecycleOwner lifecycle = (AppLifecycleOwner) this.arg0;
                    LifecycleEffectScope effectScope = (LifecycleEffectScope) this.arg1;
                    Callback callback = (Callback) this.arg2;
                    // Same pattern as branch 24, but with a plain lifecycle effect scope and
                    // observer mode 0. The disposable shares the holder and keeps the owner for
                    // removal.
                    ResultHolder res = new ResultHolder();
                    LifecycleObserverImpl observer = new LifecycleObserverImpl(effectScope, res, callback, (byte) 0);
                    lifecycle.getLifecycle().a(observer);
                    yield new LifecycleDisposable(lifecycle, observer, res, (byte) 1);
                }
                case 22 -> {
                    String latestAppId = (String) this.arg0;
                    String prefsLatestAppId = (String) this.arg1;
                    PrefKey appIdsKey = (PrefKey) this.arg2;
                    PrefsEditor prefs = (PrefsEditor) arg;

                    // Applies one id to the recent list. If the id is already stored as latest, it
                    // may only be re-added to the id set. Otherwise it is appended, the count is
                    // raised, and the oldest entry is evicted first when the list would be full.
                    Long zero = 0L;
                    PrefKey countKey = RecentItems.countKey;
                    PrefKey latestKey = RecentItems.lastKey;
                    // Compares the stored latest id with the new one. A missing entry reads as the
                    // default passed to read, so a first run always takes the append path.
                    if (((String) PrefsUtils.read(prefs, latestKey, "")).equals(latestAppId)) {
                        PrefKey oldLatestKey = RecentItems.findKey(prefs, latestAppId);
                        // Re-adds the id only when some key holds it and that key's name differs
                        // from the captured comparison id. In that case the id is removed from
                        // where it was and added to the main id set.
                        if (oldLatestKey != null && !oldLatestKey.name.equals(prefsLatestAppId)) {
                            RecentItems.removeKey(prefs, latestAppId);
                            // Copies the set before adding, so the stored set object is not
                            // modified in place; the new copy is written back under appIdsKey.
                            HashSet recentApplications2 = new HashSet<>((Collection) PrefsUtils.read(prefs, appIdsKey, new HashSet<>()));
                            recentApplications2.add(latestAppId);
                            prefs.set(appIdsKey, recentApplications2);
                        }
                    } else {
                        long cnt = (Long) PrefsUtils.read(prefs, countKey, zero);
                        // Eviction runs only when the count is exactly 29, so the new id would
                        // make 30. For example, a count of 29 evicts one item, cnt becomes 28, and
                        // the final write stores 29.
                        if (cnt + 1L == 30L) {
                            long cnt2 = (Long) PrefsUtils.read(prefs, countKey, zero);
                            Set items = new HashSet<>();
                            String minItem = null;
                            String minItemKeyName = "";
                            // Scans every preference whose value is a Set and keeps the
                            // lexicographically smallest string across all of them, together with
                            // the set it came from and that set's key name.
                            for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set set = (Set) entry.getValue();
                                    for (String item : (Set<String>) set) {
                                        // An item is skipped when it sorts equal to or after the
                                        // current minimum. For example, with the minimum "b", the
                                        // item "c" is skipped and "a" becomes the new minimum.
                                        if (minItem != null && minItem.compareTo(item) <= 0) {
                                            continue;
                                        }
                                        minItemKeyName = ((PrefKey) entry.getKey()).name;
                                        minItem = item;
                                        items = set;
                                    }
                                }
                            }
                            // Writes a copy of the owning set without the minimum item under a key
                            // rebuilt from the saved name. The count then drops by one to match.
                            HashSet toRemove = new HashSet<>(items);
                            toRemove.remove(minItem);
                            prefs.set(new PrefKey(minItemKeyName), toRemove);
                            cnt = cnt2 - 1L;
                            prefs.set(countKey, cnt);
                        }

                        // Adds the id to the main set, then writes the new count and marks this id
                        // as latest, so the next call with the same id takes the first path.
                        HashSet recentApplications = new HashSet<>((Collection) PrefsUtils.read(prefs, appIdsKey, new HashSet<>()));
                        recentApplications.add(latestAppId);
                        prefs.set(appIdsKey, recentApplications);
                        prefs.set(countKey, cnt + 1L);
                        prefs.set(latestKey, latestAppId);
                    }
                    yield null;
                }
                case 21 -> {
                    GalleryGridState galleryGridState = (GalleryGridState) this.arg0;
                    GalleryGridState.ImageState destination = (GalleryGridState.ImageState) this.arg1;
                    MutableStateHolder list = (MutableStateHolder) this.arg2;
                    GalleryGridState.ImageState.Added added = (GalleryGridState.ImageState.Added) arg;
                    UnitResult result;
                    // A null argument means nothing was dragged, so the list state is left
                    // untouched.
                    if (added == null) {
                        result = UnitResult.INSTANCE;
                    } else {
                        List images = galleryGridState.images;
                        try {
                            // Moves the dragged image to the destination's index. For [A, B, C]
                            // with A dropped on C, indices 0 and 2 give [B, C] after the removal
                            // and [B, C, A] after the insert.
                            int oldIndex = images.indexOf(added);
                            int newIndex = images.indexOf(destination);
                            ArrayList newImages = new ArrayList<>(images);
                            newImages.add(newIndex, newImages.remove(oldIndex));
                            images = newImages;
                        } catch (Exception e) {
                            Timber.a.e(new IllegalStateException("Unable to move items! origin: " + added
                                    + " destination: " + destination + " items: " + images, e));
                        }
                        // The state is set in both outcomes; after a failed move it receives the
                        // unchanged list.
                        list.setValue(images);
                        result = UnitResult.INSTANCE;
                    }
                    yield result;
                }
                case 20 -> {
                    ClickCallback addNewImage = (ClickCallback) this.arg0;
                    Callback addedImage = (Callback) this.arg1;
                    ClickCallback showMoreNewImages = (ClickCallback) this.arg2;
                    GalleryGridState.ImageState state = (GalleryGridState.ImageState) arg;
                    // Routes a click by the image's state: add-new, added (passing its image), or
                    // show-more each calls its own callback.
                    if (state instanceof GalleryGridState.ImageState.AddNew) {
                        addNewImage.invoke();
                    } else if (state instanceof GalleryGridState.ImageState.Added) {
                        addedImage.invoke(((GalleryGridState.ImageState.Added) state).getImage());
                    } else if (state instanceof GalleryGridState.ImageState.ShowMore) {
                        showMoreNewImages.invoke();
                    } else if (!(state instanceof GalleryGridState.ImageState.InProgressNew)
                            && !(state instanceof GalleryGridState.ImageState.InProgressAdded)) {
                        ErrorLogger.unreachable();
                        yield null;
                    }
                    yield UnitResult.INSTANCE;
                }
                case 19 -> {
                    FocusTarget activeNode = (FocusTarget) this.arg0;
                    FocusNode node = (FocusNode) this.arg1;
                    Callback controllerListener = (Callback) this.arg2;
                    FocusTarget destination = (FocusTarget) arg;
                    // Returns false when the search landed back on the active node, without
                    // consulting the listener.
                    boolean found = false;
                    if (!Equality.areEqual(destination, activeNode)) {
                        // Reaching the root is logged and yields null rather than a Boolean, so
                        // callers must handle a null result.
                        if (Equality.areEqual(destination, node.rootNode)) {
                            ErrorLogger.warn("Focus search landed at the root.");
                            yield null;
                        }
                        found = (Boolean) controllerListener.invoke(destination);
                    }
                    yield found;
                }
                case 18 -> {
                    ArrayList options = (ArrayList) this.arg0;
                    Callback target = (Callback) this.arg1;
                    FilterHolder filterHolder = (FilterHolder) this.arg2;
                    LazyScope lazyScope = (LazyScope) arg;
                    // Registers one lazy item per option, with content types derived from the
                    // options list. The composable content receives the target callback and the
                    // filter holder.
                    int size = options.size();
                    FilterPickerBottomSheetKt$FilterPickerComposable$lambda$0$0$1$0$$inlined$itemsIndexed$default$2 contentTypes = new FilterPickerBottomSheetKt$FilterPickerComposable$lambda$0$0$1$0$$inlined$itemsIndexed$default$2(options);
                    FilterPickerBottomSheetKt$FilterPickerComposable$lambda$0$0$1$0$$inlined$itemsIndexed$default$3 content = new FilterPickerBottomSheetKt$FilterPickerComposable$lambda$0$0$1$0$$inlined$itemsIndexed$default$3(options,
                            target, filterHolder, options);
                    lazyScope.items(size, null, contentTypes, new ComposableBlock(2039820996, content, true));
                    yield UnitResult.INSTANCE;
                }
                case 17 -> {
                    List carousel = (List) this.arg0;
                    Callback clickHandler = (Callback) this.arg1;
                    Callback ideaProvider = (Callback) this.arg2;
                    LazyScope lazyScope = (LazyScope) arg;
                    // Keys are built only when the key function is non-null, and here it is a
                    // fixed instance. Items are then keyed by the carousel entries, which lets the
                    // list track moves.
                    FeedCardComposableKt$animatedItems$1 invoke0 = FeedCardComposableKt$animatedItems$1.INSTANCE;
                    FeedCardComposableKt$animatedItems$$inlined$items$default$1 invoke0_0 = FeedCardComposableKt$animatedItems$$inlined$items$default$1.INSTANCE;
                    int size = carousel.size();
                    FeedCardComposableKt$animatedItems$$inlined$items$default$2 keys = null;
                    if (invoke0 != null) {
                        keys = new FeedCardComposableKt$animatedItems$$inlined$items$default$2(invoke0, carousel);
                    }
                    FeedCardComposableKt$animatedItems$$inlined$items$default$3 contentTypes = new FeedCardComposableKt$animatedItems$$inlined$items$default$3(invoke0_0,
                            carousel);
                    FeedCardComposableKt$FeedCardComposable$lambda$9$2$0$$inlined$animatedItems$1 content = new FeedCardComposableKt$FeedCardComposable$lambda$9$2$0$$inlined$animatedItems$1(carousel,
                            clickHandler, ideaProvider);
                    // Registers one item per carousel entry; each item's content receives the
                    // click handler and the idea provider.
                    lazyScope.items(size, keys, contentTypes, new ComposableBlock(802480018, content, true));
                    yield UnitResult.INSTANCE;
                }
                case 16 -> {
                    MenuItemView preferenceDropdown = (MenuItemView) this.arg0;
                    Fragment fragment = (EditLookingForFragment) this.arg1;
                    MenuItemView value = (MenuItemView) this.arg2;
                    EditLookingForViewModel.State state = (EditLookingForViewModel.State) arg;
                    // A null state leaves both rows unchanged. Otherwise the first row shows the
                    // selected age range and opens the age editor on click.
                    if (state != null) {
                        preferenceDropdown.setDescription(fragment.getString(R$string.profile_data_lookingfor_age_range,
                                Integer.valueOf(state.getSelectedMinAge()),
                                Integer.valueOf(state.getSelectedMaxAge())));
                        preferenceDropdown.setOnClickListener(new ClickActionListener(state, fragment, (byte) 8));

                        List<EditLookingForViewModel.ChoiceEntry> choices = state.getGenders();
                        Iterable<EditLookingForViewModel.ChoiceEntry> selectedGenders = (Iterable) state.getSelectedGenders();
                        // The initial capacity is the size of selectedGenders when it is a
                        // collection, otherwise 10, as given to sizeOrDefault.
                        ArrayList selectedChoices = new ArrayList<>(CollectionUtils.sizeOrDefault(selectedGenders, 10));
                        for (EditLookingForViewModel.ChoiceEntry entry : selectedGenders) {
                            selectedChoices.add(entry.getText());
                        }
                        // Shows the selected gender labels joined by ", ". The click listener gets
                        // the full choices and the current labels so the picker can show the
                        // selection.
                        value.setDescription(IterableUtils.joinToString(selectedChoices, ", ", null, null, null, 62));
                        value.setOnClickListener(new GendersClickListener(fragment, value, choices, selectedChoices, (byte) 0));
                    }
                    yield UnitResult.INSTANCE;
                }
                case 15 -> {
                    DragStateHolder dragState = (DragStateHolder) this.arg0;
                    DraggableNode running = (DraggableNode) this.arg1;
                    Axis orientation = (Axis) this.arg2;
                    long dragDelta = ((DragDelta) arg).packed;
                    long swapped;
                    // Negates the packed delta for reversed draggables. times scales both halves
                    // of the offset.
                    if (running.reverseDirection) {
                        swapped = PackedOffset.times(dragDelta, -1.0F);
                    } else {
                        swapped = PackedOffset.times(dragDelta, 1.0F);
                    }
                    // The packed offset holds x as float bits in the high 32 bits and y in the low
                    // 32 bits. Vertical drags take y and horizontal drags take x.
                    float delta = Float.intBitsToFloat((int) (orientation == Axis.Vertical ? swapped & 0xffffffffL
                            : swapped >> 32));
                    // Kind 0 turns the delta into a new anchored offset and dispatches it through
                    // the drag scope. Every other kind passes the raw delta to its listener.
                    switch (dragState.kind) {
                        case 0: {
                            AnchoredDragState thumb = (AnchoredDragState) dragState.target;
                            AnchoredDrag.dispatch(thumb.dragScope, thumb.newOffsetForDelta(delta));
                            break;
                        }
                        default:
                            ((DeltaListener) dragState.target).onDelta(delta);
                            break;
                    }
                    yield UnitResult.INSTANCE;
                }
                case 14 -> {
                    MeasureScopeBase scope = (MeasureScopeImpl) this.arg0;
                    SwipeOffsetNode expandingFab = (SwipeOffsetNode) this.arg1;
                    PlaceableItem placeable = (PlaceableItem) this.arg2;
                    PlaceableItem.Placement receiver = (PlaceableItem.Placement) arg;
                    boolean lookingAhead = scope.isLookingAhead();
                    SwipeableState track = expandingFab.state;
                    float aFloat;
                    // During lookahead, the node is placed at the anchor position of the state's
                    // target value, so the lookahead layout sees where the swipe will settle
                    // rather than the current offset.
                    if (lookingAhead) {
                        aFloat = track.anchors().positionOf(expandingFab.state.targetValue.getValue());
                    } else {
                        aFloat = track.requireOffset();
                    }

                    // Horizontal offsets are negated in right-to-left layouts. For example, an
                    // offset of 30 places the child at x = -30 under RTL and at x = 30 otherwise,
                    // while vertical offsets are never flipped.
                    float floatOffset = NodeUtils.requireLayoutNode(expandingFab).layoutDirection != Direction.Rtl
                            || expandingFab.orientation != Axis.Horizontal ? 1.0F : -1.0F;
                    Axis orientation = expandingFab.orientation;
                    float layoutDirectionPadding = orientation == Axis.Horizontal ? floatOffset * aFloat : 0.0F;
                    float topPadding = orientation == Axis.Vertical ? aFloat : 0.0F;

                    // isPlacing is true only for the duration of the placement call.
                    receiver.isPlacing = true;
                    PlaceableItem.Placement.placeRelative(receiver, placeable, MathUtils.roundToInt(layoutDirectionPadding),
                            MathUtils.roundToInt(topPadding));
                    receiver.isPlacing = false;
                    yield UnitResult.INSTANCE;
                }
                case 13 -> {
                    MeasureScopeBase scope = (MeasureScopeImpl) this.arg0;
                    AnchoredDragNode sliderState = (AnchoredDragNode) this.arg1;
                    PlaceableItem placeable = (PlaceableItem) this.arg2;
                    PlaceableItem.Placement receiver = (PlaceableItem.Placement) arg;
                    boolean lookingAhead = scope.isLookingAhead();
                    AnchoredDragState state = sliderState.state;
                    float aFloat;
                    if (lookingAhead) {
                        aFloat = state.anchors().positionOf(sliderState.state.targetValue.getValue());
                    } else {
                        aFloat = state.requireOffset();
                    }
                    // Same as branch 14 but without the right-to-left flip. The offset goes to x
                    // for horizontal nodes and to y for vertical ones.
                    Axis orientation = sliderState.orientation;
                    float floatX = orientation == Axis.Horizontal ? aFloat : 0.0F;
                    float floatY = orientation == Axis.Vertical ? aFloat : 0.0F;

                    receiver.isPlacing = true;
                    PlaceableItem.Placement.placeRelative(receiver, placeable, MathUtils.roundToInt(floatX), MathUtils.roundToInt(floatY));
                    receiver.isPlacing = false;
                    yield UnitResult.INSTANCE;
                }
                case 12 -> {
                    DragHandleState observer = (DragHandleState) this.arg0;
                    StateHolder constraints = (MutableStateHolder) this.arg1;
                    StateHolder deferredValue = (MutableStateHolder) this.arg2;
                    LayerScope scope = (LayerScope) arg;
                    long size = ((PackedSize) constraints.getValue()).packed;
                    // Hides the layer while the measured size is still zero, so it is not shown
                    // before the first measurement.
                    scope.setAlpha(PackedSize.equalsPacked(size, 0L) ? 0.0F : 1.0F);
                    // Centers the layer on the handle offset minus the deferred offset. For
                    // example, an offset of (100, 50), a deferred offset of (20, 10) and a size of
                    // 40 by 20 give a translation of (60, 30).
                    long position = PackedOffset.minus(((PackedOffset) ((TrackedState) observer.offset).getValue()).packed,
                            ((PackedOffset) deferredValue.getValue()).packed);
                    // The size halves use integer division, so an odd width of 41 subtracts 20.
                    scope.setTranslationX(Float.intBitsToFloat((int) (position >> 32))
                            - (int) (((PackedSize) constraints.getValue()).packed >> 32) / 2);
                    scope.setTranslationY(Float.intBitsToFloat((int) (position & 0xffffffffL))
                            - (int) (((PackedSize) constraints.getValue()).packed & 0xffffffffL) / 2);
                    yield UnitResult.INSTANCE;
                }
                case 11 -> {
                    ContextMenuData menu = (ContextMenuData) this.arg0;
                    Context context = (Context) this.arg1;
                    MenuStateHolder holder = (MenuStateHolder) this.arg2;
                    MenuScope scope = (MenuScope) arg;
                    List items = menu.items;
                    int size = items.size();
                    int i = 0;
                    // Builds menu entries in list order. Items of any other type are skipped.
                    while (i < size) {
                        MenuComponent item = (MenuComponent) items.get(i);
                        if (item instanceof TextItem) {
                            TextItem textItem = (TextItem) item;
                            ItemContent label = new ItemContent(textItem, (byte) 5);
                            ComposableBlock icon = null;
                            // An icon slot is created only when the text item has a non-zero icon
                            // resource.
                            if (textItem.iconResId != 0) {
                                NodeFactory iconContent = new NodeFactory(textItem, (byte) 0);
                                icon = new ComposableBlock(-1930700965, iconContent, true);
                            }
                            MenuScope.addItem(scope, label, icon, new ItemCallback(textItem, holder, (byte) 2), 6);
                        } else if (item instanceof ImageItem) {
                            // Image items are added only on API 28 and above, and only when a
                            // context is present; otherwise they are silently dropped.
                            if (Build.VERSION.SDK_INT >= 28) {
                                ImageItem imageItem = (ImageItem) item;
                                if (context != null) {
                                    int selectionOffset = imageItem.actionIndex;
                                    TextClassification classification = imageItem.classification;
                                    Drawable drawable = imageItem.icon;
                                    // A negative action index uses the classification's own label
                                    // and callback. A non-negative index picks that RemoteAction
                                    // from the classification's actions list.
                                    if (selectionOffset < 0) {
                                        ActionItem actionItem = new ActionItem(classification, (byte) 7);
                                        ComposableBlock wrapText;
                                        if (drawable != null) {
                                            DrawableContent drawableContent = new DrawableContent(drawable, (byte) 0);
                                            wrapText = new ComposableBlock(-1123224187, drawableContent, true);
                                        } else {
                                            wrapText = null;
                                        }
                                        MenuScope.addItem(scope, actionItem, wrapText, new ProfileStateCallback(context, classification, (byte) 3), 6);
                                    } else {
                                        RemoteAction action = (RemoteAction) classification.getActions().get(selectionOffset);
                                        ActionItem actionItem = new ActionItem(action, (byte) 8);
                                        ComposableBlock wrapText2;
                                        if (drawable != null) {
                                            DrawableContent drawableContent = new DrawableContent(drawable, (byte) 1);
                                            wrapText2 = new ComposableBlock(1106162332, drawableContent, true);
                                        } else {
                                            wrapText2 = null;
                                        }
                                        MenuScope.addItem(scope, actionItem, wrapText2, new ActionCallback(action, (byte) 20), 6);
                                    }
                                }
                            }
                        } else if (item instanceof SpacerItem) {
                            // A spacer item becomes a divider entry added directly to the scope's
                            // entries.
                            SnapshotStateList entries = scope.entries;
                            entries.add(Empty.DIVIDER);
                        }
                        i++;
                    }
                    yield UnitResult.INSTANCE;
                }
                case 10 -> {
                    FloatHolder lastValue = (FloatHolder) this.arg0;
                    DeltaConsumer consumer = (DeltaConsumer) this.arg1;
                    FloatHolder velocity = (FloatHolder) this.arg2;
                    AnimationRun run = (AnimationRun) arg;
                    // Feeds each frame's change since the previous frame to the consumer, then
                    // records the new value and velocity for the next frame and for the caller.
                    float delta = ((Number) ((TrackedState) run.valueState).getValue()).floatValue() - lastValue.value;
                    float consumed = consumer.consume(delta);
                    lastValue.value = ((Number) ((TrackedState) run.valueState).getValue()).floatValue();
                    velocity.value = ((Number) run.getVelocity()).floatValue();
                    // Cancels the animation once more than half a pixel goes unconsumed. For
                    // example, a delta of 10 with 9 consumed leaves 1, which cancels the run.
                    if (Math.abs(delta - consumed) > 0.5F) {
                        run.cancel();
                    }
                    yield UnitResult.INSTANCE;
                }
                case 9 -> {
                    TextFieldState state = (TextFieldState) this.arg0;
                    ValueChange value = (ValueChange) this.arg1;
                    OffsetMapping mapping = (OffsetMapping) this.arg2;
                    DrawingScope drawScope = (DrawingScope) arg;
                    LayoutResultHolder layoutHolder = state.getLayoutResult();
                    // Nothing is drawn until a layout result exists.
                    if (layoutHolder != null) {
                        DrawingCanvas canvas = drawScope.getDrawContext().getCanvas();
                        long selectionRange = ((TextRange) ((TrackedState) state.selectionRange).getValue()).packed;
                        long highlightRange = ((TextRange) ((TrackedState) state.highlightRange).getValue()).packed;
                        LayoutResult layoutResult = layoutHolder.value;
                        ParagraphGroup paragraphs = layoutResult.paragraphs;
                        LayoutInput input = layoutResult.input;
                        PaintHolder paint = state.highlightPaint;
                        long selectionColor = state.selectionColor;
                        // Draws at most one highlight: a non-collapsed selection range comes
                        // first, then the highlight range, then the value's own selection.
                        if (!TextRange.isCollapsed(selectionRange)) {
                            paint.setColor(selectionColor);
                            TextPainter.Companion.drawHighlight(canvas, selectionRange, mapping, layoutResult, paint);
                        } else if (!TextRange.isCollapsed(highlightRange)) {
                            // The highlight range uses the text style's color at 20 percent of its
                            // alpha, falling back to the unspecified color when the style has
                            // none.
                            long styleColor = input.style.getColor();
                            ColorValue color = new ColorValue(styleColor);
                            // 16 is the packed form of an unspecified color
                            if (styleColor == 16L) {
                                color = null;
                            }
                            long baseColor;
                            if (color != null) {
                                baseColor = color.packed;
                            } else {
                                baseColor = ColorValue.UNSPECIFIED;
                            }
                            paint.setColor(ColorValue.copyWithAlpha(baseColor, ColorValue.alphaOf(baseColor) * 0.2F));
                            TextPainter.Companion.drawHighlight(canvas, highlightRange, mapping, layoutResult, paint);
                        } else if (!TextRange.isCollapsed(value.selection)) {
                            paint.setColor(selectionColor);
                            TextPainter.Companion.drawHighlight(canvas, value.selection, mapping, layoutResult, paint);
                        }
                        boolean clip = false;
                        // Clips only when the text overflows its bounds and the overflow mode is
                        // not visible.
                        if (layoutResult.hasVisualOverflow()) {
                            int overflow = input.overflow;
                            if (overflow != Overflows.VISIBLE) {
                                clip = true;
                            }
                        }
                        if (clip) {
                            long layoutSize = layoutResult.size;
                            // Packs the layout width into the high 32 bits and the height into the
                            // low 32 bits as float bits, forming the size of a clip rectangle at
                            // the origin.
                            long bounds = (long) Float.floatToRawIntBits((int) (layoutSize >> 32)) << 32
                                    | Float.floatToRawIntBits((int) (layoutSize & 0xffffffffL)) & 0xffffffffL;
                            ClipMode clipMode = ClipModes.INTERSECT;
                            Bounds rect = SharedUtils.rectOf(0L, bounds);
                            // The canvas is saved before clipping so the finally block can restore
                            // it, even if painting throws.
                            canvas.save();
                            DrawingCanvas.clipRect(canvas, rect);
                        }
                        SpanStyleData spanStyle = input.style.spanStyle;
                        Decoration decoration = spanStyle.decoration;
                        FillSpec fill = spanStyle.fill;
                        // Missing decoration, shadow and draw style fall back to none, no shadow
                        // and plain fill before painting.
                        if (decoration == null) {
                            decoration = Decoration.NONE;
                        }
                        ShadowData shadow = spanStyle.shadow;
                        if (shadow == null) {
                            shadow = ShadowData.NONE;
                        }
                        StrokeStyle drawStyle = spanStyle.drawStyle;
                        StrokeStyle style = drawStyle == null ? FillStyle.INSTANCE : drawStyle;
                        try {
                            // A fill with a brush paints through the brush, using the fill's alpha
                            // or 1 when the fill is unspecified. Otherwise the paragraphs are
                            // painted with a solid color.
                            BrushData brush = fill.brush();
                            if (brush != null) {
                                ParagraphGroup.paintWithBrush(paragraphs, canvas, brush,
                                        fill != FillSpecs.UNSPECIFIED ? fill.alpha() : 1.0F, shadow, decoration, style);
                            } else {
                                long fillColor;
                                if (fill != FillSpecs.UNSPECIFIED) {
                                    fillColor = fill.color();
                                } else {
                                    fillColor = ColorValue.UNSPECIFIED;
                                }
                                ParagraphGroup.paintWithColor(paragraphs, canvas, fillColor, shadow, decoration, style);
                            }
                        } finally {
                            if (clip) {
                                canvas.restore();
                            }
                        }
                    }
                    yield UnitResult.INSTANCE;
                }
                case 8 -> {
                    PhotosRepository photosRepository = (PhotosRepository) this.arg0;
                    String string = (String) this.arg1;
                    Referrer referrer = (Referrer) this.arg2;
                    // Creates a photo source for the referrer and id, then wraps all three in a
                    // new tab logic object.
                    PhotoSource photoSource = photosRepository.sources.create(referrer, string);
                    yield new PhotosTabLogic(string, referrer, photoSource);
                }
                case 7 -> {
                    ScrollController scrollController = (ScrollController) this.arg0;
                    AnimationScope scope = (AnimationScope) this.arg1;
                    ScrollLayout scrollLayout = (ScrollLayout) this.arg2;
                    float delta = (Float) arg;
                    // The scroll direction is inverted unless the controller is reversed, so a
                    // delta of 10 is dispatched as -10 by default.
                    float polarity = -1.0F;
                    if (scrollController.isReversed) {
                        polarity = 1.0F;
                    }
                    float distance = polarity * delta;

                    ScrollMetrics metrics = scrollController.metrics;
                    // Converts the signed distance to an offset and applies the metrics' reversal
                    // before dispatching it through the layout's scroll scope.
                    long unTrackedOffset = metrics.reverseIfNeeded(metrics.toOffset(distance));
                    int source = ScrollSource.USER_INPUT ? 1 : 0;
                    ScrollMetrics layoutMetrics = scrollLayout.metrics;
                    // The consumed result is converted back and multiplied by the same polarity,
                    // so it is comparable with the original delta.
                    float leftOver = metrics.toFloat(metrics.reverseIfNeeded(
                            layoutMetrics.dispatchScroll(layoutMetrics.scrollScope, unTrackedOffset, source))) * polarity;

                    // Cancels the animation when less scroll was consumed than requested. For
                    // example, 4 consumed out of 10 cancels with a message naming both values.
                    if (Math.abs(leftOver) < Math.abs(delta)) {
                        SharedUtils.cancel(scope,
                                TextJoiner.concat("Scroll animation cancelled because scroll was not consumed (", leftOver, " < ",
                                        delta, ")"), null);
                    }

                    yield UnitResult.INSTANCE;
                }
                case 6 -> {
                    ChatViewModel viewModel = (ChatViewModel) this.arg0;
                    SuggestionContext aiRun = (SuggestionContext) this.arg1;
                    String message = (String) this.arg2;
                    Throwable throwable = (Throwable) arg;
                    // Only errors that carry a dialog produce a side effect. Every other throwable
                    // is ignored and the branch returns Unit.
                    if (throwable instanceof NetworkException.ErrorDialogException) {
                        viewModel.sideEffects.onNext(new ChatViewModel$SideEffect.ShowAiSuggestionDialog(
                                ((NetworkException.ErrorDialogException) throwable).getDialog(), aiRun, message));
                    }
                    yield UnitResult.INSTANCE;
                }
                case 5 -> {
                    StringPair[] pairs = new StringPair[1];
                    CallAction action = (CallAction) this.arg0;
                    CallService client = (CallService) this.arg1;
                    String payload = (String) this.arg2;
                    String baseUrl = (String) arg;
                    String id = action.getId();
                    // The request body always carries the action id. The message is added only
                    // when a payload was captured.
                    pairs[0] = new StringPair("action", id);
                    Map map = MapHelper.mapOf(pairs);
                    if (payload != null) {
                        map.put("message", payload);
                    }
                    // Posts to the base URL given as the argument and returns the pending request.
                    // The response is handed to the client's success handler only when the request
                    // succeeds.
                    SingleRequest post = client.http.post(baseUrl, map, CallResponse.class, null);
                    SuccessHandler handler = new SuccessHandler(client, (byte) 0);
                    yield post.doOnSuccess(new SuccessAction(handler, (byte) 28));
                }
                case 4 -> {
                    String id = (String) this.arg0;
                    TaskScope scope = (TaskScope) this.arg1;
                    ActionTarget actionTarget = (ActionTarget) this.arg2;
                    Dispatcher dispatcher = (Dispatcher) arg;
                    // Registers an action with the captured id on the dispatcher. Its handler runs
                    // in the captured scope and delivers to the action target.
                    ScopedHandler instance = new ScopedHandler(scope, actionTarget, (byte) 14);
                    KProperty[] syncAndFibers = PropertyHolder.PROPERTIES;
                    dispatcher.set(Keys.ACTION, new Action(id, instance));
                    yield UnitResult.INSTANCE;
                }
                case 3 -> {
                    Callback listener = (Callback) this.arg0;
                    MutableStateHolder valueState = (MutableStateHolder) this.arg1;
                    MutableStateHolder textState = (MutableStateHolder) this.arg2;
                    ValueChange value = (ValueChange) arg;
                    // The full value is always stored, but the listener fires only when the plain
                    // text differs from the previous text, so selection-only changes do not call
                    // it.
                    valueState.setValue(value);
                    boolean unchanged = Equality.areEqual((String) textState.getValue(), value.annotatedText.text);
                    StyledText annotatedText = value.annotatedText;
                    textState.setValue(annotatedText.text);
                    if (!unchanged) {
                        listener.invoke(annotatedText.text);
                    }
                    yield UnitResult.INSTANCE;
                }
                case 2 -> {
                    ComposeViewHolder view = (ComposeViewFactoryHolder) this.arg0;
                    LayoutNode layoutNode = (LayoutNode) this.arg1;
                    View child = (ComposeViewFactoryHolder) this.arg2;
                    DrawingCanvas scope = ((DrawingScope) arg).getDrawContext().getCanvas();
                    // Views marked GONE are not drawn at all.
                    if (view.view.getVisibility() != View.GONE) {
                        // isDrawing is true only while the child draws into the native canvas.
                        view.isDrawing = true;
                        Owner owner = layoutNode.n;
                        // The child is drawn only when the node's owner is an AndroidComposeView.
                        // For any other owner, only the flag is toggled.
                        AndroidComposeView composeView = owner instanceof AndroidComposeView ? (AndroidComposeView) owner : null;
                        if (composeView != null) {
                            Canvas nativeCanvas = CanvasInterop.toNativeCanvas(scope);
                            composeView.getAndroidViewsHandler$ui();
                            child.draw(nativeCanvas);
                        }
                        view.isDrawing = false;
                    }
                    yield UnitResult.INSTANCE;
                }
                case 1 -> {
                    Callback function = (Callback) this.arg0;
                    Fragment fragment = (Fragment) this.arg1;
                    Context viewContext = (Context) this.arg2;
                    View view = (View) arg;
                    // Passes the binding stored in the view's tag to the callback, cast to
                    // Binding.
                    Object bindingTag = view.getTag(R.id.binding_reference);
                    function.invoke((Binding) bindingTag);
                    ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
                    if (group != null) {
                        FragmentManager fragmentManager;
                        // Uses the fragment's child manager when available, otherwise the
                        // activity's manager when the context is a FragmentActivity, and null
                        // otherwise.
                        if (fragment == null || (fragmentManager = fragment.getChildFragmentManager()) == null) {
                            FragmentActivity activity = viewContext instanceof FragmentActivity ? (FragmentActivity) viewContext : null;
                            fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
                        }
                        // Only view groups have their children visited, each with the chosen
                        // fragment manager.
                        ViewGroups.forEachChild(group, new FragmentManagerLambda(fragmentManager, (byte) 10));
                    }
                    yield UnitResult.INSTANCE;
                }
                case 0 -> {
                    RequestContext callContext = (RequestContext) this.arg0;
                    RequestData attributes = (RequestData) this.arg1;
                    GMTDate date = (GMTDate) this.arg2;
                    HttpURLConnection connection = (HttpURLConnection) arg;
                    // Either call can throw IOException; it propagates unwrapped through the
                    // rethrow at the end of invoke.
                    int responseCode = connection.getResponseCode();
                    String message = connection.getResponseMessage();
                    StatusCode status;
                    // A server message builds a fresh status. Without one, a known code is reused
                    // and an unknown code gets the label "Unknown Status Code".
                    if (message != null) {
                        status = new StatusCode(responseCode, message);
                    } else {
                        StatusCode known = (StatusCode) StatusCode.BY_VALUE.get(responseCode);
                        status = known == null ? new StatusCode(responseCode, "Unknown Status Code") : known;
                    }
                    ByteChannel body;
                    // Responses with either of the two no-body status values get an empty channel,
                    // and the connection's streams are not opened.
                    if (ListUtils.listOf(new Integer[]{StatusCode.NO_BODY_PRIMARY.value, StatusCode.NO_BODY_SECONDARY.value})
                            .contains(responseCode)) {
                        body = ByteChannels.EMPTY;
                    } else {
                        BufferedInputStream content;
                        try {
                            InputStream inputStream = connection.getInputStream();
                            if (inputStream != null) {
                                // Streams that are already buffered are reused; others are wrapped
                                // in an 8192-byte buffer.
                                content = inputStream instanceof BufferedInputStream
                                        ? (BufferedInputStream) inputStream
                                        : new BufferedInputStream(inputStream, 8192);
                            } else {
                                content = null;
                            }
                        } catch (IOException e) {
                            // Error responses deliver their body through the error stream
                            InputStream errorStream = connection.getErrorStream();
                            if (errorStream != null) {
                                content = errorStream instanceof BufferedInputStream
                                        ? (BufferedInputStream) errorStream
                                        : new BufferedInputStream(errorStream, 8192);
                            } else {
                                content = null;
                            }
                        }
                        // A missing stream, whether normal or error, yields an empty body instead
                        // of null.
                        if (content != null) {
                            body = new StreamByteChannel(new InputSource(content), callContext);
                        } else {
                            body = ByteChannels.EMPTY;
                        }
                    }

                    // Copies the headers with lower-cased names, keeping each value list as
                    // returned.
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    LinkedHashMap headers2 = new LinkedHashMap<>(MapUtils.mapCapacity(headerFields.size()));
                    for (Map.Entry entry : headerFields.entrySet()) {
                        String key = (String) entry.getKey();
                        String lowered;
                        // HttpURLConnection reports the status line under a null key. It becomes
                        // an empty name here, and the blank filter below drops it.
                        if (key != null) {
                            Locale defaultLocale = Locale.getDefault();
                            lowered = key.toLowerCase(defaultLocale);
                        } else {
                            lowered = "";
                        }
                        headers2.put(lowered, entry.getValue());
                    }

                    // Keeps only headers whose names are not blank, in their original order.
                    Map filtered = new LinkedHashMap<>();
                    for (Map.Entry entry2 : (Set<Map.Entry>) headers2.entrySet()) {
                        if (!StringExtensions.isBlank((CharSequence) entry2.getKey())) {
                            filtered.put(entry2.getKey(), entry2.getValue());
                        }
                    }

                    ProtocolVersion version = ProtocolVersion.DEFAULT;
                    Headers headers = new Headers(true, filtered);
                    ResponseData response;
                    // Builds the response only when the flag attribute is absent. Otherwise it
                    // calls unsupported and returns null.
                    if (attributes.attributes.getOrNull(ResponseKeys.FLAG_KEY) == null) {
                        response = new ResponseData(status, date, headers, version, body, callContext);
                    } else {
                        Checks.unsupported();
                        response = null;
                    }
                    yield response;
                }
                default -> {
                    // Collects every scope observing the argument when the argument is in the
                    // changed set. The scopes are added to a list in collected, which is created
                    // on first use.
                    Set changed = (Set) this.arg0;
                    Lookup events = (Lookup) this.arg1;
                    ResultHolder collected = (ResultHolder) this.arg2;
                    if (changed.contains(arg)) {
                        Object scopes = events.scopes.get(arg);
                        if (scopes != null) {
                            // A value with several observers stores them in a scatter set. A
                            // single observer is stored directly, which is handled below.
                            if (scopes instanceof ScopeSet) {
                                ScatterSetBase set = (ScopeSet) scopes;
                                Object[] elements = set.elements;
                                long[] metadata = set.metadata;
                                // Each metadata long holds eight control bytes. lastIndex is
                                // length minus 2, so a length of 3 scans groups 0 and 1.
                                int lastIndex = metadata.length - 2;
                                // Walks the hash set's metadata groups, eight slots per long
                                if (lastIndex >= 0) {
                                    int groupIndex = 0;
                                    while (true) {
                                        long group = metadata[groupIndex];
                                        // Skips a group when the bitmask test reports all eight
                                        // control bytes empty, so only groups with possible
                                        // entries are walked.
                                        if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                            // Each group before the last scans 8 slots and the
                                            // last scans 7. At groupIndex == lastIndex the shifted
                                            // sign bit is 1, so slots is 8 - 1.
                                            int slots = 8 - (~(groupIndex - lastIndex) >>> 31);
                                            for (int slot = 0; slot < slots; slot++) {
                                                // A control byte below 128 has its high bit clear,
                                                // which marks a full slot. The next byte is shifted
                                                // down after each slot.
                                                if ((0xffL & group) < 128L) {
                                                    // The element index is the group number times eight
                                                    // plus the slot, so group 1, slot 3 reads
                                                    // elements[11].
                                                    ObservedScope scope = (ObservedScope) elements[(groupIndex << 3) + slot];
                                                    Object list = collected.value;
                                                    if (list == null) {
                                                        list = new ArrayList<>();
                                                        collected.value = list;
                                                    }
                                                    ((List) list).add(scope);
                                                }
                                                group >>= 8;
                                            }
                                            // Only the last group scans fewer than 8 slots, so
                                            // this ends the walk after it.
                                            if (slots != 8) {
                                                break;
                                            }
                                        }
                                        if (groupIndex == lastIndex) {
                                            break;
                                        }
                                        groupIndex++;
                                    }
                                }
                            } else {
                                // A single scope is added the same way, creating the shared list
                                // if this is the first hit.
                                ObservedScope scope = (ObservedScope) scopes;
                                Object list = collected.value;
                                if (list == null) {
                                    list = new ArrayList<>();
                                    collected.value = list;
                                }
                                ((List) list).add(scope);
                            }
                        }
                    }
                    yield UnitResult.INSTANCE;
                }
            };
        } catch (Throwable thrown) {
            // Rethrows the caught throwable as it is, so callers see the original exception type
            // rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the compiler treats any throwable as unchecked. The
     * method never returns; its return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
