/*
 * Static helpers for a Compose-based Android app. They cover composable widgets (an app-rating
 * sign-up step with a five-star row, a primary button, a rating switch and a verified badge),
 * remember-style state helpers, coroutine result plumbing, consent-response mapping, view-tree
 * lookups, text helpers and ad-session checks. Every composable here follows one pattern: open a
 * restart group, fold each parameter's change state into a "dirty" bitmask, skip to the group end
 * when the composer allows it, and register a restart block so the runtime can rerun that function
 * alone. AppRatingScreen calls RatingStars and hands its callback's change bits down by shifting
 * its own dirty mask.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.compose.ui.node.LayoutNode;

import com.melvelor.R$dimen;
import com.melvelor.R$drawable;
import com.melvelor.compose.components.ComposableSingletons$ToggleKt;
import com.melvelor.data.ImageAssets;
import com.melvelor.signup.apprating.logic.SignUpAppRatingState$Loaded;
import com.pinkapp.R;
import com.usercentrics.sdk.UsercentricsConsentUserResponse;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.UsercentricsUserInteraction;
import com.usercentrics.sdk.ui.PredefinedUIResponse;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.serialization.json.JsonObject;

import timber.log.Timber;

/**
 * Holds only static members.
 */
public abstract class MelvelorUiUtils {
    /**
     * Returns a ScopedStateHolder that survives recompositions and is bound to the scope from
     * rememberCoroutineScope. The holder is rebuilt only when nothing is remembered yet or one of
     * the fixed comparisons reports a change.
     */
    public static final ScopedStateHolder rememberScopedStateHolder(Composer composer) {
        ScopedStateDefaults.companion.getClass();
        CoroutineScopeRef scope = ModifierUtils.rememberCoroutineScope();
        ComposeStaticKey staticKey = ComposeKeys.instance;
        // The non-short-circuit | makes all three changed calls run every time, so each records
        // its slot in the same position on every composition.
        boolean invalid = composer.changed(5.0F) | composer.changed(0L) | composer.changed(1.0F);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object value = composerImpl.rememberedValue();
        if (!invalid) {
            Composer.companion.getClass();
            if (value != ComposerCompanion.EMPTY) {
                return (ScopedStateHolder) value;
            }
        }
        // The fresh holder is stored in the slot just read, so the next composition finds it at
        // the same position and returns it.
        value = new ScopedStateHolder(scope);
        composerImpl.updateRememberedValue(value);
        return (ScopedStateHolder) value;
    }

    /**
     * Wraps block in a FlowBuilder, with a null second argument, and returns it as a ColdFlow.
     */
    public static final ColdFlow toFlow(ClickCallback block) {
        FlowBuilder responseFlow = new FlowBuilder(block, null);
        return new ColdFlow(responseFlow);
    }

    /**
     * Starts operation at once in the caller's thread, with receiver and sink as its continuation,
     * then tries to complete sink with the immediate result. It returns COROUTINE_SUSPENDED when
     * operation suspended or sink is still waiting for children. Otherwise it returns the
     * unwrapped value or throws the failure. With alwaysRethrow false, a cancellation owned by
     * sink itself yields the operation's own result rather than that cancellation.
     */
    public static final Object runWithCancellation(ResultSink sink, boolean alwaysRethrow, Object receiver, Suspendable operation) {
        try {
            Object suspendInvoke;
            try {
                if (false) {
                    throw (DispatchFailure) null;
                }
                // Lambdas compiled as SuspendLambda are invoked directly after being checked as
                // two-argument functions; any other callable is started through
                // CoroutineIntrinsics.
                if (!(operation instanceof SuspendLambda)) {
                    suspendInvoke = CoroutineIntrinsics.startCoroutine(operation, receiver, sink);
                } else {
                    TypeIntrinsics.markFunctionType(2, operation);
                    suspendInvoke = operation.invoke(receiver, sink);
                }
            } catch (DispatchFailure failure) {
                Throwable cause;
                sink.completeWithFailure(new ResultFailure(cause = failure.cause, false));
                throw cause;
            } catch (Throwable it) {
                suspendInvoke = new ResultFailure(it, false);
            }
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (suspendInvoke != suspended) {
                Object state = sink.tryComplete(suspendInvoke);
                // The waiting-children marker means sink accepted the result but must wait for
                // child work, so the caller gets the suspended marker instead.
                if (state != ComposeUtils.COMPLETING_WAITING_CHILDREN_MARKER) {
                    // afterResume runs only once completion has actually taken effect.
                    sink.afterResume();
                    if (state instanceof ResultFailure) {
                        if (!alwaysRethrow) {
                            Throwable cause = ((ResultFailure) state).cause;
                            // Example: if sink was cancelled by its own job and operation had
                            // returned 5, the call returns 5. If operation had failed, its own
                            // exception is thrown instead of the cancellation.
                            if (cause instanceof JobCancellation && ((JobCancellation) cause).owner == sink) {
                                if (suspendInvoke instanceof ResultFailure) {
                                    throw ((ResultFailure) suspendInvoke).cause;
                                }
                                return suspendInvoke;
                            }
                        }
                        throw ((ResultFailure) state).cause;
                    }
                    suspendInvoke = ComposeUtils.unwrapCompletedValue(state);
                    return suspendInvoke;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Maps the prebuilt UI's response to a consent response. Interaction ordinals 0 to 3 map to
     * ACCEPT_ALL, DENY_ALL, GRANULAR and NO_INTERACTION. Any other ordinal is logged and yields
     * null. Consents and controller id are passed through unchanged.
     */
    public static final UsercentricsConsentUserResponse toConsentUserResponse(PredefinedUIResponse response) {
        UiUserInteraction userInteraction = response.getUserInteraction();
        userInteraction.getClass();
        // The mapping depends on the declaration order of UiUserInteraction, so reordering that
        // enum silently changes the result.
        int ordinal = userInteraction.ordinal();
        UsercentricsUserInteraction interaction;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        ErrorLogger.logUnknown();
                        return null;
                    }
                    interaction = UsercentricsUserInteraction.NO_INTERACTION;
                } else {
                    interaction = UsercentricsUserInteraction.GRANULAR;
                }
            } else {
                interaction = UsercentricsUserInteraction.DENY_ALL;
            }
        } else {
            interaction = UsercentricsUserInteraction.ACCEPT_ALL;
        }
        List<UsercentricsServiceConsent> consents = response.getConsents();
        String controllerId = response.getControllerId();
        return new UsercentricsConsentUserResponse(interaction, consents, controllerId);
    }

    /**
     * Delegates to StringResources.format with the resource id and the replacement text.
     */
    public static String getFormattedString(int resId, String replacePlaceholder) {
        return StringResources.format(resId, replacePlaceholder);
    }

    /**
     * Lays out the rating step as a padded, scrollable column. It holds the step header, an image,
     * a centred caption, the star row and a continue button aligned to the end, with weighted
     * spacers between them.
     */
    public static final void AppRatingScreen(SignUpAppRatingState$Loaded data, ClickCallback onActionClick, ClickCallback onContinueClick, Callback onRatingChanged, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1984609924);
        int dirty;
        // Each parameter owns a three-bit slot of changed, starting at bit 1. When the caller left
        // a slot zero, the composer compares the value itself, by equality or, if bit 8 is set, by
        // instance, and records 4 for changed or 2 for same.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composerImpl.changed(data) : composerImpl.changedInstance(data)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onActionClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onContinueClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onRatingChanged) ? 2048 : 1024;
        }
        // The body is skipped only when bit 0 is clear and all four slots read as same. Example: 2
        // + 16 + 128 + 1024 = 1170 matches the masked value, so shouldExecute may skip.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ComposeStaticKey staticKey = ComposeKeys.instance;
            ModifierCompanion modifier = ComposeModifier.companion;
            DpCompanion dpCompanion = Dp.companion;
            // Padding is 16 on start, top and end and 0 at the bottom, and the column scrolls
            // vertically with state remembered across recompositions.
            ComposeModifier columnModifier = ScrollModifiers.verticalScroll(androidx.compose.foundation.layout.b.c(ModifierUtils.padding(modifier, 16.0F, 16.0F, 16.0F, 0.0F, 8), 1.0F),
                    ScrollModifiers.rememberScrollState(composerImpl), true);
            Arrangements.instance.getClass();
            VerticalArrangement arrangement = Arrangements.top;
            AlignmentHolder.instance.getClass();
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(arrangement, Alignments.start, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            ComposerScope scope = composerImpl.getCompositionLocals();
            ComposeModifier materialized = ModifierUtils.materialize(composerImpl, columnModifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = androidx.compose.ui.node.a.b;
            // A node can only be emitted through a present applier; without one the call fails
            // before any slot is touched.
            if (composerImpl.applier == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            // When inserting, a new layout node is created from the factory; otherwise the
            // existing node at this position is reused. Either way, measure policy, composition
            // locals, key hash and modifier are then written onto it.
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.g, measurePolicy);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.f, scope);
            Integer integer = hashCode;
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.j, integer);
            ComposeNodes.updateCompositeKeyHash(composerImpl, androidx.compose.ui.node.a.k);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.d, materialized);
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            // Shifting by 6 moves onActionClick's slot, bits 4 to 6, into bits 10 to 12, the slot
            // of StepHeader's fourth parameter. Example: 32 << 6 = 2048 still marks it as changed.
            ComposeNodes.StepHeader(data.getData().getTitle(), data.getData().getSubtitle(), data.getProgress(), onActionClick, null, true, composerImpl,
                    dirty << 6 & 0x1c00 | 0x30000, 16);
            // This is one of three equal weighted spacers, which share the remaining height among
            // the header, image, caption and controls.
            ComposeNodes.Spacer(composerImpl, column.weight(modifier, 1.0F, true));
            AppTheme.instance.getClass();
            ImageAssets image;
            // Light theme uses the plain image. Dark theme prefers the dark image and falls back
            // to the plain one when no dark image is set.
            if (AppTheme.colors(composerImpl).isLight) {
                image = data.getData().getImage();
            } else {
                image = data.getData().getImageDark();
                if (image == null) {
                    image = data.getData().getImage();
                }
            }
            ImageSource imageSource = ModifierUtils.rememberImageSource(image, null, false, null, composerImpl, ImageAssets.$stable, 30);
            // The aspect ratio of 1 keeps the image square.
            ComposeModifier imageModifier = ModifierExtensions.aspectRatio(androidx.compose.foundation.layout.b.d(modifier, 1.0F), 1.0F, false);
            HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
            coil.compose.f.a(imageSource, column.align(imageModifier, centerHorizontally), null, composerImpl, 48, 4088);
            ComposeNodes.Spacer(composerImpl, column.weight(modifier, 1.0F, true));
            String caption = data.getData().getCaption();
            TextStyleSpec captionStyle = AppTheme.typography(composerImpl).caption;
            TextAlignment.companion.getClass();
            byte textAlign = TextAlignment.center;
            TextComposables.Text(caption, ModifierUtils.paddingHorizontal(androidx.compose.foundation.layout.b.d(modifier, 1.0F), 16.0F, 0.0F, 2), 0L, 0L, null, 0L,
                    new TextAlignment(textAlign), 0L, 0, false, 0, 0, null, captionStyle, composerImpl, 48, 0, 130044);
            ComposeNodes.Spacer(composerImpl, androidx.compose.foundation.layout.b.e(modifier, 12.0F));
            // Shifting right by 6 moves onRatingChanged's bits 10 to 12 into bits 4 to 6, the slot
            // of RatingStars' second parameter.
            RatingStars(data.getRating(), onRatingChanged, column.align(modifier, centerHorizontally), composerImpl, dirty >> 6 & 0x70);
            ComposeNodes.Spacer(composerImpl, column.weight(modifier, 1.0F, true));
            // Shifting right by 3 moves onContinueClick's bits 7 to 9 into the second-parameter
            // slot of ContinueButton.
            ComposableLambdaFactory.ContinueButton(data.getContinueButtonEnabled(), onContinueClick, column.align(modifier, Alignments.end), composerImpl, dirty >> 3 & 0x70, 0);
            // Closes the column node opened above.
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The restart block captures the same arguments and the original changed value, so the
        // runtime can rerun this screen alone when state it read changes.
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeBlock(data, onActionClick, onContinueClick, onRatingChanged, changed, (byte) 26);
        }
    }

    /**
     * Renders a themed Button with a minimum size taken from dimension resources. The content
     * lambda is drawn with the theme's button text style.
     */
    public static final void PrimaryButton(ComposeModifier modifier, ClickCallback onClick, boolean enabled, ButtonElevation elevation, Content content, Composer composer, int changed, int defaults) {
        content.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-475454319);
        // Bits 1, 2, 4 and 8 of defaults mark modifier, onClick, enabled and elevation as omitted.
        // An omitted parameter's slot is filled with both bits so it is never compared.
        int modifierDefault = defaults & 1;
        int dirty;
        ComposeModifier modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        int onClickDefault = defaults & 2;
        ClickCallback clickCallback;
        if (onClickDefault != 0) {
            dirty |= 0x30;
            clickCallback = onClick;
        } else if ((changed & 0x30) == 0) {
            clickCallback = onClick;
            dirty |= composerImpl.changedInstance(onClick) ? 32 : 16;
        } else {
            clickCallback = onClick;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(enabled) ? 256 : 128;
        }
        int elevationDefault = defaults & 8;
        ButtonElevation elevation2;
        if (elevationDefault != 0) {
            dirty |= 0xc00;
            elevation2 = elevation;
        } else if ((changed & 0xc00) == 0) {
            elevation2 = elevation;
            dirty |= composerImpl.changed(elevation) ? 2048 : 1024;
        } else {
            elevation2 = elevation;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 16384 : 8192;
        }
        // With five slots the skip value is 2 + 16 + 128 + 1024 + 8192 = 9362.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                modifier2 = ComposeModifier.companion;
            }
            // The default click handler is a NoOpClickCallback remembered once, so its identity
            // stays stable and Button does not see a new callback on every pass.
            if (onClickDefault != 0) {
                Object rememberedValue = composerImpl.rememberedValue();
                Composer.companion.getClass();
                if (rememberedValue == ComposerCompanion.EMPTY) {
                    rememberedValue = new NoOpClickCallback((byte) 2);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                clickCallback = (ClickCallback) rememberedValue;
            }
            // Omitted enabled becomes true and omitted elevation becomes null, while passed values
            // are kept.
            enabled = enabledDefault != 0 ? true : enabled;
            elevation2 = elevationDefault != 0 ? null : elevation2;
            ComposeStaticKey staticKey = ComposeKeys.instance;
            AppTheme.instance.getClass();
            TextStyleSpec textStyle = AppTheme.typography(composerImpl).button;
            ButtonShape buttonShape = AppTheme.shapes(composerImpl).button;
            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            ColorPalette palette = AppTheme.colors(composerImpl);
            // Container is textInverse in light theme and textPrimary in dark; the disabled
            // container is the same color at 7% alpha.
            long containerColor = palette.isLight ? palette.textInverse : palette.textPrimary;
            ColorPalette palette2 = AppTheme.colors(composerImpl);
            long disabledContainerColor = ColorUtils.copyAlpha(palette2.isLight ? palette2.textInverse : palette2.textPrimary, 0.07F);
            // Content takes the background of the SECONDARY palette in light theme and of PRIMARY
            // in dark; disabled content is the current background at 30% alpha.
            long contentColor = (AppTheme.colors(composerImpl).isLight ? ColorPalette.SECONDARY : ColorPalette.PRIMARY).background;
            long disabledContentColor = ColorUtils.copyAlpha(AppTheme.colors(composerImpl).background, 0.3F);
            buttonDefaults.getClass();
            ButtonColors buttonColors = ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor, composerImpl);
            // Flags: onClick moves from bits 4 to 6 down to slot 0, enabled stays in bits 7 to 9,
            // and elevation moves from bits 10 to 12 up to bits 16 to 18, its sixth-parameter
            // slot.
            Buttons.Button(clickCallback,
                    androidx.compose.foundation.layout.b.o(modifier2, DimensionUtils.dimensionResource(composerImpl, R$dimen.button_min_width),
                    DimensionUtils.dimensionResource(composerImpl, R$dimen.button_height), 0.0F, 0.0F, 12), enabled, buttonShape, buttonColors, elevation2, null, null,
                    ComposableLambdaFactory.composableLambda(360607393, composerImpl, new ButtonContentLambda(textStyle, content, (byte) 1)), composerImpl,
                    dirty >> 3 & 0xe | 0x30000000 | dirty & 0x380 | dirty << 6 & 0x70000, 448);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            // The resolved modifier, callback, enabled and elevation are captured together with
            // the original changed and defaults, so a restart resolves defaults the same way.
            scopeUpdate.block = new PrimaryButtonUpdate(modifier2, clickCallback, enabled, elevation2, content, changed, defaults, (byte) 0);
        }
    }

    // Walks the node's modifier chain (including delegates) for the first semantics node (kind bit 8).
    public static final NodeSearchResult findNodeOfType(LayoutNode node, boolean mergingEnabled) {
        // The walk starts at the head of the node's modifier chain.
        ModifierNode current = (ModifierNode) node.F.g;
        // The aggregate kind set covers this node and all after it, so the walk is skipped
        // entirely when no node downstream carries bit 8.
        int aggregate = current.aggregateChildKindSet & 8;
        ModifierNode found = null;
        if (aggregate != 0) {
            search: for (; current != null; current = current.child) {
                if ((current.kindSet & 8) != 0) {
                    ModifierNode candidate = current;
                    // Delegates are searched depth-first. A lone matching delegate is followed
                    // directly; with several, they go on a stack allocated on first need with 16
                    // slots.
                    NodeVector stack = null;
                    while (candidate != null) {
                        if (candidate instanceof SemanticsModifier) {
                            found = candidate;
                            break search;
                        }
                        if ((candidate.kindSet & 8) != 0 && candidate instanceof DelegatingNode) {
                            ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    if (++count == 1) {
                                        candidate = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeVector(new ModifierNode[16]);
                                        }
                                        if (candidate != null) {
                                            stack.add(candidate);
                                            candidate = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            // Exactly one matching delegate becomes the next candidate without
                            // touching the stack.
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Takes the next pending candidate, or null, which ends the inner search
                        // for this chain node.
                        candidate = ComposableLambdaFactory.popOrNull(stack);
                    }
                }
                // Stops as soon as no node further along the chain carries the semantics bit.
                if ((current.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        found.getClass();
        ModifierNode semanticsNode = ((ModifierNode) (SemanticsModifier) found).node;
        NodeTrace nodeTrace = node.G();
        // Uses the trace from node.G() when it is non-null, otherwise a fresh NodeTrace.
        NodeTrace unmergedTrace = nodeTrace == null ? new NodeTrace() : nodeTrace;
        return new NodeSearchResult(semanticsNode, mergingEnabled, node, unmergedTrace);
    }

    /**
     * Wraps the screen in ScreenScaffolds.Scaffold. Its content is a composable lambda that
     * captures the action, close and navigation-result callbacks.
     */
    public static final void ScreenContent(ScreenContentScope screenScope, ClickCallback onAction, ClickCallback onClose, Callback setNavigationResult, Composer composer, int changed) {
        screenScope.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-813192401);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composerImpl.changed(screenScope) : composerImpl.changedInstance(screenScope)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onAction) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(setNavigationResult) ? 2048 : 1024;
        }
        // The same four-slot skip rule as AppRatingScreen applies: 1170 means every argument reads
        // as unchanged.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ComposeStaticKey staticKey = ComposeKeys.instance;
            ScreenScaffolds.Scaffold(screenScope, null,
                    ComposableLambdaFactory.composableLambda(-1647704918, composerImpl, new ScreenContentLambda(onAction, onClose, setNavigationResult, (byte) 3)),
                    composerImpl, dirty & 0xe | 0x180, 2);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeBlock(screenScope, onAction, onClose, setNavigationResult, changed, (byte) 25);
        }
    }

    /**
     * Draws a row of five tappable stars. A star is filled when its 1-based number is at most
     * stars. Example: stars = 3 fills stars 1 to 3 and dims 4 and 5; zero or less fills none, and
     * 5 or more fills all.
     */
    public static final void RatingStars(int stars, Callback onStarsClick, ComposeModifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1125222030);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(stars) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onStarsClick) ? 32 : 16;
        }
        // The modifier's slot is compared by equality only when the caller gave no information for
        // it.
        int dirty2 = (changed & 0x180) == 0 ? dirty | (composerImpl.changed(modifier) ? 256 : 128) : dirty;
        // Three slots: 2 + 16 + 128 = 146 means all are unchanged.
        if (composerImpl.shouldExecute(dirty2 & 1, (dirty2 & 0x93) != 146)) {
            ComposeStaticKey staticKey = ComposeKeys.instance;
            Arrangements.instance.getClass();
            HorizontalArrangement arrangement = Arrangements.start;
            AlignmentHolder.instance.getClass();
            RowMeasurePolicy measurePolicy = RowLayout.measurePolicy(arrangement, Alignments.top, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            ComposerScope scope = composerImpl.getCompositionLocals();
            ComposeModifier materialized = ModifierUtils.materialize(composerImpl, modifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = androidx.compose.ui.node.a.b;
            if (composerImpl.applier == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.g, measurePolicy);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.f, scope);
            Integer integer = hashCode;
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.j, integer);
            ComposeNodes.updateCompositeKeyHash(composerImpl, androidx.compose.ui.node.a.k);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.d, materialized);
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            // The replaceable group around the loop keeps the five stars' slots together as one
            // unit.
            composerImpl.startReplaceableGroup(387053654);
            int starNum = 0;
            while (starNum < 5) {
                // starNum is incremented before the comparison, so it holds 1 to 5 for the rest of
                // the iteration.
                int filled = ++starNum <= stars ? 1 : 0;
                // All stars share the filled drawable; only the tint tells filled from empty.
                ImagePainter painter = PainterResources.painterResource(R$drawable.ic_jr3_star_filled, composerImpl, 0);
                long tint;
                if (filled != 0) {
                    // Each branch gets its own group key, so flipping a star between filled and
                    // empty replaces that group instead of mismatching slots.
                    composerImpl.startReplaceableGroup(1688238211);
                    AppTheme.instance.getClass();
                    tint = AppTheme.colors(composerImpl).primary;
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceableGroup(1688240396);
                    AppTheme.instance.getClass();
                    // Empty stars use textPrimary at 30% alpha.
                    tint = ColorUtils.copyAlpha(AppTheme.colors(composerImpl).textPrimary, 0.3F);
                    composerImpl.end(false);
                }
                ModifierCompanion modifierCompanion = ComposeModifier.companion;
                DpCompanion dpCompanion = Dp.companion;
                ComposeModifier starModifier = androidx.compose.foundation.layout.b.k(modifierCompanion, 48.0F);
                Object rememberedValue = composerImpl.rememberedValue();
                Composer.companion.getClass();
                Object empty = ComposerCompanion.EMPTY;
                // Each star remembers its own interaction source in its own slot position.
                if (rememberedValue == empty) {
                    rememberedValue = InteractionSources.remember(composerImpl);
                }
                InteractionSource interactionSource = (InteractionSource) rememberedValue;
                // The click lambda is rebuilt when onStarsClick's slot reads as changed (value 32)
                // or this star's number differs from what was recorded; otherwise the remembered
                // one is reused.
                boolean invalid = (dirty2 & 0x70) == 32 | composerImpl.changed(starNum);
                Object onClick = composerImpl.rememberedValue();
                if (invalid || onClick == empty) {
                    // The lambda captures onStarsClick and this star's 1-based number.
                    onClick = new StarClickLambda(onStarsClick, starNum, (byte) 1);
                    composerImpl.updateRememberedValue(onClick);
                }
                Icons.Icon(painter, null, androidx.compose.foundation.b.b(starModifier, interactionSource, null, false, null, null, (ClickCallback) onClick, 28), tint, composerImpl,
                        56, 0);
            }
            // Closes the loop group, then the row node.
            composerImpl.end(false);
            composerImpl.end(true);
            ComposeStaticKey endKey = ComposeKeys.instance;
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The restart block reruns the star row alone with the same stars, callback, modifier and
        // changed bits.
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RatingStarsUpdate(stars, onStarsClick, modifier, changed);
        }
    }

    /**
     * Renders a themed Switch inside a rounded, padded box whose background follows the value and
     * the theme.
     */
    public static final void RatingToggle(boolean value, Callback onToggleChanged, Composer composer, int changed) {
        onToggleChanged.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-842950174);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onToggleChanged) ? 32 : 16;
        }
        // Two slots: 2 + 16 = 18 means both are unchanged.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ComposeStaticKey staticKey = ComposeKeys.instance;
            long background;
            // On uses primary. Off uses textInverse at 16% alpha in light theme and textPrimary at
            // 32% in dark, each inside its own group.
            if (value) {
                composerImpl.startReplaceableGroup(345256471);
                AppTheme.instance.getClass();
                background = AppTheme.colors(composerImpl).primary;
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceableGroup(345307869);
                AppTheme.instance.getClass();
                if (AppTheme.colors(composerImpl).isLight) {
                    composerImpl.startReplaceableGroup(345342713);
                    background = ColorUtils.copyAlpha(AppTheme.colors(composerImpl).textInverse, 0.16F);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceableGroup(345419159);
                    background = ColorUtils.copyAlpha(AppTheme.colors(composerImpl).textPrimary, 0.32F);
                    composerImpl.end(false);
                }
                composerImpl.end(false);
            }
            ModifierCompanion modifier = ComposeModifier.companion;
            DpCompanion dpCompanion = Dp.companion;
            // The box background is rounded by 38, with 1 of horizontal padding inside it.
            ComposeModifier boxModifier = ModifierUtils.paddingHorizontal(
                    ComposeHelpers.background(androidx.compose.foundation.layout.b.e(modifier, 31.0F), background, Shapes.rounded(38.0F)), 1.0F, 0.0F, 2);
            AlignmentHolder.instance.getClass();
            MeasurePolicy box = BoxLayout.measurePolicy(Alignments.center, false);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            ComposerScope scope = composerImpl.getCompositionLocals();
            ComposeModifier materialized = ModifierUtils.materialize(composerImpl, boxModifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = androidx.compose.ui.node.a.b;
            if (composerImpl.applier == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.g, box);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.f, scope);
            Integer integer = hashCode;
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.j, integer);
            ComposeNodes.updateCompositeKeyHash(composerImpl, androidx.compose.ui.node.a.k);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.d, materialized);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            AppTheme.colors(composerImpl).getClass();
            long white = ColorPalette.PRIMARY.white;
            ColorUtils.companion.getClass();
            long transparent = ColorUtils.transparent;
            SwitchDefaults.INSTANCE.getClass();
            SwitchTokens.INSTANCE.getClass();
            long selectedTrack = ColorSchemeResolver.resolve(SwitchTokens.selectedTrack, composerImpl);
            long uncheckedTrack = ColorSchemeResolver.resolve(SwitchTokens.uncheckedTrack, composerImpl);
            long disabledSelected = ColorUtils.copyAlpha(ColorSchemeResolver.resolve(SwitchTokens.disabledSelectedTrack, composerImpl), SwitchTokens.disabledSelectedTrackOpacity);
            ThemeHolder.INSTANCE.getClass();
            // Disabled tracks are composited over the surface color, so their partial alpha
            // becomes an opaque color.
            long disabledSelectedTrack = ModifierExtensions.compositeOver(disabledSelected, ThemeHolder.colorScheme(composerImpl).surface);
            long disabledUnselectedTrack = ModifierExtensions.compositeOver(
                    ColorUtils.copyAlpha(ColorSchemeResolver.resolve(SwitchTokens.disabledUnselectedTrack, composerImpl), SwitchTokens.disabledUnselectedTrackOpacity),
                    ThemeHolder.colorScheme(composerImpl).surface);
            // The thumb colors are white and the other icon and border colors transparent. The
            // tracks come from the switch tokens resolved above.
            SwitchColorsSpec switchColorsSpec = new SwitchColorsSpec(white, transparent, transparent, selectedTrack, white, transparent, transparent, uncheckedTrack, white,
                    transparent, transparent, disabledSelectedTrack, white, transparent, transparent, disabledUnselectedTrack);
            // The switch is scaled by 1.15 and offset by -0.6. Value and callback keep their slots
            // unchanged because they are also the Switch's first two parameters.
            SwitchComposables.Switch(value, onToggleChanged, ComposeUtils.offset(ScaleModifiers.scale(modifier, 1.15F, 1.15F), -0.6F, 1),
                    ComposableSingletons$ToggleKt.INSTANCE.getLambda$_1506690516$android(), false, switchColorsSpec, composerImpl,
                    dirty & 0xe | 0xc00 | dirty & 0x70);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RatingToggleUpdate(value, onToggleChanged, changed);
        }
    }

    /**
     * Draws a circular, shadowed badge: a wrapper icon filling the box in the theme's verified
     * color, with a white checkmark centred at 0.8 scale on top.
     */
    public static final void VerifiedBadge(float size, float elevation, ComposeModifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-226158618);
        int elevationDefault = defaults & 2;
        int dirty;
        // Bits 2 and 4 of defaults mark elevation and modifier as omitted; they then default to 0
        // and the empty modifier.
        if (elevationDefault != 0) {
            dirty = changed | 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty = (composerImpl.changed(elevation) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 4;
        int dirty2;
        if (modifierDefault != 0) {
            dirty2 = dirty | 0x180;
        } else {
            dirty2 = dirty | (composerImpl.changed(modifier) ? 256 : 128);
        }
        // Three slots: 146 means all are unchanged.
        if (composerImpl.shouldExecute(dirty2 & 1, (dirty2 & 0x93) != 146)) {
            if (elevationDefault != 0) {
                DpCompanion dpCompanion = Dp.companion;
                elevation = 0.0F;
            }
            if (modifierDefault != 0) {
                modifier = ComposeModifier.companion;
            }
            ComposeStaticKey staticKey = ComposeKeys.instance;
            ComposeModifier badgeModifier = ShadowModifiers.shadow(androidx.compose.foundation.layout.b.k(modifier, size), elevation, Shapes.circle, 24);
            AlignmentHolder.instance.getClass();
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            ComposerScope scope = composerImpl.getCompositionLocals();
            ComposeModifier materialized = ModifierUtils.materialize(composerImpl, badgeModifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = androidx.compose.ui.node.a.b;
            if (composerImpl.applier == null) {
                ComposeHelpers.invalidApplier();
                throw null;
            }
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.g, measurePolicy);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.f, scope);
            Integer integer = hashCode;
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.j, integer);
            ComposeNodes.updateCompositeKeyHash(composerImpl, androidx.compose.ui.node.a.k);
            ComposeNodes.set(composerImpl, androidx.compose.ui.node.a.d, materialized);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            int wrapperIcon = R$drawable.ic_jr3_wrapper_verified;
            AppTheme.instance.getClass();
            long verifiedColor = AppTheme.colors(composerImpl).verified;
            ModifierCompanion modifierCompanion = ComposeModifier.companion;
            DrawableIcons.Icon(wrapperIcon, null, androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F), verifiedColor, composerImpl, 432);
            int checkmarkIcon = R$drawable.ic_jr3_checkmark_filled;
            AppTheme.colors(composerImpl).getClass();
            long white = ColorPalette.PRIMARY.white;
            DrawableIcons.Icon(checkmarkIcon, null, androidx.compose.foundation.layout.b.c(boxScope.align(modifierCompanion, Alignments.center), 0.8F), white,
                    composerImpl, 48);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ComposeModifier modifier2 = modifier;
        // The restart block reuses the resolved elevation and modifier along with the original
        // defaults.
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new VerifiedBadgeUpdate(size, elevation, modifier2, changed, defaults);
        }
    }

    /**
     * A started session goes on to the finished check. An unstarted one only gets the not-started
     * warning, so one call never reports both.
     */
    public static void requireAdSessionStarted(AdSession adSession) {
        if (adSession.started) {
            checkAdSessionNotFinished(adSession);
            return;
        }
        ErrorLogger.warn("AdSession is not started");
    }

    public static void checkNotNull(Object instance, String errorMessageForNull) {
        if (instance != null) {
            return;
        }
        ErrorLogger.error(errorMessageForNull);
    }

    /**
     * TextUtils.isEmpty is true for null as well as for a zero-length string, so both are
     * reported.
     */
    public static void checkNotEmpty(String value, String errorMessageForEmpty) {
        if (!TextUtils.isEmpty(value)) {
            return;
        }
        ErrorLogger.error(errorMessageForEmpty);
    }

    public static void checkAdSessionNotFinished(AdSession adSession) {
        if (!adSession.finished) {
            return;
        }
        ErrorLogger.warn("AdSession is finished");
    }

    /**
     * Returns a state holder that a launched effect keeps filled from target. Three slots are
     * remembered in fixed order: a collect lambda, rebuilt when context or target changes by
     * instance; the holder, created once from initial, which is ignored on later passes; and the
     * producer, rebuilt when the collect lambda changes.
     */
    public static final MutableStateHolder rememberLatestValue(FlowSource target, Object initial, CoroutineContextRef context, Composer composer, int changed, int defaults) {
        // Bit 2 of defaults marks context as omitted, which makes it EmptyContext.
        if ((defaults & 2) != 0) {
            context = EmptyContext.INSTANCE;
        }
        ComposeStaticKey staticKey = ComposeKeys.instance;
        // The non-short-circuit | makes both comparisons always record their slots.
        boolean invalid = composer.changedInstance(context) | composer.changedInstance(target);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object collectValue = composerImpl.rememberedValue();
        ComposerCompanion companion = Composer.companion;
        remember: {
            if (!invalid) {
                companion.getClass();
                if (collectValue != ComposerCompanion.EMPTY) {
                    break remember;
                }
            }
            collectValue = new CollectLambda(context, target, null, (byte) 5);
            composerImpl.updateRememberedValue(collectValue);
        }
        Suspendable onDone = (Suspendable) collectValue;
        Object stateValue = composerImpl.rememberedValue();
        companion.getClass();
        Object empty = ComposerCompanion.EMPTY;
        if (stateValue == empty) {
            stateValue = androidx.compose.runtime.c.e(initial);
            composerImpl.updateRememberedValue(stateValue);
        }
        MutableStateHolder initialState = (MutableStateHolder) stateValue;
        boolean onDoneChanged = composerImpl.changedInstance(onDone);
        Object producer = composerImpl.rememberedValue();
        if (onDoneChanged || producer == empty) {
            producer = new ProduceStateLambda(onDone, initialState, null, (byte) 1);
            composerImpl.updateRememberedValue(producer);
        }
        // The effect is keyed on target and context, so changing either cancels the running
        // producer and starts a new one writing into the same holder.
        Effects.LaunchedEffect(target, context, (Suspendable) producer, composerImpl);
        return initialState;
    }

    public static final MutableStateHolder rememberValueState(Collectable target, Composer composer, int changed) {
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        ComposeStaticKey staticKey = ComposeKeys.instance;
        // Uses target's current value as the initial state, so the first frame already shows it
        // before collection starts.
        return rememberLatestValue(target, target.getValue(), emptyContext, composer, changed & 0xe | changed << 3 & 0x380, 0);
    }

    /**
     * Returns the first HostView child of group. If there is none, it appends a new one made with
     * the group's context, so repeated calls reuse a single host.
     */
    public static final HostView findOrAddHostView(ViewGroup group) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof HostView) {
                return (HostView) child;
            }
        }
        HostView newView = new HostView(group.getContext());
        group.addView(newView);
        return newView;
    }

    // True if value equals expected, or is wholly wrapped in balanced parentheses whose trimmed content equals expected.
    public static final boolean matchesIgnoringParentheses(String value, String expected) {
        value.getClass();
        if (value.equals(expected)) {
            return true;
        }
        if (value.length() != 0) {
            int index = 0;
            int depth = 0;
            int position = 0;
            while (index < value.length()) {
                char target = value.charAt(index);
                int next = position + 1;
                // The first character must open a parenthesis, or no outer pair can wrap the whole
                // string.
                if (position == 0 && target != '(') {
                    return false;
                }
                if (target != '(') {
                    if (target == ')' && --depth == 0 && position != value.length() - 1) {
                        return false;
                    }
                } else {
                    depth++;
                }
                index++;
                position = next;
            }
            // Unclosed openings leave depth above zero and fail the match.
            if (depth == 0) {
                return ObjectUtils.areEqual(StringUtils.trim(value.substring(1, value.length() - 1)).toString(), expected);
            }
            return false;
        }
        return false;
    }

    /**
     * Returns view itself when it is a ViewGroup, otherwise the nearest ViewGroup ancestor. It
     * reports and returns null when the climb reaches a parent that is not a View, as for a
     * detached view whose parent is null.
     */
    public static final ViewGroup findViewGroupAncestor(View view) {
        ViewParent parent;
        Object current;
        for (current = view; !(current instanceof ViewGroup); current = parent) {
            parent = ((View) current).getParent();
            if (!(parent instanceof View)) {
                ViewDiagnostics.report("Couldn't find a valid parent for ", current,
                        ". Are you overriding LocalView and providing a View that is not attached to the view hierarchy?");
                return null;
            }
        }
        return (ViewGroup) current;
    }

    /**
     * Returns the index of the first newline at or after index, or the text length when none
     * follows. Example: "ab\ncd" from 0 gives 2; an index at or past the length returns the
     * length.
     */
    public static final int findLineEnd(int index, CharSequence text) {
        int length = text.length();
        for (; index < length; index++) {
            if (text.charAt(index) == '\n') {
                return index;
            }
        }
        return text.length();
    }

    /**
     * Returns the index just after the nearest newline before index, or 0. Example: "ab\ncd" from
     * 4 gives 3, and from 3 also gives 3, since a line start maps to itself.
     */
    public static final int findLineStart(int index, CharSequence text) {
        for (; index > 0; index--) {
            if (text.charAt(index - 1) == '\n') {
                return index;
            }
        }
        return 0;
    }

    /**
     * Joins entries with ",\n" between them and a newline on each side, formats the result and
     * appends "},". Example: ["a", "b"] joins to "\na,\nb\n" before formatting. An empty
     * collection yields " }" with no comma.
     */
    public static final String formatListAsJsonBlock(Collection entries) {
        entries.getClass();
        if (!entries.isEmpty()) {
            return TextFormatting.format(CollectionUtils.joinToString((Iterable) entries, ",\n", "\n", "\n", null, 56)).concat("},");
        }
        return " }";
    }

    /**
     * Climbs from view through its View parents and returns the first SavedStateOwner stored under
     * the saved-state owner tag. It returns null when the climb reaches a non-View parent without
     * finding one.
     */
    public static final SavedStateOwner findSavedStateRegistryOwner(View view) {
        view.getClass();
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            SavedStateOwner owner;
            if (tag instanceof SavedStateOwner) {
                owner = (SavedStateOwner) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewUtils.getParent(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    public static final Bounds computeHandleOffset(Placement.Scope scope, int offset, TextLayout layoutResult, TextLayoutSource textLayoutSource, boolean startHandle,
            int handleWidth) {
        Bounds cursorRect;
        // Without a source the cursor rectangle is zero and layoutResult is not read.
        if (textLayoutSource != null) {
            cursorRect = textLayoutSource.mapRect(layoutResult.multiParagraph.getBoundingBox(offset));
        } else {
            Bounds.companion.getClass();
            cursorRect = Bounds.ZERO;
        }
        // The touch padding is converted to whole pixels with the scope's density.
        int touchPadding = scope.roundToPx(HandleMetrics.touchPadding);
        float left;
        float newLeft;
        if (startHandle) {
            left = cursorRect.left;
            newLeft = handleWidth - left - touchPadding;
        } else {
            left = cursorRect.left;
            newLeft = left;
        }
        // Start handle: handleWidth - left - padding and handleWidth - left. End handle: left and
        // left + padding. Example with width 100, left 30, padding 8: start gives 62 and 70, end
        // gives 30 and 38.
        return Bounds.copy(cursorRect, newLeft, startHandle ? handleWidth - left : touchPadding + left, 0.0F, 10);
    }

    /**
     * Bundle.getBundle returns null both for a missing key and for a value of another type, and
     * either case is reported with the key before null is returned.
     */
    public static final Bundle getRequiredBundle(Bundle bundle, String key) {
        Bundle value = bundle.getBundle(key);
        if (value != null) {
            return value;
        }
        ErrorLogger.error(StringConcat.concat("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    public static final String stringResource(Composer composer, int id) {
        ComposeStaticKey staticKey = ComposeKeys.instance;
        CompositionLocalKey configurationKey = ContextLocals.configuration;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Reading the configuration local subscribes the caller to configuration changes, so the
        // string is looked up again when, for example, the locale changes, even though the value
        // itself is unused.
        composerImpl.consume(configurationKey);
        return ((Context) composerImpl.consume(ContextLocals.context)).getResources().getString(id);
    }

    /**
     * Cancellation is ignored. Any other exception goes to CoroutineExceptionHandling.handle; if
     * that handler throws, its throwable is attached to the original as suppressed and the
     * original is passed on with the context.
     */
    public static final void handleUncaughtException(CoroutineContextRef context, Throwable exception) {
        if (exception instanceof CancellationException) {
            return;
        }
        try {
            CoroutineExceptionHandling.handle(exception);
            return;
        } catch (Throwable t) {
            Throwables.addSuppressed(exception, t);
            ModifierExtensions.handleException(context, exception);
            return;
        }
    }

    /**
     * The parsed text is set before the size check, so the view always shows the HTML. Only text
     * shorter than 10000 characters is then linkified; longer text is logged through Timber
     * instead.
     */
    public static final void setHtmlTextLinkified(TextView view, String html) {
        html.getClass();
        HtmlLinkifier htmlLinkifier = HtmlLinkifier.companion.getInstance();
        CharSequence fromHtml = Html.fromHtml(html, 0);
        fromHtml.getClass();
        htmlLinkifier.getClass();
        view.setText(fromHtml);
        if (fromHtml.length() >= 10000) {
            Timber.a.e(new IllegalStateException("Linkify called with huge string: " + fromHtml));
            return;
        }
        htmlLinkifier.linkifier.linkify(view, fromHtml);
    }

    /**
     * Decodes element with deserializer through a JsonTreeDecoder built from json, the element,
     * discriminator and the deserializer's descriptor.
     */
    public static final Object decodeFromJsonObject(JsonFormat json, String discriminator, JsonObject element, DeserializationStrategy deserializer) {
        json.getClass();
        discriminator.getClass();
        return new JsonTreeDecoder(json, element, discriminator, deserializer.getDescriptor()).decodeSerializable(deserializer);
    }

    /**
     * The cast to the type parameter is erased, so this throws any throwable without declaring it.
     * The RuntimeException return type only lets callers write throw rethrow(...); the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
