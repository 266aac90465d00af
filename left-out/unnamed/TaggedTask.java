/*
 * Runs one deferred action picked by a one-byte tag, handing the stored payload to a private
 * static handler that casts it to the type it expects. A caller builds an instance with a payload
 * and a tag, then calls invoke, which switches on the tag and returns the handler's result.
 * Handlers that only cause side effects return UnitResult.INSTANCE; the others return what they
 * compute, such as a decoded drawable, a window size, a phone account handle or a referrer. The
 * two fields are fixed at construction, and any throwable from a handler, checked or not, leaves
 * invoke unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.ComposeViewAdapter;

import coil.compose.AsyncImagePainter;

import com.melvelor.R$id;
import com.melvelor.R$layout;
import com.melvelor.audiomessages.AudioRecorderView;
import com.melvelor.call.system.CallConnectionService;
import com.melvelor.call.system.CallTelecomManager;
import com.melvelor.communities.preview.logic.CommunityPreviewEvent$OnActionButtonClicked;
import com.melvelor.data.referrer.tracking.Referrer;
import com.melvelor.debug.prinoza.PrinoZaDebugActivity;
import com.melvelor.discover.ContactsFragment;
import com.melvelor.navigation.profiletab.ProfileTabViewModel;
import com.melvelor.navigation.profiletab.ui.ComposableSingletons$ProfileTabComposableKt;
import com.melvelor.pendingrequests.allrequests.domain.AllRequestsEvent$BackClicked;
import com.melvelor.pendingrequests.allrequests.presentation.AllRequestsActivity;
import com.melvelor.settings.notifications.logic.NotificationSettingsViewModel;
import com.melvelor.settings.notifications.ui.ComposableSingletons$NotificationSettingsScreenKt;
import com.melvelor.startup.AppStartupReporter;

import java.io.File;
import java.io.Serializable;
import java.util.Set;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

/**
 * Implements ClickCallback through invoke, so an instance can be stored and run later wherever
 * that callback type is accepted; the instance holds no state beyond its two fields.
 */
public final class TaggedTask implements ClickCallback {

    /**
     * Chooses the case in invoke; values 0 to 28 map to their own handlers and every other value,
     * negative bytes included, goes to the default case.
     */
    public final byte tag;
    /**
     * Untyped on purpose of the dispatch: each case casts it, so a payload that does not match its
     * tag fails with ClassCastException when invoke runs, not when the task is built.
     */
    public final Object payload;

    // Constructor taking the payload and the tag that selects the case
    public TaggedTask(Object o, byte t) {
        // Nothing checks that the tag and payload agree; the pairing is the caller's rule.
        this.tag = t;
        this.payload = o;
    }

    // Constructor for the chat file case (tag 20)
    public TaggedTask(com.melvelor.messages.conversation.ui.chat.ChatViewModel chatViewModel, File file) {
        // Chat viewModel is only used to distinguish this constructor of TaggedTask
        this.tag = (byte) 20;
        // The file alone is stored, so case 20 in invoke only sees the file and calls the static
        // ChatViewModel.processFile with it.
        this.payload = file;
    }

    @Override
    public final Object invoke() {
        // The try covers the whole switch so that checked exceptions thrown by decodeBitmap can
        // leave invoke, which declares none.
        try {
            switch (this.tag) {
                case 0: return onBackClicked((AllRequestsActivity) this.payload);
                case 1: return cancelScope((ChannelHolder) this.payload);
                case 2: return toggleState((ViewModelHolder) this.payload);
                case 3: return processViewState((ViewState) this.payload);
                case 4: return openConnection((FileOpenRequest) this.payload);
                case 5: return createValue((ValueFactory) this.payload);
                case 6: return clearCached((LazyHolder) this.payload);
                case 7: return updateTarget((ContentTarget) this.payload);
                case 8: return activityManager((AppStartupReporter) this.payload);
                case 9: return wrapArray((Object[]) this.payload);
                case 10: return painterState((AsyncImagePainter) this.payload);
                case 11: return scheduleRecorderAction((AudioRecorderView) this.payload);
                case 12: return inflateBinding((PrinoZaDebugActivity) this.payload);
                case 13: return runDialogAction((com.melvelor.prinoza.handler.DialogAction) this.payload);
                case 14: return failCast((ErrorHolder) this.payload);
                case 15: return castHelper((CastHelper) this.payload);
                case 16: return decodeBitmap((BitmapRequest) this.payload);
                case 17: return updateBitrate((BitrateUpdate) this.payload);
                case 18: return castedResult((CastedResult) this.payload);
                case 19: return phoneAccountHandle((CallTelecomManager) this.payload);
                case 20: return processChatFile((File) this.payload);
                case 21: return iterate((Iterable<?>) this.payload);
                case 22: return onActionButtonClicked((com.melvelor.communities.preview.logic.PreviewPresenter) this.payload);
                case 23: return notificationSettingsContent((NotificationSettingsViewModel) this.payload);
                case 24: return profileTabContent((ProfileTabViewModel) this.payload);
                case 25: return refreshPreview((ComposeViewAdapter) this.payload);
                case 26: return computeWindowSize((ViewHolderTarget) this.payload);
                case 27: return handshakeInfo((Handshake) this.payload);
                case 28: return openInMemory((CardViewBorder) this.payload);
                // Also reached by tag 29 and any unlisted value, so an unexpected tag surfaces as
                // a ClassCastException unless the payload happens to be a ContactsFragment.
                default: return readReferrer((ContactsFragment) this.payload);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw here only tells the compiler this
            // branch ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and the same throwable object, with
        // its own type and stack trace, propagates even though no checked exception is declared.
        throw (T) thrown;
    }

    private static Object cancelScope(ChannelHolder holder) {
        // Cancels the holder's scope with a null cause.
        ComposeUtils2.cancel(holder.scope, null);
        return UnitResult.INSTANCE;
    }

    private static Object toggleState(ViewModelHolder holder) {
        MutableStateHolder state = holder.toggleState;
        // Reads the boxed boolean, negates it and writes it back; unboxing requires that the state
        // never holds null.
        Boolean toggled = !(Boolean) ((MutableValueState) state).getValue();
        ((MutableValueState) state).setValue(toggled);
        return UnitResult.INSTANCE;
    }

    private static Object onBackClicked(AllRequestsActivity activity) {
        // Sends the back-click event through the view model's event callback; the activity itself
        // does nothing else here.
        AllRequestsActivity.Companion companion = AllRequestsActivity.Companion;
        ((Callback) activity.getViewModel().onEvent).invoke(AllRequestsEvent$BackClicked.INSTANCE);
        return UnitResult.INSTANCE;
    }

    private static Object processViewState(ViewState viewState) {
        Navigator.process(viewState);
        return UnitResult.INSTANCE;
    }

    private static Object openConnection(FileOpenRequest request) {
        // The driver opens the given file name; getClass then serves only as a null check, and the
        // cast requires the returned connection to be a DriverConnection.
        DatabaseConnection connection = request.driver.open(request.fileName);
        connection.getClass();
        DriverConnection driverConnection = (DriverConnection) connection;
        return new ConnectionWrapper(driverConnection);
    }

    private static Object createValue(ValueFactory factory) {
        return factory.create();
    }

    private static Object clearCached(LazyHolder holder) {
        // Only clears the reference; whatever reads the field next sees null.
        holder.cached = null;
        return UnitResult.INSTANCE;
    }

    private static Object updateTarget(ContentTarget target) {
        com.melvelor.MelvelorExtensions.update(target, true);
        return UnitResult.INSTANCE;
    }

    private static Object activityManager(AppStartupReporter reporter) {
        // Looks up the ActivityManager system service through the reporter's stored context.
        return (ActivityManager) reporter.context.getSystemService(ActivityManager.class);
    }

    private static Object wrapArray(Object[] values) {
        // Null check on the array before it is wrapped.
        values.getClass();
        return new ArrayWrapper(values);
    }

    private static Object painterState(AsyncImagePainter painter) {
        // Reads the painter's current state from its mutable state field s.
        return (PainterState) ((MutableValueState) painter.s).getValue();
    }

    private static Object scheduleRecorderAction(AudioRecorderView view) {
        int stable = AudioRecorderView.$stable;
        com.melvelor.audiomessages.RecordingState recordingState = view.recordingState;
        // Captures the recording state now and runs the action 200 ms later on the view's handler,
        // so the view must be attached to a window for getHandler to supply one.
        view.getHandler().postDelayed(new com.melvelor.audiomessages.DelayedRecorderAction(recordingState, view), 200L);
        return UnitResult.INSTANCE;
    }

    private static Object inflateBinding(PrinoZaDebugActivity activity) {
        PrinoZaDebugActivity.Companion companion = PrinoZaDebugActivity.Companion;
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root.
        View view = activity.getLayoutInflater()
                .inflate(R$layout.activity_backend_dialog_layout_test, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = R$id.prinoZaActivity;
        Button button = (Button) ViewLookup.findChildViewById(id, view);
        if (button != null) {
            id = R$id.buttonBottomSheetWithAvatarsFacet;
            Button button1 = (Button) ViewLookup.findChildViewById(id, view);
            if (button1 != null) {
                id = R$id.buttonConvoSuggestionFacet;
                Button button2 = (Button) ViewLookup.findChildViewById(id, view);
                if (button2 != null) {
                    id = R$id.buttonHelpdesk;
                    Button button3 = (Button) ViewLookup.findChildViewById(id, view);
                    if (button3 != null) {
                        id = R$id.buttonMissingEmail;
                        Button button4 = (Button) ViewLookup.findChildViewById(id, view);
                        if (button4 != null) {
                            id = R$id.buttonMissingPhoto;
                            Button button5 = (Button) ViewLookup.findChildViewById(id, view);
                            if (button5 != null) {
                                id = R$id.buttonMissingPhotoUser;
                                Button button6 = (Button) ViewLookup.findChildViewById(id, view);
                                if (button6 != null) {
                                    id = R$id.buttonPromptInputFacetBottomSheet;
                                    Button button7 = (Button) ViewLookup.findChildViewById(id, view);
                                    if (button7 != null) {
                                        id = R$id.buttonShowButtonsTest;
                                        Button button8 = (Button) ViewLookup.findChildViewById(id, view);
                                        if (button8 != null) {
                                            id = R$id.buttonTextInputFacetDialog;
                                            Button button9 = (Button) ViewLookup.findChildViewById(id, view);
                                            if (button9 != null) {
                                                id = R$id.buttonVerification;
                                                Button button10 = (Button) ViewLookup.findChildViewById(id, view);
                                                if (button10 != null) {
                                                    // The layout's root must be a FrameLayout; it
                                                    // becomes the binding's root.
                                                    FrameLayout root = (FrameLayout) view;
                                                    id = R$id.switchDismissible;
                                                    // The switch and the text view are only checked for
                                                    // presence; neither is kept in the binding.
                                                    if ((SwitchCompat) ViewLookup.findChildViewById(id, view) != null) {
                                                        id = R$id.toggleDismissable;
                                                        if ((TextView) ViewLookup.findChildViewById(id, view) != null) {
                                                            return new ActivityPrinoZaLayoutTestBinding(root, button,
                                                                    button1, button2, button3, button4, button5, button6,
                                                                    button7, button8, button9, button10);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // By now id holds the first child that was not found, and getResourceName turns it into a
        // readable resource name for the message.
        NullErrors.throwNpe("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    private static Object runDialogAction(com.melvelor.prinoza.handler.DialogAction action) {
        action.invoke();
        return UnitResult.INSTANCE;
    }

    private static Object failCast(ErrorHolder holder) {
        // Null-checks the held value, then always throws ClassCastException; this case never
        // returns a value.
        holder.value.getClass();
        throw new ClassCastException();
    }

    private static Object castHelper(CastHelper helper) {
        // Returns the payload itself.
        return helper;
    }

    private static Object decodeBitmap(BitmapRequest request) throws Throwable {
        // One Options object gathers bounds and mime type in the first pass and then carries
        // config, sampling and density settings into the final decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        DecodeOptions decodeOptions = request.options;
        BitmapSource source = request.source;
        ByteSource byteSource = source.source();
        // The capturing source records read failures in its exception field; the code checks that
        // field after each pass and rethrows it, so stream errors surface even when decodeStream
        // returns normally.
        ErrorCapturingSource capturingSource = new ErrorCapturingSource(byteSource);
        // Each early pass reads from a peek of this buffered source, leaving its bytes in place so
        // the final decode starts from the first byte.
        PeekableSource bufferedSource = new PeekableSource(capturingSource);
        // First pass reads only the bounds and mime type
        options.inJustDecodeBounds = true;
        PeekableSource boundsSource = bufferedSource.peek();
        BitmapFactory.decodeStream(new SourceInputStream(boundsSource, (byte) 3), null, options);
        Exception boundsError = capturingSource.exception;
        if (boundsError != null) {
            throw boundsError;
        }
        // Cleared so the final decode produces pixels rather than bounds only.
        options.inJustDecodeBounds = false;
        OrientationUtils orientationUtils = OrientationUtils.INSTANCE;
        String outMimeType = options.outMimeType;
        ExifPolicy policy = request.exifPolicy;
        orientationUtils.getClass();
        Set mimeTypes = ExifMimeTypes.SUPPORTED;
        // Ordinal 0 skips EXIF; ordinal 1 reads it only when the mime type is known and in
        // ExifMimeTypes.SUPPORTED; ordinal 2 always reads it; any other ordinal ends in
        // noBranchMatched.
        int ordinal = policy.ordinal();
        ExifData exifData;
        resolve: {
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Failures.noBranchMatched();
                        return null;
                    }
                } else if (outMimeType == null || !ExifMimeTypes.SUPPORTED.contains(outMimeType)) {
                    exifData = ExifData.NONE;
                    break resolve;
                }
                boolean debugEnabled = ExifReader.debugEnabled;
                PeekableSource exifSource = bufferedSource.peek();
                SourceInputStream exifInput = new SourceInputStream(exifSource, (byte) 3);
                ExifStream exifStream = new ExifStream(exifInput);
                ExifReader reader = new ExifReader(exifStream);
                ExifAttribute attribute = reader.getAttribute("Orientation");
                int orientation;
                // A missing Orientation attribute or one that fails to parse counts as 1, which is
                // neither mirrored nor rotated.
                if (attribute != null) {
                    try {
                        orientation = attribute.getIntValue(reader.byteOrder);
                    } catch (NumberFormatException e) {
                        orientation = 1;
                    }
                } else {
                    orientation = 1;
                }
                // EXIF orientations 2, 4, 5 and 7 are mirrored
                boolean flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                // The rotation is taken from the reader separately from the mirrored check above.
                int rotation = reader.getRotationDegrees();
                exifData = new ExifData(flipped, rotation);
            } else {
                exifData = ExifData.NONE;
            }
        }
        // Checked again because the EXIF pass also pulled bytes through the capturing source.
        Exception exifError = capturingSource.exception;
        if (exifError != null) {
            throw exifError;
        }
        options.inMutable = false;
        int sdk = Build.VERSION.SDK_INT;
        // Requested color spaces are applied only on API 26 and up; a null color space leaves the
        // default.
        if (sdk >= 26) {
            ColorSpace colorSpace = decodeOptions.colorSpace;
            if (colorSpace != null) {
                BitmapOptionsCompat.setColorSpace(options, colorSpace);
            }
        }
        boolean premultiplied = decodeOptions.premultipliedAlpha;
        Context context = decodeOptions.context;
        TargetSize size = decodeOptions.size;
        options.inPremultiplied = premultiplied;
        Bitmap.Config config = decodeOptions.config;
        boolean flipped = exifData.isFlipped;
        int rotation = exifData.rotationDegrees;
        // A flip or rotation is applied later by drawing into a new bitmap through a Canvas, so a
        // missing or hardware config is replaced with ARGB_8888 here.
        if ((flipped || rotation > 0) && (config == null || GraphicsUtils.isHardware(config))) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Only a JPEG decoded as ARGB_8888 drops to RGB_565, and only when the options allow it;
        // other formats keep their config.
        if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888
                && Checks.areEqual(options.outMimeType, "image/jpeg")) {
            config = Bitmap.Config.RGB_565;
        }
        // If the bounds pass reported RGBA_F16 on API 26 and up, that config is kept unless
        // HARDWARE was requested; otherwise the chosen config is used.
        options.inPreferredConfig = sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;
        BitmapSource.Metadata metadata = source.metadata();
        // A resource decoded at TargetSize.ORIGINAL is not subsampled; BitmapFactory scales it
        // from the resource's density to the display's density instead.
        if (metadata instanceof ResourceMetadata && Checks.areEqual(size, TargetSize.ORIGINAL)) {
            options.inSampleSize = 1;
            options.inScaled = true;
            options.inDensity = ((ResourceMetadata) metadata).density;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        } else {
            int outWidth = options.outWidth;
            // Non-positive bounds mean no usable size was read, so the decode runs unsampled and
            // unscaled.
            if (outWidth > 0) {
                int outHeight = options.outHeight;
                if (outHeight > 0) {
                    // Width and height swap for images rotated by a quarter turn
                    int srcWidth;
                    // For example a 4000x3000 image with rotation 90 is treated as 3000 wide and
                    // 4000 high, so the target is matched in upright orientation.
                    if (rotation != 90 && rotation != 270) {
                        srcWidth = outWidth;
                    } else {
                        srcWidth = outHeight;
                    }
                    int srcHeight = outWidth;
                    if (rotation != 90 && rotation != 270) {
                        srcHeight = outHeight;
                    }
                    ScaleMode scale = decodeOptions.scale;
                    TargetSize original = TargetSize.ORIGINAL;
                    int dstWidth;
                    if (Checks.areEqual(size, original)) {
                        dstWidth = srcWidth;
                    } else {
                        dstWidth = SizeUtils.toPx(size.width, scale);
                    }
                    int dstHeight;
                    if (Checks.areEqual(size, original)) {
                        dstHeight = srcHeight;
                    } else {
                        dstHeight = SizeUtils.toPx(size.height, scale);
                    }
                    int stable = DecodeUtils.$stable;
                    // Each ratio is rounded down to a power of two; for a 4000x3000 source and a
                    // 1000x1000 target, widthRatio is highestOneBit(4) = 4 and heightRatio is
                    // highestOneBit(3) = 2.
                    int widthRatio = Integer.highestOneBit(srcWidth / dstWidth);
                    int heightRatio = Integer.highestOneBit(srcHeight / dstHeight);
                    int scaleOrdinal = scale.ordinal();
                    int sampleSize;
                    // Ordinal 0 takes the smaller ratio, keeping both sides at or above the target
                    // (2 in the example gives 2000x1500); ordinal 1 takes the larger (4 gives
                    // 1000x750).
                    if (scaleOrdinal != 0) {
                        if (scaleOrdinal != 1) {
                            Failures.noBranchMatched();
                            return null;
                        }
                        sampleSize = Math.max(widthRatio, heightRatio);
                    } else {
                        sampleSize = Math.min(widthRatio, heightRatio);
                    }
                    // A source smaller than the target gives a ratio of 0, for example 500/1000 =
                    // 0 and highestOneBit(0) = 0, so it is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1;
                    }
                    options.inSampleSize = sampleSize;
                    double sample = sampleSize;
                    // The scale still needed after sampling: with sample 2 in the example,
                    // widthScale = 1000/2000 = 0.5 and heightScale = 1000/1500 ≈ 0.667.
                    double widthScale = dstWidth / (srcWidth / sample);
                    double heightScale = dstHeight / (srcHeight / sample);
                    int fitOrdinal = scale.ordinal();
                    double multiplier;
                    // Ordinal 0 takes the larger scale (0.667 above); ordinal 1 takes the smaller,
                    // so with sample 4 the scales are 1.0 and 1.333 and the multiplier is 1.0.
                    if (fitOrdinal != 0) {
                        if (fitOrdinal != 1) {
                            Failures.noBranchMatched();
                            return null;
                        }
                        multiplier = Math.min(widthScale, heightScale);
                    } else {
                        multiplier = Math.max(widthScale, heightScale);
                    }
                    // When inexact sizes are allowed the bitmap is never upscaled beyond its
                    // sampled size.
                    if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                        multiplier = 1.0;
                    }
                    boolean unscaled;
                    if (multiplier == 1.0) {
                        unscaled = true;
                    } else {
                        unscaled = false;
                    }
                    options.inScaled = !unscaled;
                    if (!unscaled) {
                        if (multiplier > 1.0) {
                            // The multiplier is expressed as inTargetDensity / inDensity with the
                            // larger side pinned at Integer.MAX_VALUE, which the literal
                            // 2.147483647E09 equals; a multiplier of 2 gives inDensity 1073741824,
                            // and 0.5 gives inTargetDensity 1073741824.
                            options.inDensity = MathUtils.roundToInt(2.147483647E09 / multiplier);
                            options.inTargetDensity = Integer.MAX_VALUE;
                        } else {
                            options.inDensity = Integer.MAX_VALUE;
                            options.inTargetDensity = MathUtils.roundToInt(2.147483647E09 * multiplier);
                        }
                    }
                } else {
                    options.inSampleSize = 1;
                    options.inScaled = false;
                }
            } else {
                options.inSampleSize = 1;
                options.inScaled = false;
            }
        }
        Bitmap bitmap;
        try {
            // The final decode reads the buffered source itself; if it throws, closeFinally closes
            // the source in light of that throwable and the throwable is rethrown.
            bitmap = BitmapFactory.decodeStream(new SourceInputStream(bufferedSource, (byte) 3), null, options);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(bufferedSource, e);
            }
        }
        // Closed on the normal path too; any error the source captured during the decode is then
        // rethrown.
        bufferedSource.close();
        Exception decodeError = capturingSource.exception;
        if (decodeError != null) {
            throw decodeError;
        }
        if (bitmap != null) {
            // Tags the bitmap with the display density so the drawable built from the same
            // resources treats it at that density.
            bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
            if (flipped || rotation > 0) {
                Matrix matrix = new Matrix();
                float centerX = bitmap.getWidth() / 2.0F;
                float centerY = bitmap.getHeight() / 2.0F;
                // The matrix mirrors first and then rotates, both about the bitmap's center; the
                // mapped bounds can then extend past the origin.
                if (flipped) {
                    matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation, centerX, centerY);
                }
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                RectF rect = new RectF(0.0F, 0.0F, width, height);
                matrix.mapRect(rect);
                float left = rect.left;
                // For a 100x50 bitmap rotated 90 degrees about (50, 25), the mapped rect spans x
                // 25 to 75 and y -25 to 75, so it is shifted by (-25, 25) to start at zero.
                if (left != 0.0F || rect.top != 0.0F) {
                    matrix.postTranslate(-left, -rect.top);
                }
                Bitmap transformed;
                // A quarter turn swaps the new bitmap's width and height; a bitmap with no config
                // gets ARGB_8888.
                if (rotation != 90 && rotation != 270) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    Bitmap.Config bitmapConfig = bitmap.getConfig();
                    transformed = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                            bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                } else {
                    int bitmapHeight = bitmap.getHeight();
                    int bitmapWidth = bitmap.getWidth();
                    Bitmap.Config bitmapConfig = bitmap.getConfig();
                    transformed = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                            bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                }
                new Canvas(transformed).drawBitmap(bitmap, matrix, OrientationUtils.PAINT);
                // The decoded bitmap is recycled once drawn, so only the transformed one is
                // returned.
                bitmap.recycle();
                bitmap = transformed;
            }
            Resources resources = context.getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Reported as sampled when the decode either subsampled or density-scaled the image.
            boolean sampled = options.inSampleSize > 1 || options.inScaled;
            return new DecodeResult(drawable, sampled);
        }
        Failures.illegalState("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
        return null;
    }

    private static Object updateBitrate(BitrateUpdate update) {
        // Forwards the new bitrate to the listener stored in the update.
        update.listener.onNewBitrate(update.bitrate);
        return UnitResult.INSTANCE;
    }

    private static Object castedResult(CastedResult result) {
        // Returns the payload itself.
        return result;
    }

    private static Object phoneAccountHandle(CallTelecomManager manager) {
        int stable = CallTelecomManager.$stable;
        Context context = manager.context;
        // Builds a handle that pairs the CallConnectionService component in the manager's context
        // with a fixed id string.
        ComponentName name = new ComponentName(context, CallConnectionService.class);
        return new PhoneAccountHandle(name, "com.pinkapp");
    }

    private static Object processChatFile(File file) {
        com.melvelor.messages.conversation.ui.chat.ChatViewModel.processFile(file);
        return UnitResult.INSTANCE;
    }

    private static Object iterate(Iterable<?> values) {
        // Each call returns a fresh iterator from the payload.
        return values.iterator();
    }

    /**
     * Sends the action-button event through the presenter's event callback.
     */
    private static Object onActionButtonClicked(com.melvelor.communities.preview.logic.PreviewPresenter presenter) {
        ((Callback) presenter.onEvent).invoke(CommunityPreviewEvent$OnActionButtonClicked.INSTANCE);
        return UnitResult.INSTANCE;
    }

    private static Object notificationSettingsContent(NotificationSettingsViewModel viewModel) {
        return ComposableSingletons$NotificationSettingsScreenKt.a(viewModel);
    }

    private static Object profileTabContent(ProfileTabViewModel viewModel) {
        return ComposableSingletons$ProfileTabComposableKt.m(viewModel);
    }

    private static Object refreshPreview(ComposeViewAdapter adapter) {
        int stable = ComposeViewAdapter.r;
        // The adapter's first child must exist and be a ComposeView; getClass null-checks it
        // before the cast.
        View parent = adapter.getChildAt(0);
        parent.getClass();
        UiComponent uiComponent = null;
        View child = ((ComposeView) parent).getChildAt(0);
        // The Compose view's first child is used only if it is a UiComponent, and is then treated
        // as an AndroidComposeView.
        if (child instanceof UiComponent) {
            uiComponent = (UiComponent) child;
        }
        if (uiComponent != null) {
            AndroidComposeView.p(((AndroidComposeView) uiComponent).getRoot());
        }

        ComposeRegistry.Companion.getClass();
        // The registry refresh runs whether or not a UI component was found.
        ComposeUtils.refresh();
        return UnitResult.INSTANCE;
    }

    private static Object computeWindowSize(ViewHolderTarget target) {
        Context context = null;
        Object found = null;
        View view = target.view;
        //noinspection ResultOfMethodCallIgnored
        DpState.Companion.getClass();
        if (!DpState.isEqual(0L, 0L)) {
            SizeCompanion sizeCompanion = SizeHolder.Companion;
            ScreenDensity density = ComposeUtils2.densityOf(view.getContext());
            sizeCompanion.getClass();
            long dpSize = density.pxToDp(ConstraintHelper.intSizeToSize(0L));
            return new SizeHolder(0L, dpSize);
        }
        Context viewContext = view.getContext();
        ContextWrapper wrapper;
        // Walk the wrapper chain up to the hosting Activity, InputMethodService or Application
        for (Context current = viewContext; current instanceof ContextWrapper; current = wrapper.getBaseContext()) {
            if (current instanceof Activity || current instanceof InputMethodService
                    || current instanceof Application) {
                context = current;
                found = context;
                break;
            }
            wrapper = (ContextWrapper) current;
            // Stops when a wrapper has no base context, leaving no host found.
            if (wrapper.getBaseContext() == null) {
                break;
            }
        }
        // With a host context, the maximum window bounds come from a calculator chosen by API
        // level: one for 34 and up, one for 30 to 33, and a base one below 30.
        if (found != null) {
            WindowMetricsSource.Companion.getClass();
            DensityCompat densityCompat = WindowDefaults.densityCompat;
            WindowConfig config = WindowDefaults.config;
            densityCompat.getClass();
            config.getClass();
            MetricsCalculators.Companion.getClass();
            int sdk = Build.VERSION.SDK_INT;
            WindowBounds bounds = (sdk >= 34 ? Api34MetricsCalculator.INSTANCE
                    : sdk >= 30 ? Api30MetricsCalculator.INSTANCE
                    : BaseMetricsCalculator.INSTANCE).computeMaximumWindowMetrics(context, config.mode).bounds;
            SizeCompanion sizeCompanion = SizeHolder.Companion;
            int width = bounds.toRect().width();
            // Width in the high 32 bits, height in the low 32 bits
            long pixelSize = bounds.toRect().height() & 0xffffffffL | (long) width << 32;
            DpStateCompanion dpStateCompanion = DpState.Companion;
            ScreenDensity density = ComposeUtils2.densityOf(context);
            sizeCompanion.getClass();
            long dpSize = density.pxToDp(ConstraintHelper.intSizeToSize(pixelSize));
            return new SizeHolder(pixelSize, dpSize);
        }
        // Without a host context the size comes from the configuration's screen size in dp,
        // converted to pixels with the view context's density.
        Configuration configuration = viewContext.getResources().getConfiguration();
        ScreenDensity density = ComposeUtils2.densityOf(viewContext);
        SizeCompanion sizeCompanion = SizeHolder.Companion;
        float screenWidthDp = configuration.screenWidthDp;
        DpValueCompanion dpValueCompanion = DpValue.Companion;
        long dpSize = GraphicsUtils.packSize(screenWidthDp, configuration.screenHeightDp);
        sizeCompanion.getClass();
        long pxSize = density.dpToPx(dpSize);
        // The pixel size holds two floats packed as bits, width high and height low; each is
        // unpacked and truncated toward zero to whole pixels before repacking as ints.
        int width = (int) Float.intBitsToFloat((int) (pxSize >> 32));
        long pixelSize = (int) Float.intBitsToFloat((int) (pxSize & 0xffffffffL)) & 0xffffffffL
                | (long) width << 32;
        DpStateCompanion dpStateCompanion = DpState.Companion;
        return new SizeHolder(pixelSize, dpSize);
    }

    private static Object handshakeInfo(Handshake handshake) {
        return ConnectPlan.b(handshake);
    }

    private static Object openInMemory(CardViewBorder driver) {
        return driver.open(":memory:");
    }

    private static Object readReferrer(ContactsFragment fragment) {
        ContactsFragment.Companion companion = ContactsFragment.Companion;
        Bundle arguments = fragment.getArguments();
        Referrer referrer;
        if (arguments != null) {
            Serializable serializable;
            // On API 33 and up the referrer is read through BundleReader; below that, the untyped
            // getSerializable is used and any value that is not a Referrer becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                serializable = BundleReader.getReferrer(arguments);
            } else {
                Serializable stored = arguments.getSerializable("referrer");
                serializable = (Referrer) (!(stored instanceof Referrer) ? null : stored);
            }
            referrer = (Referrer) serializable;
            if (referrer != null) {
                return referrer;
            }
        }
        // When the fragment has no arguments or no stored referrer, a new Referrer is built and
        // returned instead.
        referrer = new Referrer(null, 1, null);
        return referrer;
    }
}
