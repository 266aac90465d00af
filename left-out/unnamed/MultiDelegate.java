/*
 * Wraps one target object and, by the kind byte fixed at construction, adapts it to one of many
 * callback interfaces: forwarding ContentInfo queries, padding views for window insets, sizing a
 * collapsed floating action button, relaying web messages, timing submenu hovers, building media
 * track labels from resources, writing protobuf groups and building arc curve segments. Each
 * interface method casts target to the type it needs, so an instance must only be called through
 * the interface that matches the constructor that built it. Among the methods, only accept,
 * onApplyWindowInsets and toString switch on kind to pick between behaviours.
 */
package unnamed;

import android.content.ClipData;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.ViewUtils;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.Format;

import coil.compose.AsyncImagePainter;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pinkapp.R;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * Shared delegate; {@link #kind} selects which behaviour the wrapped {@link #target} provides.
 */
public final class MultiDelegate implements WebMessageListenerBoundaryInterface, ContentInfoSource,
        PaddingInsetsListener, MenuItemHoverListener, CollapsedSize, TypefaceApplier, ItemConsumer, SuspendBlock,
        SuccessContinuation, InsetsApplier, SingleResultObserver, ErrorReceiver, SubscriptionReceiver, Combiner {
    /**
     * Fixed per instance: the arc constructor sets 4, the writer constructor 13, the ContentInfo
     * constructor 17 and the Resources constructor 21, while the byte constructors take it from
     * the caller.
     */
    public final byte kind;
    /**
     * Held as Object and cast by each method, so calling a method that does not match the stored
     * type throws ClassCastException.
     */
    public Object target;

    /**
     * Builds one row of arc segments per interval between consecutive key times. times has one
     * more entry than there are intervals, points[i] holds interleaved x,y values at times[i], and
     * modes[i] picks the arc mode for interval i. Example: times {0, 0.5, 1} with points of length
     * 4 gives two rows of two ArcSegments each.
     */
    public MultiDelegate(int[] modes, float[] times, float[][] points) {
        kind = 4;
        int segmentCount = times.length - 1;
        ArcSegment[][] segments = new ArcSegment[segmentCount][];
        // flipMode remembers the last explicit arc direction so that mode 3 can alternate from it;
        // both it and mode start at 1.
        int flipMode = 1;
        int mode = 1;
        for (int i = 0; i < segmentCount; i++) {
            // 0 maps to 3, 1 and 2 set the direction directly, and 4 and 5 pass through. Any other
            // value leaves mode as it was for the previous interval.
            switch (modes[i]) {
                case 0:
                    mode = 3;
                    break;
                case 1:
                    flipMode = 1;
                    mode = flipMode;
                    break;
                case 2:
                    flipMode = 2;
                    mode = flipMode;
                    break;
                case 3:
                    // alternates between the two arc directions
                    if (flipMode != 1) {
                        flipMode = 1;
                    } else {
                        flipMode = 2;
                    }
                    // Starting from the initial flipMode of 1, three consecutive mode-3 entries
                    // yield 2, 1, 2; an earlier 1 or 2 entry also sets where the alternation
                    // starts.
                    mode = flipMode;
                    break;
                case 4:
                    mode = 4;
                    break;
                case 5:
                    mode = 5;
                    break;
                default:
                    break;
            }
            float[] startPoints = points[i];
            float[] endPoints = points[i + 1];
            float startTime = times[i];
            float endTime = times[i + 1];
            // Number of x,y pairs, rounded up, so a length of 4 gives 2; each entry reads indices
            // 2k and 2k+1 from both the start and end arrays.
            int pairCount = startPoints.length / 2 + startPoints.length % 2;
            ArcSegment[] row = new ArcSegment[pairCount];
            for (int pair = 0; pair < pairCount; pair++) {
                int x = pair * 2;
                int y = x + 1;
                row[pair] = new ArcSegment(mode, startTime, endTime, startPoints[x], startPoints[y], endPoints[x],
                        endPoints[y]);
            }
            segments[i] = row;
        }
        // target now holds an ArcSegment[][] indexed first by interval, then by coordinate pair.
        target = segments;
    }

    /**
     * The ContentInfo accessors (this one, getClip, getSource and unwrap) read the platform
     * ContentInfo passed to the kind 17 constructor.
     */
    @Override
    public int getFlags() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public void accept(Object value) {
        // Kind 27 appends the event to a concurrent queue held as target; every other kind
        // forwards the value to a ValueObserver.
        switch (kind) {
            case 27:
                {
                    PendingEvent event = (PendingEvent) value;
                    ((ConcurrentLinkedQueue) target).offer(event);
                    return;
                }
            default:
                ((ValueObserver) target).onNext(value);
                return;
        }
    }

    @Override
    public Object apply(Object accumulator, Object next) {
        Item item = (Item) next;
        ((PairAction) target).accept(accumulator, item);
        return accumulator;
    }

    @Override
    public ContentInfo unwrap() {
        return (ContentInfo) target;
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public Object await(SuspendContinuation continuation) {
        // Collects the painter's state holder as a flow, suspending through the given
        // continuation; the result is whatever the collector returns.
        StateHolder state = ((AsyncImagePainter) target).g;
        return Flows.collectFrom(new StateFlowWrapper(state, (byte) 0), continuation);
    }

    @Override
    public WindowInsetsCompat onApplyRelativeInsets(View view, WindowInsetsCompat insets, RelativePadding padding) {
        DockedToolbarLayout toolbar = (DockedToolbarLayout) this.target;
        Boolean bottomFlag = toolbar.b;
        Boolean topFlag = toolbar.a;
        // Both overrides set and both false means nothing is added, so the insets pass through
        // untouched.
        if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
            return insets;
        }
        Insets systemInsets = insets.impl.getInsets(655);
        int bottomInset = systemInsets.bottom;
        int topInset = systemInsets.top;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int defaultTop = DockedToolbarLayout.a(layoutParams, 48) && topFlag == null && toolbar.getFitsSystemWindows()
                ? topInset : 0;
        int defaultBottom = DockedToolbarLayout.a(layoutParams, 80) && bottomFlag == null
                && toolbar.getFitsSystemWindows() ? bottomInset : 0;
        int addedBottom = bottomFlag != null ? !bottomFlag.booleanValue() ? 0 : bottomInset : defaultBottom;
        int addedTop = topFlag != null ? !topFlag.booleanValue() ? 0 : topInset : defaultTop;
        // The padding object is updated as well as read, so its top and bottom keep the added
        // inset. Example: topFlag true, a top inset of 24 and padding.top of 8 give a top padding
        // of 32.
        int top = padding.top += addedTop;
        int bottom = padding.bottom += addedBottom;
        view.setPaddingRelative(padding.start, top, padding.end, bottom);
        return insets;
    }

    /**
     * Builds a language label from the format's language shown in the display locale with its
     * first code point uppercased, then joins role labels onto it. A missing language or "und"
     * gives no display name, and an empty result falls back to the format's label, then to "".
     */
    public String describeLanguage(Format format) {
        String language = format.language;
        String label = format.label;
        String displayName;
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale locale = Locale.forLanguageTag(language);
            // reading the field makes sure the utility class is initialized
            String platformInfo = MediaUtil.platformInfo;
            Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                // offsetByCodePoints throws for a name with no code point; the name is then kept
                // as it is.
                try {
                    // capitalize the first code point
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale)
                            + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException e) {}
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        String joined = joinItems(displayName, describeRoles(format));
        // Example: a language with the commentary role gives its display name joined with the
        // commentary string, while no language and no roles returns the label, or "" if the label
        // is empty too.
        return TextUtils.isEmpty(joined) ? TextUtils.isEmpty(label) ? "" : label : joined;
    }

    /**
     * The collapsed size serves as both height and width, giving a square collapsed button; start
     * and end padding both use the collapsed padding.
     */
    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public String[] getSupportedFeatures() {
        // Reports web message listener support as the single supported feature.
        return new String[]{"WEB_MESSAGE_LISTENER"};
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        return new ViewGroup.LayoutParams(button.getCollapsedSize(), button.getCollapsedSize());
    }

    /**
     * Adds role strings in a fixed order: alternate (bit 2), supplementary (4), commentary (8),
     * then closed captions when either bit of 0x440 is set. Example: roleFlags 0x0C gives
     * supplementary joined with commentary.
     */
    public String describeRoles(Format format) {
        Resources resources = (Resources) this.target;
        int roleFlags = format.roleFlags;
        String roles;
        if ((roleFlags & 2) != 0) {
            roles = resources.getString(R.string.exo_track_role_alternate);
        } else {
            roles = "";
        }
        if ((roleFlags & 4) != 0) {
            roles = joinItems(roles, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            roles = joinItems(roles, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 0x440) != 0) {
            return joinItems(roles, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return roles;
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        TextLayoutHelper helper = (TextLayoutHelper) this.target;
        if (helper.updateTypeface(typeface)) {
            helper.recalculate(false);
        }
    }

    public void requireTarget() {
        // Throws NullPointerException when target is null, and the cast fails for a target of
        // another type.
        Objects.requireNonNull((ComponentRef) target);
    }

    /**
     * Takes the track type from the sample MIME type. When that is unknown (-1), it infers one: a
     * video codec means video (2), otherwise an audio codec means audio (1), otherwise a known
     * dimension means video, a known channel count or sample rate means audio, and with none of
     * these it stays unknown. Video names join roles, resolution and bitrate, audio names join
     * language, channel layout and bitrate, and other types use the language label.
     */
    public String getTrackName(Format format) {
        Resources resources = (Resources) this.target;
        String mimeType = format.sampleMimeType;
        int bitrate = format.bitrate;
        int channelCount = format.channelCount;
        int height = format.height;
        int width = format.width;
        String codecs = format.codecs;
        int trackType = MimeTypeUtil.trackTypeOf(mimeType);
        if (trackType == -1) {
            // infer the track type from the codecs, then from the dimensions and audio properties
            String videoMimeType = null;
            if (codecs != null) {
                String[] codecList;
                if (TextUtils.isEmpty(codecs)) {
                    codecList = new String[0];
                } else {
                    // Splits on commas with any surrounding whitespace, and the -1 limit keeps
                    // empty entries; "a, b" gives two codecs.
                    codecList = codecs.trim().split("(\\s*,\\s*)", -1);
                }
                for (String codec : codecList) {
                    String mediaType = MimeTypeUtil.mediaMimeTypeOf(codec);
                    if (mediaType != null && MimeTypeUtil.isVideo(mediaType)) {
                        videoMimeType = mediaType;
                        break;
                    }
                }
            }
            if (videoMimeType == null) {
                String audioMimeType = null;
                if (codecs != null) {
                    String[] codecList;
                    if (TextUtils.isEmpty(codecs)) {
                        codecList = new String[0];
                    } else {
                        codecList = codecs.trim().split("(\\s*,\\s*)", -1);
                    }
                    for (String codec : codecList) {
                        String mediaType = MimeTypeUtil.mediaMimeTypeOf(codec);
                        if (mediaType != null && MimeTypeUtil.isAudio(mediaType)) {
                            audioMimeType = mediaType;
                            break;
                        }
                    }
                }
                if (audioMimeType == null) {
                    // A known width or height means video even when channel count or sample rate
                    // are set as well.
                    if (width != -1 || height != -1) {
                        trackType = 2;
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1;
                    } else {
                        trackType = 1;
                    }
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 2;
            }
        }
        String name;
        if (trackType == 2) {
            // Bitrate is in bits per second and is shown in megabits, so 2500000 becomes 2.5
            // before formatting. Resolution is shown only when both dimensions are known.
            name = joinItems(describeRoles(format),
                    width != -1 && height != -1
                    ? resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(height))
                    : "",
                    bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1E06F)) : "");
        } else if (trackType == 1) {
            String channelText;
            // Counts map to mono (1), stereo (2), 5.1 (6 or 7) and 7.1 (8), with generic surround
            // for 3 to 5 or above 8, and no text for unknown or zero.
            if (channelCount == -1 || channelCount < 1) {
                channelText = "";
            } else if (channelCount == 1) {
                channelText = resources.getString(R.string.exo_track_mono);
            } else if (channelCount == 2) {
                channelText = resources.getString(R.string.exo_track_stereo);
            } else if (channelCount == 6 || channelCount == 7) {
                channelText = resources.getString(R.string.exo_track_surround_5_point_1);
            } else if (channelCount == 8) {
                channelText = resources.getString(R.string.exo_track_surround_7_point_1);
            } else {
                channelText = resources.getString(R.string.exo_track_surround);
            }
            name = joinItems(describeLanguage(format), channelText,
                    bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1E06F)) : "");
        } else {
            name = describeLanguage(format);
        }
        // An empty name falls back to an unknown-name string carrying the raw language tag, or to
        // a plain unknown string when the language is null or blank.
        if (!name.isEmpty()) {
            return name;
        }
        String language = format.language;
        if (language != null && !language.trim().isEmpty()) {
            return resources.getString(R.string.exo_track_unknown_name, language);
        }
        return resources.getString(R.string.exo_track_unknown);
    }

    /**
     * Joins non-empty items pairwise through the list format resource, so a, b, c become
     * list(list(a, b), c). Empty items are skipped, all-empty input gives "", and a null item
     * throws on isEmpty.
     */
    public String joinItems(String... items) {
        String joined = "";
        for (String item : items) {
            if (!item.isEmpty()) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item;
                } else {
                    joined = ((Resources) target).getString(R.string.exo_item_list, joined, item);
                }
            }
        }
        return joined;
    }

    /**
     * Writes the message as a group: a start tag, then its fields through the writer's adapter,
     * then an end tag with the same field number.
     */
    public void writeGroup(int fieldNumber, Object value, MessageSchema schema) {
        CodedWriter writer = (CodedWriter) this.target;
        ProtoMessage message = (ProtoMessage) value;
        // start-group and end-group wire types
        writer.writeTag(fieldNumber, 3);
        schema.writeTo(message, writer.adapter);
        writer.writeTag(fieldNumber, 4);
    }

    /**
     * The CompletionObserver adapters pass errors and subscriptions through unchanged; onSuccess
     * drops its value and signals completion.
     */
    @Override
    public void onError(Throwable e) {
        ((CompletionObserver) target).onError(e);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItem item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler hoverHandler = popup.hoverHandler;
        // A null token removes all callbacks and messages, not just those for this menu.
        hoverHandler.removeCallbacksAndMessages(null);
        ArrayList shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == ((ShownMenu) shownMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        // A hover in a menu that is not among the shown menus schedules nothing.
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        // The menu shown right after the hovered one, or null when the hovered menu is last.
        ShownMenu nextMenu = nextIndex < shownMenus.size() ? (ShownMenu) shownMenus.get(nextIndex) : null;
        hoverHandler.postAtTime(new SubmenuHoverTask(this, nextMenu, item, menu, (byte) 0), menu,
                SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only the callbacks posted with this menu as token, leaving tasks for other menus
     * pending.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem item) {
        ((CascadingPopup) target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Turns the raw boundary handlers into typed proxies: data and ports become a WebMessageData,
     * and the reply handler becomes a ReplyProxy obtained through the reply boundary's
     * getOrCreatePeer. The result is then forwarded to the WebMessageCallback held as target.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler handler, Uri uri, boolean isMainFrame,
            InvocationHandler replyHandler) {
        WebMessageBoundaryInterface messageBoundary = (WebMessageBoundaryInterface) BoundaryProxies.create(
                WebMessageBoundaryInterface.class, handler);
        String data = messageBoundary.getData();
        InvocationHandler[] ports = messageBoundary.getPorts();
        MessagePort[] messagePorts = new MessagePort[ports.length];
        // Each port handler gets its own MessagePortImpl wrapping a port boundary proxy; an empty
        // port array gives an empty array.
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler portHandler = ports[i];
            MessagePortImpl port = new MessagePortImpl();
            port.boundary = (WebMessagePortBoundaryInterface) BoundaryProxies.create(
                    WebMessagePortBoundaryInterface.class, portHandler);
            messagePorts[i] = port;
        }
        WebMessageData message = new WebMessageData(data, messagePorts);
        IsomorphicObjectBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface) BoundaryProxies.create(
                JsReplyProxyBoundaryInterface.class, replyHandler);
        ReplyProxy replyProxy = (ReplyProxy) replyBoundary.getOrCreatePeer(new PeerFactory(replyBoundary, (byte) 2));
        ((WebMessageCallback) target).onPostMessage(view, message, uri, isMainFrame, replyProxy);
    }

    @Override
    public void onSubscribe(Cancellable subscription) {
        ((CompletionObserver) target).onSubscribe(subscription);
    }

    @Override
    public void onSuccess(Object value) {
        ((CompletionObserver) target).onComplete();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 3 adjusts the action mode view and may drop the top inset before dispatch; any
        // other kind hands the insets to a CoordinatorLayout.
        switch (kind) {
            case 3:
                {
                    int originalTop = insets.getSystemWindowInsetTop();
                    DelegateImpl delegate = (DelegateImpl) this.target;
                    int newTop = insets.getSystemWindowInsetTop();
                    View modeView = delegate.actionModeView;
                    // Only an action mode view with margin layout params is adjusted, and only
                    // while it is shown; otherwise the top inset stays as it was.
                    if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams =
                                (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
                        boolean marginsChanged = false;
                        if (delegate.actionModeView.isShown()) {
                            // The two scratch rectangles are created together on first use and
                            // reused on later passes.
                            if (delegate.tempInsets == null) {
                                delegate.tempInsets = new Rect();
                                delegate.tempLocalInsets = new Rect();
                            }
                            Rect insetsRect = delegate.tempInsets;
                            Rect localInsets = delegate.tempLocalInsets;
                            insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                            Insets systemBars = insets.impl.getInsets(2);
                            ViewUtils.computeFitSystemWindows(delegate.subDecor, insetsRect, localInsets);
                            // Margins are the share of the system bar insets that the sub-decor
                            // has not already consumed, clamped at zero. Example: a
                            // systemBars.left of 48 with a localInsets.left of 0 gives a left
                            // margin of 48.
                            Insets margins = Insets.of(Math.max(0, systemBars.left - localInsets.left),
                                    Math.max(0, systemBars.top - localInsets.top),
                                    Math.max(0, systemBars.right - localInsets.right),
                                    Math.max(0, systemBars.bottom - localInsets.bottom));
                            int rightMargin = margins.right;
                            int leftMargin = margins.left;
                            // Layout params are reapplied only when a side margin changed, which
                            // avoids a layout pass on every inset dispatch.
                            if (layoutParams.leftMargin != leftMargin || layoutParams.rightMargin != rightMargin) {
                                layoutParams.leftMargin = leftMargin;
                                layoutParams.rightMargin = rightMargin;
                                marginsChanged = true;
                            }
                            // Side padding is the inset minus the margin already applied, so the
                            // two together cover the inset exactly once; bottom padding stays 0.
                            delegate.actionModeView.setPaddingForInsets(insetsRect.left - leftMargin, insetsRect.top,
                                    insetsRect.right - rightMargin, 0);
                            // Without an overlay action mode, the shown view absorbs the top
                            // inset, so content below sees a top of 0.
                            if (!delegate.overlayActionMode && insetsRect.top > 0) {
                                newTop = 0;
                            }
                        }
                        if (marginsChanged) {
                            delegate.actionModeView.setLayoutParams(layoutParams);
                        }
                    }
                    // A new WindowInsetsCompat is built only when the top changed; left, right and
                    // bottom are copied as they are.
                    if (originalTop != newTop) {
                        int left = insets.getSystemWindowInsetLeft();
                        int right = insets.getSystemWindowInsetRight();
                        int bottom = insets.getSystemWindowInsetBottom();
                        WindowInsetsBuilder builder = new WindowInsetsBuilder(insets);
                        Insets replaced = Insets.of(left, newTop, right, bottom);
                        WindowInsetsBuilderImpl builderImpl = builder.impl;
                        builderImpl.setSystemWindowInsets(replaced);
                        insets = builderImpl.build();
                    }
                    return ViewCompatUtil.onApplyWindowInsets(view, insets);
                }
            default:
                {
                    // Insets equal to the stored ones are ignored. On a change the layout stores
                    // them, keeps drawing enabled when there is a top inset or a background, and
                    // requests layout.
                    InsetsImpl impl = insets.impl;
                    CoordinatorLayout layout = (CoordinatorLayout) this.target;
                    if (!Objects.equals(layout.n, insets)) {
                        layout.n = insets;
                        boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
                        layout.o = hasTopInset;
                        layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
                        if (!impl.isConsumed()) {
                            int childCount = layout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View child = layout.getChildAt(i);
                                WeakHashMap animatorMap = ViewCompatUtil.animatorMap;
                                if (child.getFitsSystemWindows()
                                        && ((androidx.coordinatorlayout.widget.c) child.getLayoutParams()).a != null
                                        && impl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                        layout.requestLayout();
                    }
                    return insets;
                }
        }
    }

    @Override
    public Task then(Object value) {
        AppSettings settings = (AppSettings) value;
        StartupTaskHolder holder = (StartupTaskHolder) this.target;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        CrashlyticsController controller = (CrashlyticsController) holder.controller;
        ReportFilter defaultFilter = CrashlyticsController.defaultFilter;
        controller.finishStartup();
        controller.reportSender.sendReports(null, controller.worker.executor);
        // trySetResult does not throw if the task already completed, so repeated startup paths
        // stay harmless.
        controller.unsentReportsTask.trySetResult(null);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        // Only kind 17 shows the wrapped ContentInfo; every other kind uses the default Object
        // text.
        switch (kind) {
            case 17:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Only kind 6 gets a starting target, an empty AtomicReference; other kinds leave target null.
     */
    public MultiDelegate(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                target = new AtomicReference<>(null);
                return;
            default:
                return;
        }
    }

    /**
     * Links the writer and this delegate both ways: the writer's adapter points back here, and
     * writeGroup passes that adapter to the schema for nested messages.
     */
    public MultiDelegate(CodedWriter writer) {
        kind = 13;
        Checks.checkNotNull(writer, "output");
        this.target = writer;
        writer.adapter = this;
    }

    /**
     * Resources supply every label string used by the track naming methods.
     */
    public MultiDelegate(Resources resources) {
        kind = 21;
        Objects.requireNonNull(resources);
        this.target = resources;
    }

    /**
     * General form used by kinds whose target is set up elsewhere, including the adapters that
     * switch on kind.
     */
    public MultiDelegate(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 17 wraps a platform ContentInfo, and a null info is rejected before it is stored.
     */
    public MultiDelegate(ContentInfo info) {
        kind = 17;
        Objects.requireNonNull(info);
        target = (ContentInfo) info;
    }
}
