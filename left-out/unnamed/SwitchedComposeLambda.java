/*
 * Packs twelve Compose lambda bodies into one ComposeContentFunction. The kind byte picks the
 * body, and invoke casts the captured object and its three arguments to the types that body
 * expects. Kinds 0 and 1 build modifiers from values held in composer slots, and kind 1 creates a
 * kind 2 instance that measures content using the TextStyleState they share. Kinds 3, 4, 6 to 10
 * and the default emit text or a button, while kind 5 builds a profile link and opens it. Any kind
 * value outside 0 to 10 runs the default body.
 */
package unnamed;

import com.melvelor.DeepLinks;
import com.melvelor.communities.tab.data.UserListCard;
import com.melvelor.data.PrinoZa;
import com.melvelor.data.User;
import com.melvelor.data.referrer.tracking.Referrer;
import com.melvelor.uri.ProfileUriHandler;
import com.melvelor.videoverification.data.VideoVerificationResponse;
import com.melvelor.vip.info.data.VipInfoResponse;
import com.melvelor.vip.plans.api.VipPlansResponse;

import java.util.List;

public final class SwitchedComposeLambda implements ComposeContentFunction {
    /**
     * Chooses the body in invoke: values 0 to 10 have their own cases, and any other value runs
     * the default case.
     */
    public final byte kind;
    /**
     * Cast inside invoke to the type its kind needs; a captured object of the wrong type throws
     * ClassCastException there.
     */
    public final Object captured;

    public SwitchedComposeLambda(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        ComposerCompanion composerCompanion = Composer.a;
        int four = 4;
        boolean falseValue = false;
        Object captured = this.captured;
        switch (kind) {
            // Kind 0 wraps the given modifier in a ClickableModifierFactory built from two
            // callbacks that share one MutableStateHolder. The holder starts as DpState(0L) and is
            // created only when the slot read by Q() holds ComposerCompanion.b, so later calls
            // reuse it.
            case 0: {
                ProfileState profileState = (ProfileState) captured;
                ComposeModifier modifier = (ComposeModifier) first;
                Composer composer = (Composer) second;
                ((Integer) third).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.c0(1980580247);
                ComposeStaticKey key = ComposeKeys.a;
                Density density = (Density) composerImpl.l(CompositionLocals.h);
                Object rememberedValue = composerImpl.Q();
                composerCompanion.getClass();
                Object empty = ComposerCompanion.b;
                if (rememberedValue == empty) {
                    DpState.b.getClass();
                    rememberedValue = androidx.compose.runtime.c.e(new DpState(0L));
                    composerImpl.m0(rememberedValue);
                }
                MutableStateHolder stateHolder = (MutableStateHolder) rememberedValue;
                // The profile callback is rebuilt whenever e(profileState) is true or its slot is
                // empty, and the density callback likewise with j(density). Both capture the same
                // stateHolder, so they share one value.
                boolean profileChanged = composerImpl.e(profileState);
                Object rememberedCallback = composerImpl.Q();
                if (profileChanged || rememberedCallback == empty) {
                    rememberedCallback = new ProfileStateCallback(profileState, stateHolder, (byte) 5);
                    composerImpl.m0(rememberedCallback);
                }
                ClickCallback clickCallback = (ClickCallback) rememberedCallback;
                boolean densityChanged = composerImpl.j(density);
                Object rememberedDensityCallback = composerImpl.Q();
                if (densityChanged || rememberedDensityCallback == empty) {
                    rememberedDensityCallback = new DensityCallback(density, stateHolder, (byte) 2);
                    composerImpl.m0(rememberedDensityCallback);
                }
                Callback callback = (Callback) rememberedDensityCallback;
                MaterialTheme theme = ThemeTokens.a;
                ComposeModifier result = ModifierUtils.u(modifier, new ClickableModifierFactory(clickCallback, callback, (byte) 20));
                composerImpl.s(false);
                return result;
            }
            // Kind 1 resolves the text style in three steps, each recomputed only when its inputs
            // change or its slot holds ComposerCompanion.b. The steps are TextStyleFactory.G on
            // the spec and alignment, then the provider's resolver, then one TextStyleState.
            case 1: {
                TextStyleSpec textStyleSpec = (TextStyleSpec) captured;
                ComposeModifier modifier = (ComposeModifier) first;
                Composer composer = (Composer) second;
                ((Integer) third).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.c0(-390200690);
                ComposeStaticKey key = ComposeKeys.a;
                Density density = (Density) composerImpl.l(CompositionLocals.h);
                TextStyleProvider styleProvider = (TextStyleProvider) composerImpl.l(CompositionLocals.k);
                TextAlignOption textAlign = (TextAlignOption) composerImpl.l(CompositionLocals.n);
                // Uses | rather than ||, so both j and c are called on every pass.
                boolean inputChanged = composerImpl.j(textStyleSpec) | composerImpl.c(textAlign.ordinal());
                Object rememberedSpec = composerImpl.Q();
                if (!inputChanged) {
                    composerCompanion.getClass();
                    if (rememberedSpec == ComposerCompanion.b) {
                        rememberedSpec = TextStyleFactory.G(textStyleSpec, textAlign);
                        composerImpl.m0(rememberedSpec);
                    }
                } else {
                    rememberedSpec = TextStyleFactory.G(textStyleSpec, textAlign);
                    composerImpl.m0(rememberedSpec);
                }
                TextStyleSpec resolvedSpec = (TextStyleSpec) rememberedSpec;
                boolean resolvedChanged = composerImpl.j(styleProvider) | composerImpl.j(resolvedSpec);
                Object rememberedResolver = composerImpl.Q();
                update: {
                    if (!resolvedChanged) {
                        composerCompanion.getClass();
                        if (rememberedResolver != ComposerCompanion.b) {
                            break update;
                        }
                    }
                    // Missing style fields fall back to defaults before the lookup: color to
                    // ComposeColor.g, weight to 0 and style to FontStyleRef.e.
                    TextStyleSource source = resolvedSpec.a;
                    FontFamilyRef fontFamily = source.f;
                    ComposeColor color = source.c;
                    if (color == null) {
                        ComposeColor.b.getClass();
                        color = ComposeColor.g;
                    }
                    FontWeightRef weightRef = source.d;
                    int fontWeight;
                    if (weightRef != null) {
                        fontWeight = weightRef.a;
                    } else {
                        FontWeightRef.b.getClass();
                        fontWeight = 0;
                    }
                    FontStyleRef styleRef = source.e;
                    int fontStyle;
                    if (styleRef != null) {
                        fontStyle = styleRef.a;
                    } else {
                        FontStyleRef.b.getClass();
                        fontStyle = FontStyleRef.e;
                    }
                    rememberedResolver = ((TextResolver) styleProvider).b(fontFamily, color, fontWeight, fontStyle);
                    composerImpl.m0(rememberedResolver);
                }
                ComposeStateValue stateValue = (ComposeStateValue) rememberedResolver;
                Object rememberedState = composerImpl.Q();
                composerCompanion.getClass();
                Object empty = ComposerCompanion.b;
                // The state object is created once and afterwards updated in place, so the kind 2
                // lambda built from it reads new values without being rebuilt.
                if (rememberedState == empty) {
                    Object value = stateValue.getValue();
                    TextStyleState state = new TextStyleState();
                    rememberedState = state;
                    state.a = textAlign;
                    state.b = density;
                    state.c = styleProvider;
                    state.d = textStyleSpec;
                    state.e = value;
                    state.f = TextStyleKey.a(textStyleSpec, density, styleProvider, 1);
                    composerImpl.m0(rememberedState);
                }
                TextStyleState state = (TextStyleState) rememberedState;
                Object value = stateValue.getValue();
                // A change in any of alignment, density, provider, resolved spec or resolved value
                // refreshes all five fields and recomputes the packed size f from the resolved
                // spec.
                if (textAlign != state.a || !Intrinsics.b(density, state.b) || !Intrinsics.b(styleProvider, state.c) || !Intrinsics.b(resolvedSpec, state.d) || !Intrinsics.b(value, state.e)) {
                    state.a = textAlign;
                    state.b = density;
                    state.c = styleProvider;
                    state.d = resolvedSpec;
                    state.e = value;
                    state.f = TextStyleKey.a(resolvedSpec, density, styleProvider, 1);
                }
                ComposeLabelKey labelKey = ComposeModifier.l9;
                boolean stateChanged = composerImpl.e(state);
                Object rememberedLayout = composerImpl.Q();
                // A new kind 2 lambda is built only when e(state) reports a change or the slot is
                // empty.
                if (stateChanged || rememberedLayout == empty) {
                    rememberedLayout = new SwitchedComposeLambda(state, (byte) 2);
                    composerImpl.m0(rememberedLayout);
                }
                ComposeModifier result = ComposeLayout.I(labelKey, (ComposeContentFunction) rememberedLayout);
                composerImpl.s(false);
                return result;
            }
            // Kind 2 measures the content with constraints whose width and height come from
            // state.f: the high 32 bits give the width and the low 32 bits give the height. Each
            // value is passed through RangesKt.d with the incoming constraint bounds. Example: f =
            // (120L << 32) | 40 yields 120 and 40 before those bounds apply.
            case 2: {
                TextStyleState state = (TextStyleState) captured;
                BoxScope boxScope = (BoxScope) first;
                MeasureScope measureScope = (MeasureScope) second;
                Constraints constraints = (Constraints) third;
                long packedSize = state.f;
                long constraintsValue = constraints.a;
                int minWidth = Constraints.j(constraintsValue);
                long constraintsValue2 = constraints.a;
                Placeable placeable = measureScope.M(Constraints.a(constraintsValue, RangesKt.d((int) (packedSize >> 32), minWidth, Constraints.h(constraintsValue2)), 0, RangesKt.d((int) (packedSize & 0xFFFFFFFFL), Constraints.i(constraintsValue2), Constraints.g(constraintsValue2)), 0, 10));
                // The box takes the measured placeable's width and height and places it through
                // PlacementBlock.
                return BoxScope.R(boxScope, placeable.width, placeable.height, new PlacementBlock(placeable, (byte) 16));
            }
            // Kinds 3, 7, 8 and 9 each show one string with DebugTextView.b and the same trailing
            // mask. Kinds 3 and 9 turn a null caption into an empty string.
            case 3: {
                UserListCard.Data.User user = (UserListCard.Data.User) captured;
                ColumnScope columnScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                columnScope.getClass();
                // changedFlags & 0x11 equals 16 only when bit 4 is set and bit 0 is clear. So 16
                // gives false, while 17 or 0 gives true. This result and bit 0 go to T, and W runs
                // when T returns false.
                boolean skippable = (changedFlags & 0x11) != 16 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    String caption = user.getAction().getCaption();
                    DebugTextView.b(caption == null ? "" : caption, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Works like kind 3, but reads the caption from captionHolder.action and passes a
            // ClickableAction of type ClickableAction.e, with a different trailing mask.
            case 4: {
                CaptionHolder captionHolder = (CaptionHolder) captured;
                ColumnScope columnScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                columnScope.getClass();
                boolean skippable = (changedFlags & 0x11) != 16 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    String caption = captionHolder.action.getCaption();
                    String text = caption == null ? "" : caption;
                    ClickableAction.b.getClass();
                    byte actionType = ClickableAction.e;
                    DebugTextView.b(text, null, 0L, 0L, null, 0L, new ClickableAction(actionType), 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 261118);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Kind 5 is not composable. It builds a profile URL from the user id, the list of ids
            // joined with "_", and a referrer parameter that is added only when toJson returns
            // non-null, then opens the URL with DeepLinks.open. Example: user id 42 and ids [42,
            // 57] give the joined value "42_57".
            case 5: {
                ProfileNavigator navigator = (ProfileNavigator) captured;
                User user = (User) first;
                List userIds = (List) second;
                Referrer referrer = (Referrer) third;
                // getClass() throws NullPointerException on a null argument before any URL is
                // built.
                user.getClass();
                userIds.getClass();
                referrer.getClass();
                long id = user.getId();
                navigator.getClass();
                ShareUtils shareUtils = ShareUtils.INSTANCE;
                String referrerJson = referrer.toJson();
                shareUtils.getClass();
                String joinedIds = CollectionsKt.P((Iterable) userIds, "_", null, null, null, 62);
                String paramAllUserIds = ProfileUriHandler.f.getPARAM_ALL_USER_IDS();
                String url = UriBuilder.append(new StringBuilder("pinkapp://profile/").append(id).append("/?").append(paramAllUserIds), "=", joinedIds);
                String finalUrl = referrerJson != null ? QueryAppender.appendParameter(url, "referrer", referrerJson) : url;
                DeepLinks.open(((AppContext) navigator.contextProvider).context, finalUrl);
                return UnitResult.a;
            }
            // Kind 6 passes the captured dialog to ButtonBlock.b, with a modifier built from
            // ComposeModifier.l9 and the values 3, 6, 3 and 0.
            case 6: {
                PrinoZa dialog = (PrinoZa) captured;
                ShapeScope shapeScope = (ShapeScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                shapeScope.getClass();
                boolean skippable = (changedFlags & 0x11) != 16;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    ComposeModifier modifier = androidx.compose.foundation.layout.b.d(ComposeModifier.l9, 1.0f);
                    ColorTokens colorTokens = ColorTokensHolder.b;
                    ButtonBlock.b(dialog, ModifierUtils.T(modifier, 3.0f, 6.0f, 3.0f, 0.0f, 8), composerImpl, 0, 0);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Shows the success data's button text; unlike the caption cases, the result of
            // getButton() is passed through without a null fallback.
            case 7: {
                VideoVerificationResponse.Results.SuccessData data = (VideoVerificationResponse.Results.SuccessData) captured;
                ColumnScope columnScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                columnScope.getClass();
                boolean skippable = (changedFlags & 0x11) != 16 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    DebugTextView.b(data.getButton(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Same shape as kind 7, using the tutorial's start-button text.
            case 8: {
                VideoVerificationResponse.Tutorial tutorial = (VideoVerificationResponse.Tutorial) captured;
                ColumnScope columnScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                columnScope.getClass();
                boolean skippable = (changedFlags & 0x11) != 16 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    DebugTextView.b(tutorial.getButtonStart(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Same as kind 3, but reads the caption from the response's action.
            case 9: {
                VipInfoResponse response = (VipInfoResponse) captured;
                ColumnScope columnScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                columnScope.getClass();
                boolean skippable = (changedFlags & 0x11) != 16 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    String caption = response.getAction().getCaption();
                    DebugTextView.b(caption == null ? "" : caption, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Kind 10 and the default both show a section title in a row. Kind 10 uses style g and
            // the values 16, 20, 16, 12; the default uses style s and 16, 16, 16, 12.
            case 10: {
                VipInfoResponse.BenefitsSection section = (VipInfoResponse.BenefitsSection) captured;
                RowScope rowScope = (RowScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                rowScope.getClass();
                // When bits 1 and 2 are both clear, bit 2 (4) is added if j(rowScope) is true,
                // otherwise bit 1 (2). The test then compares flags & 0x13 against 18. Example:
                // flags 16 become 18 or 20, giving false or true respectively.
                if ((changedFlags & 6) == 0) {
                    changedFlags |= !((ComposerImpl) composer).j(rowScope) ? 2 : four;
                }
                boolean skippable = (changedFlags & 0x13) != 18 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    String title = section.getTitle();
                    MaterialColors.a.getClass();
                    TextStyleSpec headlineStyle = MaterialColors.c(composerImpl).g;
                    ComposeModifier modifier = RowScope.a(rowScope, ComposeModifier.l9);
                    ColorTokens colorTokens = ColorTokensHolder.b;
                    DebugTextView.b(title, ModifierUtils.S(modifier, 16.0f, 20.0f, 16.0f, 12.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, headlineStyle, composerImpl, 0, 0, 131068);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
            // Casts captured to VipPlansResponse.BenefitsSection and differs from kind 10 only in
            // style field s and the second spacing value.
            default: {
                VipPlansResponse.BenefitsSection section = (VipPlansResponse.BenefitsSection) captured;
                RowScope rowScope = (RowScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                rowScope.getClass();
                // Same flag fill-in as in kind 10.
                if ((changedFlags & 6) == 0) {
                    changedFlags |= !((ComposerImpl) composer).j(rowScope) ? 2 : four;
                }
                boolean skippable = (changedFlags & 0x13) != 18 ? true : falseValue;
                int defaultBit = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(defaultBit, skippable)) {
                    ComposeStaticKey key = ComposeKeys.a;
                    String title = section.getTitle();
                    MaterialColors.a.getClass();
                    TextStyleSpec subheadStyle = MaterialColors.c(composerImpl).s;
                    ComposeModifier modifier = RowScope.a(rowScope, ComposeModifier.l9);
                    ColorTokens colorTokens = ColorTokensHolder.b;
                    DebugTextView.b(title, ModifierUtils.S(modifier, 16.0f, 16.0f, 16.0f, 12.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subheadStyle, composerImpl, 0, 0, 131068);
                } else {
                    composerImpl.W();
                }
                return UnitResult.a;
            }
        }
    }
}
