/*
 * Groups unrelated static helpers together with the schema callbacks of one database table. The
 * plain-data helpers filter positive numbers, parse hex colors, measure and decode UTF-8, multiply
 * packed float pairs, search byte segments and splice arrays. The composable functions draw a
 * sign-up consent screen, tab rows, toggle and settings rows, badges and a selection handle. Each
 * one takes the shared ComposerState and a changed bitmask, pairs every group it opens with an end
 * call, and registers a restart lambda. The cursor helpers ask emoji support for a boundary before
 * falling back to BreakIterator, and the instance methods create the events table and check that
 * its live shape matches the expected columns.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.internal.play_billing.zzjz;
import com.melvelor.compose.components.TabStyle;
import com.melvelor.data.BackendColor;
import com.melvelor.data.SubscriptionBadge;
import com.melvelor.icon.MelvelorIcon;
import com.melvelor.signup.sensitiveinfo.logic.SignUpSensitiveInfoConsentState$Loaded;
import com.pinkapp.R;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.text.BreakIterator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The static helpers need no instance. The instance methods and abstract hooks at the end describe
 * one database table, and a subclass has to supply the hooks.
 */
public abstract class AppHelpers {
    // Returns the value when it is a positive Float or Integer, otherwise null.
    public static final Object positiveValueOrNull(Object value) {
        if (value == null) {
            return null;
        }
        // Only Float and Integer are accepted. A Long or Double such as 5L reaches the
        // unknown-type branch and yields null even when positive.
        if (value instanceof Float) {
            if (((Number) value).floatValue() <= 0.0F) {
                return null;
            }
        } else {
            if (!(value instanceof Integer)) {
                MessageFormats.concat("[USERCENTRICS] error when parsing optional value ", value, " - reason: unknown type");
                return null;
            }
            // Zero counts as absent, so 0 and -3 both give null. A positive 3 returns the same
            // boxed object that was passed in.
            if (((Number) value).intValue() <= 0) {
                return null;
            }
        }
        return value;
    }

    /**
     * Returns null for null or blank input, and otherwise the ARGB int from Color.parseColor,
     * adding a leading '#' when it is missing: "FF0000" is parsed as "#FF0000", and "#80FF0000" is
     * used as given. Any parse failure is rethrown as IllegalArgumentException whose message
     * carries the input and whose cause is the original exception.
     */
    public static final Integer parseHexColor(String hex) {
        if (hex != null && !StringExtensions.isBlank(hex)) {
            try {
                return StringUtils.startsWith(hex, "#", false) ? Color.parseColor(hex) : Color.parseColor("#".concat(hex));
            } catch (Exception e) {
                throw new IllegalArgumentException(ComposeHelpers.concat("[USERCENTRICS] error when parsing color with HEX<", hex, ">"),
                        e);
            }
        }
        return null;
    }

    /**
     * Drains the reader into a string in chunks of up to 8192 chars until read returns -1; a read
     * of 0 chars just loops again. The reader is not closed here. An IOException propagates, and
     * the text read so far is lost.
     */
    public static final String readAllText(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] buffer = new char[8192];
        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
            stringWriter.write(buffer, 0, read);
        }
        String text = stringWriter.toString();
        return text;
    }

    /**
     * Builds a new array two slots shorter without the pair at index and index + 1. The first copy
     * takes the elements before index, and the second moves the tail after the pair so it starts
     * at index in the result. For [a,b,c,d,e] and index 1 the result is [a,d,e]. The source is
     * left as it was, and a source shorter than two gives a negative array size.
     */
    public static final Object[] removeTwoElements(int index, Object[] source) {
        Object[] result = new Object[source.length - 2];
        ArrayCopies.copyIntoDefault(source, 0, result, index, 6);
        ArrayCopies.copyInto(source, index, result, index + 2, source.length);
        return result;
    }

    /**
     * Same approach with a gap of one: the result is one slot shorter and drops the element at
     * index, so [a,b,c] with index 2 gives [a,b]. An empty source gives a negative array size.
     */
    public static final Object[] removeElement(int index, Object[] source) {
        Object[] result = new Object[source.length - 1];
        ArrayCopies.copyIntoDefault(source, 0, result, index, 6);
        ArrayCopies.copyInto(source, index, result, index + 1, source.length);
        return result;
    }

    /**
     * Refuses a context that already holds an element under JobKeys.key and reports it through
     * ContextErrors.fail, because the completable's lifecycle belongs to its Disposable rather
     * than to a job. Otherwise the block is wrapped in a CompletableCoroutine bound to the global
     * scope holder and the given context, and is handed to RxCompletable.create.
     */
    public static final RxCompletable toCompletable(ContextElements context, SuspendBlock block) {
        if (context.get(JobKeys.key) == null) {
            GlobalScopeHolder scope = GlobalScopeHolder.instance;
            return RxCompletable.create(new CompletableCoroutine(scope, context, block));
        }
        ContextErrors.fail(context,
                "Completable context cannot contain job in it. Its lifecycle should be managed via Disposable handle. Had ");
        return null;
    }

    // Number of bytes the string takes when encoded as UTF-8.
    public static long utf8Length(String text) {
        int length = text.length();
        long byteCount = 0L;
        if (length >= 0) {
            if (length <= text.length()) {
                int index = 0;
                while (index < length) {
                    char current = text.charAt(index);
                    // A char below 128 takes one byte, below 2048 two bytes, and any other
                    // non-surrogate char three: "aé€" gives 1 + 2 + 3 = 6.
                    if (current < 128) {
                        byteCount += 1L;
                    } else {
                        long charBytes;
                        if (current < 2048) {
                            charBytes = 2L;
                        } else {
                            // 55296..57343 is the surrogate range. A high surrogate (up to 56319)
                            // followed by a low one (56320..57343) forms one supplementary code
                            // point: it counts four bytes and consumes both chars, so the pair for
                            // U+1F600 adds 4. Any other surrogate, such as a lone low surrogate or
                            // a high surrogate at the end where next reads as 0, adds one byte and
                            // advances by one.
                            if (current >= 55296 && current <= 57343) {
                                int nextIndex = index + 1;
                                char next;
                                if (nextIndex < length) {
                                    next = text.charAt(nextIndex);
                                } else {
                                    next = (char) 0;
                                }
                                if (current <= 56319 && next >= 56320 && next <= 57343) {
                                    byteCount += 4L;
                                    index += 2;
                                    continue;
                                }
                                byteCount += 1L;
                                index = nextIndex;
                                continue;
                            }
                            charBytes = 3L;
                        }
                        byteCount += charBytes;
                    }
                    index++;
                }
                return byteCount;
            }
            StringBuilder builder = IndexMessages.builderWithLength(length, "endIndex > string.length: ", " > ");
            IndexErrors.failWithLength(text.length(), builder);
            return 0L;
        }
        IndexErrors.throwIndexError(IndexMessages.lengthMessage(length, "endIndex < beginIndex: ", " < 0"));
        return 0L;
    }

    // Multiplies two pairs of floats packed into longs, component by component.
    public static final long multiplyFloatPairs(long first, long second) {
        // Each long holds one float's raw bits in its high 32 bits and another in its low 32. The
        // halves are unpacked, multiplied pairwise and repacked, so first = (2.0, 3.0) and second
        // = (4.0, 0.5) give a long packing (8.0, 1.5).
        float firstHigh = Float.intBitsToFloat((int) (first >> 32));
        float high = Float.intBitsToFloat((int) (second >> 32)) * firstHigh;
        float firstLow = Float.intBitsToFloat((int) (first & 0xffffffffL));
        float low = Float.intBitsToFloat((int) (second & 0xffffffffL)) * firstLow;
        long highBits = Float.floatToRawIntBits(high);
        // The low bits are masked to 32 before the OR, because widening a negative float's int
        // bits sign-extends and would otherwise overwrite the high half.
        long packed = Float.floatToRawIntBits(low) & 0xffffffffL | highBits << 32;
        return packed;
    }

    /**
     * Always throws UnsupportedOperationException; no call returns normally.
     */
    public static final void preventInstantiation() {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds a log event from the action and the billing result, with a fixed second argument and
     * an unspecified broadcast action, then passes it with code to the sink. The sink must be a
     * BillingLogger, or the cast throws ClassCastException.
     */
    public static void reportBillingEvent(zzjs action, com.android.billingclient.api.b result, BillingEventSink sink, int code) {
        zzjl event = BillingLogs.createEvent(action, 29, result, null, zzjz.BROADCAST_ACTION_UNSPECIFIED);
        ((BillingLogger) sink).log(event, code);
    }

    /**
     * Draws the loaded consent step. A padded root column holds a weighted column (progress bar, a
     * scrolling title and subtitle block, the toggle row and an optional disclaimer) and, below
     * it, the centered continue button. Each parameter owns three bits of changed and dirty: 4
     * means changed, 2 means same, and bit 0 forces execution. With all four same and bit 0 clear,
     * dirty & 0x493 equals 2|16|128|1024 = 1170, so the body is skipped and the earlier output is
     * kept.
     */
    public static final void SignUpConsentContent(SignUpSensitiveInfoConsentState$Loaded loaded, ClickCallback onBack, ClickCallback onContinue,
            ValueCallback onToggle, ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(947350418);
        NodeApplier applier = state.applier;
        int dirty;
        if ((changed & 6) == 0) {
            // A slot is compared only when the caller left it undecided. Bit 8 chooses an identity
            // comparison instead of equality for loaded, and the caller's own bits are merged in.
            dirty = (((changed & 8) == 0 ? state.changed(loaded) : state.changedInstance(loaded)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changedInstance(onBack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= state.changedInstance(onContinue) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= state.changedInstance(onToggle) ? 2048 : 1024;
        }
        if (state.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierCompanion base = UiModifier.companion;
            UiModifier rootModifier = androidx.compose.foundation.layout.b.c(ModifierUtils.paddingDefaults(base, 16.0F, 16.0F, 16.0F, 0.0F, 8), 1.0F);
            VerticalArrangement top = Arrangements.top;
            HorizontalAlignment start = Alignments.start;
            ColumnMeasurePolicy rootPolicy = ColumnPolicies.columnMeasurePolicy(top, start, state, 0);
            int rootHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap rootLocals = state.currentLocalMap();
            UiModifier rootMaterialized = ModifierUtils.materialize(state, rootModifier);
            NodeConstructor constructor = androidx.compose.ui.node.a.b;
            // Every layout node needs an applier. A null one is reported through invalidApplier,
            // and execution never continues past this block.
            if (applier == null) {
                ModifierDecorations.invalidApplier();
                throw null;
            }
            // Each node is emitted in a fixed order: start a reusable node, create it while
            // inserting or reuse the existing one otherwise, then set measure policy, locals,
            // composite hash and modifier. A matching endGroup(true) closes the node later, and
            // breaking that pairing misaligns every group that follows.
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            NodeSetter setPolicy = androidx.compose.ui.node.a.g;
            ComposeNodeSetter.set(state, setPolicy, rootPolicy);
            NodeSetter setLocals = androidx.compose.ui.node.a.f;
            ComposeNodeSetter.set(state, setLocals, rootLocals);
            Integer rootHashValue = rootHash;
            NodeSetter setHash = androidx.compose.ui.node.a.j;
            ComposeNodeSetter.set(state, setHash, rootHashValue);
            NodeHashSetter applyHash = androidx.compose.ui.node.a.k;
            ComposeNodeSetter.applyHashSetter(state, applyHash);
            NodeSetter setModifier = androidx.compose.ui.node.a.d;
            ComposeNodeSetter.set(state, setModifier, rootMaterialized);
            ColumnScopeHelper column = ColumnScopeHelper.instance;
            // Weight 1 with fill on makes this column take all the height the continue button
            // leaves free.
            UiModifier headerModifier = column.weight(base, 1.0F, true);
            ColumnMeasurePolicy headerPolicy = ColumnPolicies.columnMeasurePolicy(top, start, state, 0);
            int headerHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap headerLocals = state.currentLocalMap();
            UiModifier headerMaterialized = ModifierUtils.materialize(state, headerModifier);
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, setPolicy, headerPolicy);
            ComposeNodeSetter.set(state, setLocals, headerLocals);
            ComposeHelpers.updateCompositeHash(headerHash, state, setHash, state, applyHash);
            ComposeNodeSetter.set(state, setModifier, headerMaterialized);
            // onBack's three bits (mask 0x70) are shifted left by 6 into 0x1c00, the slot of the
            // progress bar's fourth argument. The fixed 0x36 settles the two literal empty strings
            // before it.
            ComposeNodeSetter.ProgressBar("", "", loaded.getProgress(), onBack, null, false, state, dirty << 6 & 0x1c00 | 0x36, 48);
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.e(base, 12.0F));
            // Weight 1 without fill lets the text block stay as small as its content. It scrolls
            // with a remembered scroll state once the header column runs out of room.
            UiModifier contentModifier = ScrollSupport.verticalScroll(column.weight(base, 1.0F, false), ScrollSupport.rememberScrollState(state), true);
            ColumnMeasurePolicy contentPolicy = ColumnPolicies.columnMeasurePolicy(top, start, state, 0);
            int contentHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap contentLocals = state.currentLocalMap();
            UiModifier contentMaterialized = ModifierUtils.materialize(state, contentModifier);
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, setPolicy, contentPolicy);
            ComposeNodeSetter.set(state, setLocals, contentLocals);
            ComposeHelpers.updateCompositeHash(contentHash, state, setHash, state, applyHash);
            ComposeNodeSetter.set(state, setModifier, contentMaterialized);
            String title = loaded.getData().getTitle();
            String subtitleText = "";
            // A null title or subtitle becomes the empty string. Blank text then takes the empty
            // replace-group branch, and each branch opens its own group, so switching between
            // shown and hidden replaces only that group rather than shifting the ones after it.
            if (title == null) {
                title = "";
            }
            String subtitle = loaded.getData().getSubtitle();
            if (subtitle != null) {
                subtitleText = subtitle;
            }
            if (!StringExtensions.isBlank(title)) {
                state.startReplaceGroup(-92848471);
                // The title goes through TextMarkup.parse and is drawn as styled text in the
                // headline style. The subtitle below uses the body style at 0.7 onSurface alpha.
                StyledText styledTitle = TextMarkup.parse(title, 0L, state, 0, 2);
                DebugTextView.styledText(styledTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, MaterialColors.typography(state).headline,
                        state, 0, 0, 262142);
                state.endGroup(false);
            } else {
                state.startReplaceGroup(-92655310);
                state.endGroup(false);
            }
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.e(base, 8.0F));
            if (!StringExtensions.isBlank(subtitleText)) {
                state.startReplaceGroup(-92525978);
                TextStyleSpec bodyStyle = MaterialColors.typography(state).body;
                DebugTextView.text(subtitleText, null, ComposeColor.withAlpha(MaterialColors.colors(state).onSurface, 0.7F), 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, bodyStyle, state, 0, 0, 131066);
                state.endGroup(false);
            } else {
                state.startReplaceGroup(-92312078);
                state.endGroup(false);
            }
            // Closes the scrolling text node. The toggle row and disclaimer that follow sit in the
            // weighted column beneath it.
            state.endGroup(true);
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.e(base, 24.0F));
            // onToggle is the fourth argument both here and in ToggleRow, so dirty & 0x1c00
            // forwards its bits without shifting. ToggleRow receives no modifier.
            ToggleRow(loaded.getData().getToggleTitle(), loaded.getData().getToggleText(), loaded.isToggled(), onToggle, null, state,
                    dirty & 0x1c00);
            String disclaimer = loaded.getData().getDisclaimer();
            // The disclaimer appears only when it is non-empty, in the caption style at 0.5
            // onSurface alpha. It follows a 12 spacer that opens together with its group.
            if (disclaimer.length() > 0) {
                SpacerGroups.startGroupWithSpacer(state, 1816533172, base, 12.0F, state);
                ContentViews.richText(disclaimer,
                        TextStyleSpec.copy(MaterialColors.typography(state).caption, ComposeColor.withAlpha(MaterialColors.colors(state).onSurface, 0.5F), 0L,
                                null, null, null, 0L, null, 0, 0L, null, null, 16777214),
                        null, null, 0, state, 0, 28);
                state.endGroup(false);
            } else {
                state.startReplaceGroup(1816848380);
                state.endGroup(false);
            }
            // Closes the weighted column, so the continue button belongs to the root and is
            // centered horizontally. dirty >> 3 & 0x70 moves onContinue's bits from 0x380 to the
            // second slot, matching its position in the button call.
            state.endGroup(true);
            ComposableLambdaFactory.ContinueButton(loaded.getContinueButtonEnabled(), onContinue, column.align(base, Alignments.centerHorizontally),
                    state, dirty >> 3 & 0x70, 0);
            state.endGroup(true);
        } else {
            state.skipToGroupEnd();
        }
        // Stores a lambda holding the same arguments and the original changed flags, so a later
        // invalidation reruns only this function. When endRestartGroup returns null there is
        // nothing to store.
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeSignUpConsent(loaded, onBack, onContinue, onToggle, changed, (byte) 0);
        }
    }

    /**
     * Draws a pill-shaped tab clipped to a 50% rounded shape. It is filled primary with onPrimary
     * text when selected, and surface with onSurface text otherwise. Unlike the functions above,
     * every slot is compared through state.changed whatever the caller passed, and the result is
     * ORed with changed.
     */
    public static final void PrimaryTabContent(ViewHolderWrapper tab, boolean selected, TextStyleSpec textStyle, ClickCallback onClick,
            ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-1911390174);
        int dirty = changed | (state.changed(tab) ? 4 : 2) | (state.changed(selected) ? 32 : 16) | (state.changed(textStyle) ? 256 : 128)
                | (state.changedInstance(onClick) ? 2048 : 1024);
        if (state.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            long background;
            if (selected) {
                state.startReplaceGroup(1400051855);
                background = MaterialColors.colors(state).primary;
                state.endGroup(false);
            } else {
                if (selected) {
                    throw BranchErrors.noBranch(state, 1400050294, false);
                }
                state.startReplaceGroup(1400053357);
                background = MaterialColors.colors(state).surface;
                state.endGroup(false);
            }
            long textColor;
            if (selected) {
                state.startReplaceGroup(1400056232);
                textColor = MaterialColors.colors(state).onPrimary;
                state.endGroup(false);
            } else {
                if (selected) {
                    throw BranchErrors.noBranch(state, 1400054666, false);
                }
                state.startReplaceGroup(1400057512);
                textColor = MaterialColors.colors(state).onSurface;
                state.endGroup(false);
            }
            int hasIcon;
            if (tab.icon != null) {
                hasIcon = 1;
            } else {
                hasIcon = 0;
            }
            VerticalAlignment centerVertically = Alignments.centerVertically;
            ModifierCompanion base = UiModifier.companion;
            UiModifier backgroundModifier = ModifierDecorations.background(ModifierDecorations.clip(base, Shapes.roundedPercent(50)), background,
                    ColorShapes.rectangle);
            // The click wrapper is rebuilt only when onClick's slot reads 2048 (changed) or
            // nothing has been remembered yet. Otherwise the remembered wrapper is reused, so the
            // clickable modifier stays equal across recompositions.
            int clickChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object clickHandler = state.rememberedValue();
            remember: {
                if (clickChanged == 0) {
                    if (clickHandler != ComposerCompanion.empty) {
                        break remember;
                    }
                }
                clickHandler = new ClickHandlerWrapper(onClick, (byte) 12);
                state.updateRememberedValue(clickHandler);
            }
            UiModifier clickableModifier = androidx.compose.foundation.b.d(15, (ClickCallback) clickHandler, backgroundModifier, null, false);
            float startPadding;
            // With an icon the row uses tighter padding, 6 at the start and 7 at top and bottom,
            // and the title gets 6 start padding after the icon. Without one the start padding is
            // 16 and the vertical padding 8. The end padding is 16 either way.
            if (hasIcon != 0) {
                startPadding = 6.0F;
            } else {
                startPadding = 16.0F;
            }
            UiModifier paddedModifier = ModifierUtils.padding(clickableModifier, startPadding, hasIcon != 0 ? 7.0F : 8.0F, 16.0F,
                    hasIcon != 0 ? 7.0F : 8.0F);
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, state, 48);
            int hash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap locals = state.currentLocalMap();
            UiModifier materialized = ModifierUtils.materialize(state, paddedModifier);
            NodeConstructor constructor = androidx.compose.ui.node.a.b;
            if (state.applier == null) {
                ModifierDecorations.invalidApplier();
                throw null;
            }
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, androidx.compose.ui.node.a.g, rowPolicy);
            ComposeNodeSetter.set(state, androidx.compose.ui.node.a.f, locals);
            Integer hashValue = hash;
            ComposeNodeSetter.set(state, androidx.compose.ui.node.a.j, hashValue);
            ComposeNodeSetter.applyHashSetter(state, androidx.compose.ui.node.a.k);
            ComposeNodeSetter.set(state, androidx.compose.ui.node.a.d, materialized);
            if (hasIcon != 0) {
                state.startReplaceGroup(944824601);
                TabIcons.icon(tab.icon, state, 0);
                state.endGroup(false);
            } else {
                state.startReplaceGroup(944919740);
                state.endGroup(false);
            }
            // textStyle's bits (0x380) shifted left by 15 land in 0x1c00000, the text call's slot
            // for its style argument.
            DebugTextView.text(tab.title, ModifierUtils.paddingDefaults(base, hasIcon != 0 ? 6.0F : 0.0F, 0.0F, 0.0F, 0.0F, 14), textColor, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, state, 0, dirty << 15 & 0x1c00000, 131064);
            state.endGroup(true);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeTabContent(tab, selected, textStyle, onClick, changed, (byte) 0);
        }
    }

    /**
     * Outlined variant inside a 50% rounded clip with a border of width 1. When selected, the
     * border is accent over accent at 0.15 alpha; otherwise it is onSurface at 0.2 alpha over an
     * unspecified background. The text is padded 16 horizontally and 8 vertically inside the
     * clickable area and gets no explicit color, unlike the primary variant.
     */
    public static final void SecondaryTabContent(ViewHolderWrapper tab, boolean selected, TextStyleSpec textStyle, ClickCallback onClick,
            ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(1326196244);
        int dirty = changed | (state.changed(tab) ? 4 : 2) | (state.changed(selected) ? 32 : 16) | (state.changed(textStyle) ? 256 : 128)
                | (state.changedInstance(onClick) ? 2048 : 1024);
        int trueFlag = 1;
        if (state.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            long background;
            if (selected) {
                state.startReplaceGroup(-1130689689);
                background = ComposeColor.withAlpha(MaterialColors.colors(state).accent, 0.15F);
                state.endGroup(false);
            } else {
                if (selected) {
                    throw BranchErrors.noBranch(state, -1130691570, false);
                }
                state.startReplaceGroup(-1130688321);
                state.endGroup(false);
                background = ComposeColor.unspecified;
            }
            long borderColor;
            if (selected) {
                state.startReplaceGroup(-1130685379);
                borderColor = MaterialColors.colors(state).accent;
                state.endGroup(false);
            } else {
                if (selected) {
                    throw BranchErrors.noBranch(state, -1130686925, false);
                }
                state.startReplaceGroup(-1130683769);
                borderColor = ComposeColor.withAlpha(MaterialColors.colors(state).onSurface, 0.2F);
                state.endGroup(false);
            }
            String title = tab.title;
            UiModifier backgroundModifier = ModifierDecorations.background(ModifierDecorations.clip(UiModifier.companion, Shapes.roundedPercent(50)),
                    background, ColorShapes.rectangle);
            UiModifier borderModifier = ComposeHelpers2.border(backgroundModifier, 1.0F, borderColor, Shapes.roundedPercent(50));
            int clickChanged = (dirty & 0x1c00) != 2048 ? 0 : trueFlag;
            Object clickHandler = state.rememberedValue();
            remember: {
                if (clickChanged == 0) {
                    if (clickHandler != ComposerCompanion.empty) {
                        break remember;
                    }
                }
                clickHandler = new ClickHandlerWrapper(onClick, (byte) 13);
                state.updateRememberedValue(clickHandler);
            }
            DebugTextView.text(title,
                    ModifierUtils.paddingSymmetric(androidx.compose.foundation.b.d(15, (ClickCallback) clickHandler, borderModifier, null, false), 16.0F,
                            8.0F),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, state, 0, dirty << 15 & 0x1c00000, 131068);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeTabContent(tab, selected, textStyle, onClick, changed, (byte) 1);
        }
    }

    /**
     * Shows ModalHost with modalState and a composable lambda built from the three callbacks. Only
     * modalState's bits (dirty & 0xe) are forwarded, and 0x180 settles the lambda's slot.
     */
    public static final void ModalContainer(ModalState modalState, ClickCallback onBack, ClickCallback onContinue, ValueCallback onToggle,
            ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(1168594701);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? state.changed(modalState) : state.changedInstance(modalState)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changedInstance(onBack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= state.changedInstance(onContinue) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= state.changedInstance(onToggle) ? 2048 : 1024;
        }
        if (state.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModalHost.show(modalState, null,
                    ComposableLambdaFactory.composableLambda(2107770414, state, new ModalContentLambda(onBack, onContinue, onToggle, (byte) 5)), state,
                    dirty & 0xe | 0x180, 2);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeModal(modalState, onBack, onContinue, onToggle, changed, (byte) 29);
        }
    }

    /**
     * With one parameter the skip test is (dirty & 3) != 2: the body is skipped when badge reads
     * same (2) and bit 0 is clear. The icon is drawn on a 16-size circle filled with the badge's
     * background color, inset by 1.
     */
    public static final void SubscriptionBadgeIcon(SubscriptionBadge badge, ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(2056766907);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? state.changed(badge) : state.changedInstance(badge)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (state.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            MelvelorIcon icon = badge.getIcon();
            ModifierCompanion base = UiModifier.companion;
            ContentViews.icon(icon,
                    ModifierUtils.paddingAll(ModifierDecorations.background(androidx.compose.foundation.layout.b.k(base, 16.0F),
                            ColorUtils.colorOf(badge.getBackgroundColor(), 0L, state, BackendColor.$stable, 1), Shapes.circle), 1.0F),
                    0L, state, MelvelorIcon.$stable, 12);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeBadgeIcon(badge, changed, (byte) 23);
        }
    }

    /**
     * Chooses the tab body by style. Both primary sizes use PrimaryTabContent and Secondary uses
     * SecondaryTabContent, each with a text style from tabStyleColor, and any other value throws
     * through BranchErrors.noBranch. The style's change bit compares its ordinal.
     */
    public static final void TabItem(ViewHolderWrapper tab, boolean selected, TabStyle style, ClickCallback onClick, ComposerHandle composer,
            int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-948789920);
        int dirty = (state.changed(tab) ? 4 : 2) | changed | (state.changed(selected) ? 32 : 16) | (state.changed(style.ordinal()) ? 256 : 128)
                | (state.changedInstance(onClick) ? 2048 : 1024);
        if (state.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            switch (style) {
                case PrimarySmall:
                case PrimaryBig:
                    state.startReplaceGroup(-1254040962);
                    // Mask 0x1c7e forwards the tab, selected and onClick bits but drops the 0x380
                    // slot. The callee's third argument is a derived text style, whose change
                    // cannot be inferred from the style's bits.
                    PrimaryTabContent(tab, selected, tabStyleColor(style, state), onClick, state, dirty & 0x1c7e);
                    state.endGroup(false);
                    break;
                case Secondary:
                    state.startReplaceGroup(-1254035168);
                    SecondaryTabContent(tab, selected, tabStyleColor(style, state), onClick, state, dirty & 0x1c7e);
                    state.endGroup(false);
                    break;
                default:
                    throw BranchErrors.noBranch(state, -1254042354, false);
            }
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeTabItem(tab, selected, style, onClick, changed);
        }
    }

    /**
     * Runs a themed tab row lambda over the tabs and the selected tab. defaults has one bit per
     * omitted argument (8 for modifier, 0x10 for selectedStyle, 0x40 for spacing), and an omitted
     * argument's slot is marked settled without comparing it.
     */
    public static final void TabRow(List tabs, ViewHolderWrapper selectedTab, ValueCallback onTabSelected, UiModifier modifier,
            TabStyle selectedStyle, TabStyle unselectedStyle, float spacing, ComposerHandle composer, int changed, int defaults) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(908961880);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? state.changed(tabs) : state.changedInstance(tabs)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? state.changed(selectedTab) : state.changedInstance(selectedTab)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= state.changedInstance(onTabSelected) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        UiModifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= state.changed(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        int styleDefault = defaults & 0x10;
        if (styleDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= state.changed(selectedStyle == null ? -1 : selectedStyle.ordinal()) ? 16384 : 8192;
        }
        // 0x30000 settles the unselectedStyle slot up front. When the body runs, the other tabs
        // use TabStyle.Secondary.
        int fullDirty = 0x30000 | dirty;
        int spacingDefault = defaults & 0x40;
        if (spacingDefault != 0) {
            fullDirty = 0x1b0000 | dirty;
        } else if ((0x180000 & changed) == 0) {
            fullDirty |= state.changed(spacing) ? 1048576 : 524288;
        }
        TabStyle primaryStyle;
        TabStyle secondaryStyle;
        // Seven tracked slots make the same-value pattern 0x92492 = 599186. Defaults are resolved
        // only when the body runs: modifier becomes the companion modifier, selectedStyle becomes
        // PrimarySmall and spacing becomes 8. On skip, the passed styles are kept so the restart
        // lambda reproduces this call.
        if (state.shouldExecute(fullDirty & 1, (0x92493 & fullDirty) != 599186)) {
            if (modifierDefault != 0) {
                actualModifier = UiModifier.companion;
            }
            if (styleDefault != 0) {
                primaryStyle = TabStyle.PrimarySmall;
            } else {
                primaryStyle = selectedStyle;
            }
            secondaryStyle = TabStyle.Secondary;
            if (spacingDefault != 0) {
                spacing = 8.0F;
            }
            // The content lambda captures every resolved value, and 48 settles its slot.
            ThemeWrapper.Theme(false,
                    ComposableLambdaFactory.composableLambda(1672524834, state,
                            new TabRowContent(tabs, selectedTab, actualModifier, spacing, primaryStyle, onTabSelected, secondaryStyle)),
                    state, 48, 1);
        } else {
            state.skipToGroupEnd();
            primaryStyle = selectedStyle;
            secondaryStyle = unselectedStyle;
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeTabRow(tabs, selectedTab, onTabSelected, actualModifier, primaryStyle, secondaryStyle, spacing, changed,
                    defaults);
        }
    }

    /**
     * Draws one selection handle, the start handle when isStartHandle is true. The drag observer
     * and the position provider are remembered, and each is rebuilt when isStartHandle's slot
     * reads 4 or profileState changes. The pointer input handler is rebuilt when the observer
     * instance changes.
     */
    public static final void TextSelectionHandle(boolean isStartHandle, TextSelectionState direction, ProfileState profileState,
            ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-1344558920);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changed(isStartHandle) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changed(direction.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= state.changedInstance(profileState) ? 256 : 128;
        }
        boolean falseValue = false;
        if (state.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            int startFlag = dirty & 0xe;
            boolean observerChanged = startFlag == 4 | state.changed(profileState);
            Object observer = state.rememberedValue();
            rememberObserver: {
                if (!observerChanged) {
                    if (observer != ComposerCompanion.empty) {
                        break rememberObserver;
                    }
                }
                observer = new HandleDragObserver(profileState, isStartHandle);
                state.updateRememberedValue(observer);
            }
            DragObserver dragObserver = (DragObserver) observer;
            boolean providerChanged = state.changedInstance(profileState) | (startFlag == 4 ? true : falseValue);
            Object provider = state.rememberedValue();
            rememberProvider: {
                if (!providerChanged) {
                    if (provider != ComposerCompanion.empty) {
                        break rememberProvider;
                    }
                }
                provider = new HandlePositionProvider(profileState, isStartHandle);
                state.updateRememberedValue(provider);
            }
            OffsetProvider offsetProvider = (OffsetProvider) provider;
            boolean wide = PositionUtils.isWide(profileState.layout().range);
            ProfileLayout layout = profileState.layout();
            // layout.range packs two ints. The start handle takes the high 32 bits and the end
            // handle the low 32, so a range packing (3, 9) gives offset 3 for the start handle and
            // 9 for the end handle.
            int offset = (int) (isStartHandle ? layout.range >> 32 : layout.range & 0xffffffffL);
            ConsentSource source = profileState.source;
            ImageInfo imageInfo;
            float position;
            // Without a source or image info the position stays 0. Otherwise the offset is scaled
            // by Layouts.scaleToFit against the image result.
            if (source != null && (imageInfo = source.imageInfo()) != null) {
                position = Layouts.scaleToFit(imageInfo.result, offset);
            } else {
                position = 0.0F;
            }
            ModifierCompanion base = UiModifier.companion;
            boolean handlerChanged = state.changedInstance(dragObserver);
            Object handler = state.rememberedValue();
            rememberHandler: {
                if (!handlerChanged) {
                    if (handler != ComposerCompanion.empty) {
                        break rememberHandler;
                    }
                }
                handler = new DragGestureHandler(dragObserver, (byte) 1);
                state.updateRememberedValue(handler);
            }
            // dirty << 3 & 0x3f0 moves isStartHandle and direction from slots 1 and 2 into slots 2
            // and 3 of the handle call, behind offsetProvider.
            SelectionHandles.handle(offsetProvider, isStartHandle, direction, wide, 0L, position,
                    PointerInputs.pointerInput(base, dragObserver, (PointerInputEventHandler) handler), state, dirty << 3 & 0x3f0);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeTextSelection(isStartHandle, direction, profileState, changed);
        }
    }

    /**
     * Draws a rounded card (radius 16, surface fill, onSurface border at 0.2 alpha) holding a
     * weighted column with title and caption text, and a toggle switch at the end. The modifier
     * slot is fixed as settled with 0x6000 and never compared, and the layout does not use the
     * passed modifier.
     */
    public static final void ToggleRow(String title, String text, boolean toggled, ValueCallback onToggle, UiModifier modifier,
            ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(1478120668);
        NodeApplier applier = state.applier;
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changed(text) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= state.changed(toggled) ? 256 : 128;
        }
        int fullDirty = ((changed & 0xc00) == 0 ? dirty | (state.changedInstance(onToggle) ? 2048 : 1024) : dirty) | 0x6000;
        UiModifier actualModifier;
        if (state.shouldExecute(fullDirty & 1, (fullDirty & 0x2493) != 9362)) {
            ModifierCompanion base = UiModifier.companion;
            RoundedShape shape = Shapes.rounded(16.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            UiModifier cardModifier = ModifierDecorations.clip(ComposeHelpers2.border(ModifierDecorations.background(base,
                    MaterialColors.colors(state).surface, shape), 1.0F, ComposeColor.withAlpha(MaterialColors.colors(state).onSurface, 0.2F), shape),
                    shape);
            // The card's click handler captures toggled as well as onToggle. It is rebuilt when
            // either slot reads changed: 2048 for onToggle or 256 for toggled.
            int clickChanged = ((fullDirty & 0x1c00) == 2048 ? 1 : 0) | ((fullDirty & 0x380) == 256 ? 1 : 0);
            Object clickHandler = state.rememberedValue();
            remember: {
                if (clickChanged == 0) {
                    if (clickHandler != ComposerCompanion.empty) {
                        break remember;
                    }
                }
                clickHandler = new ToggleClickHandler(onToggle, toggled, (byte) 1);
                state.updateRememberedValue(clickHandler);
            }
            // Inside the clickable card the padding is 16 at the sides, 18 at the top and 19 at
            // the bottom.
            UiModifier rowModifier = androidx.compose.foundation.layout.b.d(ModifierUtils.padding(androidx.compose.foundation.b.d(15,
                    (ClickCallback) clickHandler, cardModifier, null, false), 16.0F, 18.0F, 16.0F, 19.0F), 1.0F);
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, state, 48);
            int rowHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap rowLocals = state.currentLocalMap();
            UiModifier rowMaterialized = ModifierUtils.materialize(state, rowModifier);
            NodeConstructor constructor = androidx.compose.ui.node.a.b;
            if (applier == null) {
                ModifierDecorations.invalidApplier();
                throw null;
            }
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            NodeSetter setPolicy = androidx.compose.ui.node.a.g;
            ComposeNodeSetter.set(state, setPolicy, rowPolicy);
            NodeSetter setLocals = androidx.compose.ui.node.a.f;
            ComposeNodeSetter.set(state, setLocals, rowLocals);
            Integer rowHashValue = rowHash;
            NodeSetter setHash = androidx.compose.ui.node.a.j;
            ComposeNodeSetter.set(state, setHash, rowHashValue);
            NodeHashSetter applyHash = androidx.compose.ui.node.a.k;
            ComposeNodeSetter.applyHashSetter(state, applyHash);
            NodeSetter setModifier = androidx.compose.ui.node.a.d;
            ComposeNodeSetter.set(state, setModifier, rowMaterialized);
            UiModifier textModifier = RowScopeHelper.instance.weight(base, 1.0F, true);
            ColumnMeasurePolicy textPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, state, 0);
            int textHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap textLocals = state.currentLocalMap();
            UiModifier textMaterialized = ModifierUtils.materialize(state, textModifier);
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, setPolicy, textPolicy);
            ComposeNodeSetter.set(state, setLocals, textLocals);
            ComposeHelpers.updateCompositeHash(textHash, state, setHash, state, applyHash);
            ComposeNodeSetter.set(state, setModifier, textMaterialized);
            DebugTextView.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, MaterialColors.typography(state).title, state,
                    fullDirty & 0xe, 0, 131070);
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.e(base, 2.0F));
            DebugTextView.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, MaterialColors.typography(state).caption, state,
                    fullDirty >> 3 & 0xe, 0, 131070);
            state.endGroup(true);
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.p(base, 16.0F));
            // fullDirty >> 6 & 0x7e moves toggled (0x380) and onToggle (0x1c00) into the switch's
            // first two slots.
            SettingsRowHelper.toggleSwitch(toggled, onToggle, state, fullDirty >> 6 & 0x7e);
            state.endGroup(true);
            // After drawing, the restart lambda receives the companion modifier rather than the
            // argument.
            actualModifier = base;
        } else {
            state.skipToGroupEnd();
            actualModifier = modifier;
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeToggleRow(title, text, toggled, onToggle, actualModifier, changed);
        }
    }

    /**
     * Draws a full-width settings row on the surface color with 16 padding. It holds a weighted
     * text column with an optional badge, title and subtitle, a 16 gap, and a box with a switch.
     * While loading, a 20-size circular indicator of stroke 2 is overlaid, aligned to the end when
     * checked and to the start otherwise.
     */
    public static final void SettingsItem(String title, String subtitle, boolean checked, boolean loading, SettingsIconSpec iconSpec,
            ClickCallback onClick, UiModifier modifier, ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(1242367653);
        NodeApplier applier = state.applier;
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= state.changed(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= state.changed(checked) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= state.changed(loading) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= ((0x8000 & changed) == 0 ? state.changed(iconSpec) : state.changedInstance(iconSpec)) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= state.changedInstance(onClick) ? 131072 : 65536;
        }
        // Seven parameters give seven slots. The same-value pattern is
        // 2+16+128+1024+8192+65536+524288 = 599186, which the skip test compares against.
        int fullDirty = (0x180000 & changed) == 0 ? dirty | (state.changed(modifier) ? 1048576 : 524288) : dirty;
        if (state.shouldExecute(fullDirty & 1, (fullDirty & 0x92493) != 599186)) {
            UiModifier widthModifier = androidx.compose.foundation.layout.b.d(modifier, 1.0F);
            UiModifier backgroundModifier = ModifierDecorations.background(widthModifier, MaterialColors.colors(state).surface, ColorShapes.rectangle);
            UiModifier paddedModifier = ModifierUtils.paddingAll(backgroundModifier, 16.0F);
            VerticalArrangement top = Arrangements.top;
            HorizontalAlignment start = Alignments.start;
            ColumnMeasurePolicy outerPolicy = ColumnPolicies.columnMeasurePolicy(top, start, state, 0);
            int outerHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap outerLocals = state.currentLocalMap();
            UiModifier outerMaterialized = ModifierUtils.materialize(state, paddedModifier);
            NodeConstructor constructor = androidx.compose.ui.node.a.b;
            if (applier == null) {
                ModifierDecorations.invalidApplier();
                throw null;
            }
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            NodeSetter setPolicy = androidx.compose.ui.node.a.g;
            ComposeNodeSetter.set(state, setPolicy, outerPolicy);
            NodeSetter setLocals = androidx.compose.ui.node.a.f;
            ComposeNodeSetter.set(state, setLocals, outerLocals);
            Integer outerHashValue = outerHash;
            NodeSetter setHash = androidx.compose.ui.node.a.j;
            ComposeNodeSetter.set(state, setHash, outerHashValue);
            NodeHashSetter applyHash = androidx.compose.ui.node.a.k;
            ComposeNodeSetter.applyHashSetter(state, applyHash);
            NodeSetter setModifier = androidx.compose.ui.node.a.d;
            ComposeNodeSetter.set(state, setModifier, outerMaterialized);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            ModifierCompanion base = UiModifier.companion;
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, state, 48);
            int rowHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap rowLocals = state.currentLocalMap();
            UiModifier rowMaterialized = ModifierUtils.materialize(state, base);
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, setPolicy, rowPolicy);
            ComposeNodeSetter.set(state, setLocals, rowLocals);
            ComposeHelpers.updateCompositeHash(rowHash, state, setHash, state, applyHash);
            ComposeNodeSetter.set(state, setModifier, rowMaterialized);
            UiModifier textModifier = RowScopeHelper.instance.weight(base, 1.0F, true);
            ColumnMeasurePolicy textPolicy = ColumnPolicies.columnMeasurePolicy(top, start, state, 0);
            int textHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap textLocals = state.currentLocalMap();
            UiModifier textMaterialized = ModifierUtils.materialize(state, textModifier);
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, setPolicy, textPolicy);
            ComposeNodeSetter.set(state, setLocals, textLocals);
            ComposeHelpers.updateCompositeHash(textHash, state, setHash, state, applyHash);
            ComposeNodeSetter.set(state, setModifier, textMaterialized);
            // A non-null iconSpec adds a badge with its icon resource, its label and its backend
            // color, 8 by 3 inner padding, and onPrimary text and icon taken from the default
            // palette. An 8 gap separates the badge from the title.
            if (iconSpec != null) {
                state.startReplaceGroup(-1530211190);
                int resourceId = iconSpec.icon.getResourceId();
                String label = iconSpec.label;
                long badgeColor = ColorUtils.colorOf(iconSpec.color, 0L, state, BackendColor.$stable, 1);
                Insets insets = new Insets(8.0F, 3.0F, 8.0F, 3.0F);
                TextStyleSpec labelStyle = MaterialColors.typography(state).label;
                MaterialColors.colors(state);
                ColorPalette palette = ColorPalette.defaults;
                long textColor = palette.onPrimary;
                MaterialColors.colors(state);
                long iconColor = palette.onPrimary;
                Badges.badge(resourceId, label, iconColor, textColor, labelStyle, badgeColor, false, insets, null, null, state, 12582912, 832);
                ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.e(base, 8.0F));
                state.endGroup(false);
            } else {
                state.startReplaceGroup(-1529624019);
                state.endGroup(false);
            }
            DebugTextView.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, MaterialColors.typography(state).title, state,
                    fullDirty & 0xe, 0, 131070);
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.e(base, 8.0F));
            TextStyleSpec captionStyle = MaterialColors.typography(state).caption;
            DebugTextView.text(subtitle, null, ComposeColor.withAlpha(MaterialColors.colors(state).onSurface, 0.7F), 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, captionStyle, state, fullDirty >> 3 & 0xe, 0, 131066);
            state.endGroup(true);
            ComposeNodeSetter.addSpacer(state, androidx.compose.foundation.layout.b.p(base, 16.0F));
            BoxMeasurePolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false);
            int boxHash = Long.hashCode(state.compositeKeyHash);
            LocalValuesMap boxLocals = state.currentLocalMap();
            UiModifier boxMaterialized = ModifierUtils.materialize(state, base);
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            ComposeNodeSetter.set(state, setPolicy, boxPolicy);
            ComposeNodeSetter.set(state, setLocals, boxLocals);
            ComposeHelpers.updateCompositeHash(boxHash, state, setHash, state, applyHash);
            ComposeNodeSetter.set(state, setModifier, boxMaterialized);
            BoxScopeHelper box = BoxScopeHelper.instance;
            // onClick is adapted to a value callback for the switch. The adapter is rebuilt only
            // when onClick's slot (0x70000) reads 131072, changed.
            int clickChanged = (fullDirty & 0x70000) == 131072 ? 1 : 0;
            Object checkedHandler = state.rememberedValue();
            remember: {
                if (clickChanged == 0) {
                    if (checkedHandler != ComposerCompanion.empty) {
                        break remember;
                    }
                }
                checkedHandler = new CheckedChangeHandler(onClick, (byte) 14);
                state.updateRememberedValue(checkedHandler);
            }
            // checked's bits (0x380) shift right by 6 into the switch's first slot.
            SettingsRowHelper.toggleSwitch(checked, (ValueCallback) checkedHandler, state, 0xe & fullDirty >> 6);
            if (loading) {
                state.startReplaceGroup(-47064449);
                BoxAlignment alignment = checked ? Alignments.centerEnd : Alignments.centerStart;
                MaterialColors.colors(state);
                long indicatorColor = ColorPalette.defaults.onSurface;
                ProgressIndicators.circular(box.align(androidx.compose.foundation.layout.b.k(ModifierUtils.paddingSymmetricDefaults(base, 5.0F, 0.0F, 2),
                        20.0F), alignment), indicatorColor, 2.0F, 0L, 0, 0.0F, state, 384, 56);
                state.endGroup(false);
            } else {
                state.startReplaceGroup(-46605091);
                state.endGroup(false);
            }
            // Closes the box, the row and the outer column in one call.
            ComposeEnds.endNodes(state, true, true, true);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeSettingsItem(title, subtitle, checked, loading, iconSpec, onClick, modifier, changed);
        }
    }

    /**
     * Renders the link content and then its dialog. The modifier slot is preset to 0x30 and never
     * compared, and the content is drawn on the companion modifier. The content sits in a movable
     * group keyed by link, so a different link gets its own group state.
     */
    public static final void LinkRow(LinkSpec link, UiModifier modifier, ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-2133705198);
        int dirty = (state.changed(link) ? 4 : 2) | changed | 0x30;
        int falseFlag = 0;
        if (state.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ModifierCompanion base = UiModifier.companion;
            state.startMovableGroup(-1791281074, link);
            int linkFlag = dirty & 0xe;
            // The two remembered actions both wrap link, with different selector bytes for content
            // and dialog. Each is rebuilt only when link's slot reads 4 or nothing is remembered
            // yet.
            int linkChanged = linkFlag != 4 ? 0 : 1;
            Object contentAction = state.rememberedValue();
            rememberContent: {
                if (linkChanged == 0) {
                    if (contentAction != ComposerCompanion.empty) {
                        break rememberContent;
                    }
                }
                contentAction = new LinkSpecAction(link, (byte) 0);
                state.updateRememberedValue(contentAction);
            }
            LinkContent.render((ValueCallback) contentAction, base, null, state, 48, 4);
            state.endGroup(false);
            int dialogChanged = linkFlag == 4 ? 1 : falseFlag;
            Object dialogAction = state.rememberedValue();
            rememberDialog: {
                if (dialogChanged == 0) {
                    if (dialogAction != ComposerCompanion.empty) {
                        break rememberDialog;
                    }
                }
                dialogAction = new LinkSpecAction(link, (byte) 1);
                state.updateRememberedValue(dialogAction);
            }
            LinkDialogs.show(link, (ValueCallback) dialogAction, state);
            modifier = base;
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeLinkRow(link, modifier, changed, (byte) 29);
        }
    }

    /**
     * Returns the first reason the view cannot be seen, checked in order: not attached, GONE (8),
     * INVISIBLE (4), any other value that is not VISIBLE, and alpha exactly 0. Null means the view
     * is attached, VISIBLE and has a nonzero alpha.
     */
    public static String visibilityReason(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return "viewGone";
        }
        if (visibility == 4) {
            return "viewInvisible";
        }
        if (visibility != 0) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0F) {
            return "viewAlphaZero";
        }
        return null;
    }

    // Decodes UTF-8 bytes, writing U+FFFD for each malformed sequence.
    public static final String decodeUtf8(byte[] bytes, int beginIndex, int endIndex) {
        // The valid range needs 0 <= beginIndex <= endIndex <= bytes.length. The char buffer is
        // sized to the byte count, which is enough because a byte yields at most one char and a
        // four-byte sequence yields two.
        if (beginIndex >= 0 && endIndex <= bytes.length && beginIndex <= endIndex) {
            char[] chars = new char[endIndex - beginIndex];
            int outIndex = 0;
            while (beginIndex < endIndex) {
                byte first = bytes[beginIndex];
                // A non-negative byte is ASCII. The inner loop copies a whole run of such bytes
                // before returning to the dispatch below.
                if (first >= 0) {
                    int nextOut = outIndex + 1;
                    chars[outIndex] = (char) first;
                    beginIndex++;
                    while (beginIndex < endIndex) {
                        byte next = bytes[beginIndex];
                        if (next < 0) {
                            break;
                        }
                        beginIndex++;
                        chars[nextOut] = (char) next;
                        nextOut++;
                    }
                    outIndex = nextOut;
                    continue;
                }
                int nextOut;
                int consumed;
                // The arithmetic shift keeps the sign bits, so first >> 5 == -2 holds for lead
                // bytes 110xxxxx, first >> 4 == -2 for 1110xxxx, and first >> 3 == -2 for
                // 11110xxx. A byte matching none of these, such as a stray continuation byte,
                // becomes U+FFFD and consumes one byte.
                if (first >> 5 == -2) {
                    int secondIndex = beginIndex + 1;
                    if (endIndex <= secondIndex) {
                        nextOut = outIndex + 1;
                        chars[outIndex] = '\ufffd';
                        consumed = 1;
                    } else {
                        byte second = bytes[secondIndex];
                        // A continuation byte has the form 10xxxxxx. Values below 128 are overlong
                        // and become U+FFFD: bytes C3 A9 decode to U+00E9, while C0 80 are
                        // rejected yet both consumed.
                        if ((second & 0xc0) == 128) {
                            int codePoint = first << 6 ^ (second ^ 0xf80);
                            if (codePoint < 128) {
                                nextOut = outIndex + 1;
                                chars[outIndex] = '\ufffd';
                            } else {
                                chars[outIndex] = (char) codePoint;
                                nextOut = outIndex + 1;
                            }
                            consumed = 2;
                        } else {
                            nextOut = outIndex + 1;
                            chars[outIndex] = '\ufffd';
                            consumed = 1;
                        }
                    }
                    beginIndex += consumed;
                } else if (first >> 4 == -2) {
                    int thirdIndex = beginIndex + 2;
                    // When the input ends mid-sequence, one U+FFFD is written, and only the lead
                    // byte plus any valid continuation bytes are consumed. The next step starts at
                    // the byte that broke the sequence.
                    if (endIndex <= thirdIndex) {
                        nextOut = outIndex + 1;
                        chars[outIndex] = '\ufffd';
                        int secondIndex = beginIndex + 1;
                        if (endIndex > secondIndex && (bytes[secondIndex] & 0xc0) == 128) {
                            consumed = 2;
                        } else {
                            consumed = 1;
                        }
                    } else {
                        byte second = bytes[beginIndex + 1];
                        if ((second & 0xc0) != 128) {
                            nextOut = outIndex + 1;
                            chars[outIndex] = '\ufffd';
                            consumed = 1;
                        } else {
                            byte third = bytes[thirdIndex];
                            if ((third & 0xc0) != 128) {
                                nextOut = outIndex + 1;
                                chars[outIndex] = '\ufffd';
                                consumed = 2;
                            } else {
                                int codePoint = first << 12 ^ (third ^ 0xfffe1f80 ^ second << 6);
                                // Three-byte values below 2048 are overlong, and those in
                                // 55296..57343 are surrogates. Both become U+FFFD while all three
                                // bytes are consumed; E2 82 AC decodes to U+20AC.
                                if (codePoint < 2048) {
                                    nextOut = outIndex + 1;
                                    chars[outIndex] = '\ufffd';
                                } else if (55296 > codePoint || codePoint >= 57344) {
                                    nextOut = outIndex + 1;
                                    chars[outIndex] = (char) codePoint;
                                } else {
                                    nextOut = outIndex + 1;
                                    chars[outIndex] = '\ufffd';
                                }
                                consumed = 3;
                            }
                        }
                    }
                    beginIndex += consumed;
                } else if (first >> 3 != -2) {
                    nextOut = outIndex + 1;
                    chars[outIndex] = '\ufffd';
                    beginIndex++;
                } else {
                    int fourthIndex = beginIndex + 3;
                    if (endIndex <= fourthIndex) {
                        nextOut = outIndex + 1;
                        chars[outIndex] = '\ufffd';
                        int secondIndex = beginIndex + 1;
                        if (endIndex <= secondIndex || (bytes[secondIndex] & 0xc0) != 128) {
                            consumed = 1;
                        } else {
                            int thirdIndex = beginIndex + 2;
                            if (endIndex <= thirdIndex || (bytes[thirdIndex] & 0xc0) != 128) {
                                consumed = 2;
                            } else {
                                consumed = 3;
                            }
                        }
                    } else {
                        byte second = bytes[beginIndex + 1];
                        if ((second & 0xc0) != 128) {
                            nextOut = outIndex + 1;
                            chars[outIndex] = '\ufffd';
                            consumed = 1;
                        } else {
                            byte third = bytes[beginIndex + 2];
                            if ((third & 0xc0) != 128) {
                                nextOut = outIndex + 1;
                                chars[outIndex] = '\ufffd';
                                consumed = 2;
                            } else {
                                byte fourth = bytes[fourthIndex];
                                if ((fourth & 0xc0) == 128) {
                                    int codePoint = first << 18 ^ (fourth ^ 0x381f80 ^ third << 6 ^ second << 12);
                                    // Four-byte values above 1114111, in the surrogate range, or
                                    // below 65536 become U+FFFD. Valid ones are split into a
                                    // surrogate pair: for U+1F600 (128512), 128512 >>> 10 = 125
                                    // plus 55232 gives 55357 (0xD83D), and 128512 & 0x3ff = 512
                                    // plus 56320 gives 56832 (0xDE00).
                                    if (codePoint > 1114111) {
                                        nextOut = outIndex + 1;
                                        chars[outIndex] = '\ufffd';
                                    } else if (55296 <= codePoint && codePoint < 57344) {
                                        nextOut = outIndex + 1;
                                        chars[outIndex] = '\ufffd';
                                    } else if (codePoint >= 65536) {
                                        if (codePoint != 65533) {
                                            int lowIndex = outIndex + 1;
                                            chars[outIndex] = (char) ((codePoint >>> 10) + 55232);
                                            outIndex += 2;
                                            chars[lowIndex] = (char) ((codePoint & 0x3ff) + 56320);
                                        } else {
                                            chars[outIndex] = '\ufffd';
                                            outIndex++;
                                        }
                                        nextOut = outIndex;
                                    } else {
                                        nextOut = outIndex + 1;
                                        chars[outIndex] = '\ufffd';
                                    }
                                    consumed = 4;
                                } else {
                                    // A bad fourth byte consumes only three, so that byte is
                                    // examined next as a possible lead.
                                    nextOut = outIndex + 1;
                                    chars[outIndex] = '\ufffd';
                                    consumed = 3;
                                }
                            }
                        }
                    }
                    beginIndex += consumed;
                }
                outIndex = nextOut;
            }
            // Only the first outIndex chars are used, since malformed input and surrogate pairs
            // make the output length differ from the byte count.
            return StringUtils.newStringFromChars(chars, 0, outIndex);
        }
        StringBuilder builder = new StringBuilder("size=");
        IndexMessages.appendRange(bytes.length, beginIndex, " beginIndex=", " endIndex=", builder);
        IndexErrors.appendEndIndex(endIndex, builder);
        return null;
    }

    /**
     * Does nothing when show is false. Otherwise it shows a dialog built from data, whose dismiss
     * action carries onDismiss and the controller.
     */
    public static final void showDialogIfNeeded(Dialogs dialogs, DialogController controller, DialogData data, boolean show,
            ClickCallback onDismiss) {
        if (show) {
            Dialogs.show(dialogs, new ShowDialogAction(data, (byte) 2), null, new DialogDismissAction(onDismiss, controller), 14);
        }
    }

    /**
     * Returns the offset after the character at offset. When emoji support is ready and an emoji
     * covers offset, the emoji's end is returned; otherwise the result is BreakIterator's next
     * character boundary, which is BreakIterator.DONE (-1) at the end of the text.
     */
    public static final int getNextCursorPosition(int offset, String text) {
        EmojiCompatHolder emojiCompat = getEmojiCompatIfReady();
        Integer boundary = null;
        if (emojiCompat != null) {
            // getEmojiCompatIfReady returns only an instance whose load state is 1, so this check
            // passes unless the state changes between the two reads.
            if ((emojiCompat.loadState() != 1 ? 0 : 1) == 0) {
                StateErrors.fail("Not initialized yet");
                return 0;
            }
            NullChecks.requireNonNull(text, "charSequence cannot be null");
            EmojiProcessorHolder holder = emojiCompat.processorHolder;
            int spanEnd;
            search: {
                if (!holder.disabled) {
                    EmojiProcessor processor = holder.processor;
                    // An offset outside the text, or disabled processing, skips the emoji search
                    // and goes straight to BreakIterator.
                    if (offset >= 0 && offset < text.length()) {
                        // An emoji span already covering the offset decides the boundary.
                        if ((Object) text instanceof Spanned) {
                            Spanned spanned = (Spanned) (Object) text;
                            EmojiSpan[] spans = spanned.getSpans(offset, offset + 1, EmojiSpan.class);
                            if (spans.length > 0) {
                                spanEnd = spanned.getSpanEnd(spans[0]);
                                break search;
                            }
                        }
                        // Only 16 chars on each side of offset are scanned, clamped to the text:
                        // for offset 5 in a 40-char text the window is 0 to 21.
                        EmojiMatch match = (EmojiMatch) processor.process(text, Math.max(0, offset - 16), Math.min(text.length(), offset + 16),
                                Integer.MAX_VALUE, true, 1, offset, null, null);
                        if (match != null) {
                            spanEnd = match.end;
                        } else {
                            spanEnd = -1;
                        }
                    } else {
                        spanEnd = -1;
                    }
                } else {
                    spanEnd = -1;
                }
            }
            Integer spanEndValue = spanEnd;
            // -1 means no emoji boundary was found, and boundary stays null.
            if (spanEnd != -1) {
                boundary = spanEndValue;
            }
        }
        if (boundary != null) {
            return boundary;
        }
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text);
        return characterInstance.following(offset);
    }

    /**
     * Mirrors the next-position lookup. Emoji support is asked for the boundary before offset - 1,
     * clamped to 0, and a result of -1 falls back to BreakIterator.preceding, which returns DONE
     * at the start of the text.
     */
    public static final int getPrevCursorPosition(int offset, String text) {
        EmojiCompatHolder emojiCompat = getEmojiCompatIfReady();
        Integer boundary = null;
        if (emojiCompat != null) {
            Integer candidate = emojiCompat.previousBoundary(Math.max(0, offset - 1), text);
            if (candidate.intValue() != -1) {
                boundary = candidate;
            }
        }
        if (boundary != null) {
            return boundary;
        }
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text);
        return characterInstance.preceding(offset);
    }

    /**
     * Walks from view up through its parents and returns the first StoreOwner stored under the
     * view_tree_view_model_store_owner tag; a tag of any other type is skipped. Returns null once
     * a parent is not a View or view is null.
     */
    public static final StoreOwner findViewModelStoreOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
            StoreOwner owner;
            if (tag instanceof StoreOwner) {
                owner = (StoreOwner) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewParents.getParent(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * Returns the emoji instance only when it is available and its load state is 1, otherwise
     * null. Null makes both cursor helpers rely on BreakIterator alone.
     */
    public static final EmojiCompatHolder getEmojiCompatIfReady() {
        if (EmojiCompatHolder.isAvailable()) {
            EmojiCompatHolder emojiCompat = EmojiCompatHolder.get();
            if (emojiCompat.loadState() == 1) {
                return emojiCompat;
            }
        }
        return null;
    }

    /**
     * Maps a tab style to its text style: PrimarySmall to tabSmall, PrimaryBig to tabLarge and
     * Secondary to label, each read inside its own replace group. An unlisted value throws.
     */
    public static final TextStyleSpec tabStyleColor(TabStyle style, ComposerHandle composer) {
        switch (style) {
            case PrimarySmall:
                {
                    ComposerState state = (ComposerState) composer;
                    state.startReplaceGroup(1935764615);
                    TextStyleSpec textStyle = MaterialColors.typography(state).tabSmall;
                    state.endGroup(false);
                    return textStyle;
                }
            case PrimaryBig:
                {
                    ComposerState state = (ComposerState) composer;
                    state.startReplaceGroup(1935766285);
                    TextStyleSpec textStyle = MaterialColors.typography(state).tabLarge;
                    state.endGroup(false);
                    return textStyle;
                }
            case Secondary:
                {
                    ComposerState state = (ComposerState) composer;
                    state.startReplaceGroup(1935768105);
                    TextStyleSpec textStyle = MaterialColors.typography(state).label;
                    state.endGroup(false);
                    return textStyle;
                }
            default:
                throw BranchErrors.noBranch((ComposerState) composer, 1935762934, false);
        }
    }

    /**
     * Scans segment.array from offset + fromIndex up to offset + toIndex and returns the hit
     * relative to the segment, or -1 when there is none. fromIndex must be below the size, so an
     * empty segment reports an index error even when fromIndex equals toIndex. For offset 4 and a
     * match at array[6] the result is 2.
     */
    public static final int indexOfByte(ByteSegment segment, byte value, int fromIndex, int toIndex) {
        if (fromIndex >= 0 && fromIndex < segment.size()) {
            if (fromIndex <= toIndex && toIndex <= segment.size()) {
                int offset = segment.offset;
                byte[] array = segment.array;
                for (; fromIndex < toIndex; fromIndex++) {
                    if (array[offset + fromIndex] == value) {
                        return fromIndex;
                    }
                }
                return -1;
            }
            IndexErrors.throwIndexError(String.valueOf(toIndex));
            return 0;
        }
        IndexErrors.throwIndexError(String.valueOf(fromIndex));
        return 0;
    }

    // Five-bit chunk of the value at the given shift.
    public static final int extractBits(int value, int shift) {
        // For value 832 and shift 5, 832 >> 5 = 26, and 26 & 31 keeps 26; a shift of 10 gives 0. A
        // negative value shifts in sign bits, but the mask still keeps the result within 0..31.
        return value >> shift & 0x1f;
    }

    /**
     * Returns a copy two slots longer with first and second at index and index + 1, and the tail
     * from index on shifted right by two. For [a,b,c] and index 1 the result is
     * [a,first,second,b,c].
     */
    public static final Object[] insertTwoElements(Object[] source, int index, Object first, Object second) {
        Object[] result = new Object[source.length + 2];
        ArrayCopies.copyIntoDefault(source, 0, result, index, 6);
        ArrayCopies.copyInto(source, index + 2, result, index, source.length);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    /**
     * True when the node's semantics configuration holds the enabled-flag key at all, whatever it
     * maps to.
     */
    public static final boolean hasEnabledFlag(SemanticsElement node) {
        SemanticsSettings settings = node.config();
        SemanticsKey key = SemanticsKeys.enabledFlag;
        return settings.props.contains(key);
    }

    /**
     * Compares the state derived from the source's consent data with the status recorded for the
     * start or end handle. A missing source or missing data gives false.
     */
    public static final boolean hasMatchingContent(ProfileState profileState, boolean isStartHandle) {
        ConsentSource source = profileState.source;
        if (source != null) {
            ConsentData data = source.data();
            if (data != null) {
                return ConsentStates.matches(ConsentStates.toState(data), profileState.getStatus(isStartHandle));
            }
        }
        return false;
    }

    public void onOpenConnection(DatabaseConnection connection) {
        // The raw connection is wrapped first, the same way validateSchema wraps it before reading
        // table info.
        ScrollSupport.prepareConnection(new ConnectionWrapper(connection));
    }

    /**
     * Builds the expected description of the events table and compares it with the one read from
     * the connection. id is the only column with 1 as its first argument, matching its primary key
     * in createTables. data is the only column marked false, matching the only column without NOT
     * NULL there. On mismatch the result is false, with a message printing both descriptions.
     */
    public ValidationResult validateSchema(DatabaseConnection connection) {
        HashMap columns = new HashMap<>(6);
        columns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columns.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, true));
        columns.put("timestamp", new ColumnInfo(0, 1, "timestamp", "INTEGER", null, true));
        columns.put("eventType", new ColumnInfo(0, 1, "eventType", "TEXT", null, true));
        columns.put("data", new ColumnInfo(0, 1, "data", "INTEGER", null, false));
        columns.put("tags", new ColumnInfo(0, 1, "tags", "TEXT", null, true));
        // The table is expected to have no foreign keys and no indices, so any extra index on the
        // live table counts as a mismatch.
        HashSet foreignKeys = new HashSet<>(0);
        HashSet indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("events", columns, foreignKeys, indices);
        TableInfo found = TableInfoReader.read("events", new ConnectionWrapper(connection));
        if (!expected.equals(found)) {
            return new ValidationResult(false,
                    "events(com.moloco.sdk.acm.db.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new ValidationResult(true, null);
    }

    public void createTables(DatabaseConnection connection) {
        SQLiteDatabase database = connection.database;
        // IF NOT EXISTS lets this run against an existing database without error. The next two
        // statements keep a one-row master table (id 42) holding a fixed identity hash, replaced
        // rather than duplicated on every rerun.
        database.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `data` INTEGER, `tags` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1f78eccdc6d7153084e9120766fe56b')");
    }

    /**
     * Creation and migration hooks are left to subclasses, and nothing in this class calls them.
     */
    public abstract void onCreate(DatabaseConnection connection);

    public abstract void onPostMigrate(DatabaseConnection connection);

    public abstract void onPreMigrate(DatabaseConnection connection);
}
