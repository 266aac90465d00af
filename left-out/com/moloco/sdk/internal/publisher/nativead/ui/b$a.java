/*
 * Overlay content for video playback. Given an overlay scope, a playing flag and a click callback,
 * it aligns and pads a modifier inside the scope and attaches semantics built from a string
 * resource. It then hands the flag and modifier to CloseHelper.content, together with a kind 0 a
 * instance that draws the play or pause button. The shared instance in the field a holds no state,
 * so each call works only from its arguments and string resources.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import com.pinkapp.R;

import unnamed.Callback;
import unnamed.ClickCallback;
import unnamed.CloseHelper;
import unnamed.ColorTokens;
import unnamed.ColorTokensHolder;
import unnamed.ComposableLambdaFactory;
import unnamed.ComposeDefaults;
import unnamed.ComposeKeys;
import unnamed.ComposeLabelKey;
import unnamed.ComposeModifier;
import unnamed.ComposeOverlayFunction;
import unnamed.ComposeStaticKey;
import unnamed.ComposeTypography;
import unnamed.ComposerCompanion;
import unnamed.ModifierUtils;
import unnamed.OverlayScope;
import unnamed.SemanticsModifiers;
import unnamed.StringResources;
import unnamed.UnitResult;
import unnamed.g75;
import unnamed.q32;

public final class b$a implements ComposeOverlayFunction {
    public static final b$a a = new b$a();

    public b$a() {
    }

    @Override
    public final Object invoke(Object scope, Object isPlayingObj, Object onClickObj, Object composer, Object changed) {
        OverlayScope overlayScope = (OverlayScope) scope;
        Boolean isPlaying = (Boolean) isPlayingObj;
        boolean playing = isPlaying;
        ClickCallback onClickCallback = (ClickCallback) onClickObj;
        q32 composer1 = (q32) composer;
        int i = ((Number) changed).intValue();

        int flags = i;

        // Each argument has its own slot in flags: bits 2/4 for the scope, 16/32 for the playing
        // flag and 128/256 for the callback. A slot is filled only when the caller left it clear.
        if ((i & 6) == 0) {
            int scopeBit = !((g75) composer1).j(overlayScope) ? 2 : 4;
            flags = i | scopeBit;
        }

        if ((i & 0x30) == 0) {
            int playingBit = !composer1.a(playing) ? 16 : 32;
            flags |= playingBit;
        }

        if ((i & 0x180) == 0) {
            int clickBit = !((g75) composer1).j(onClickCallback) ? 128 : 256;
            flags |= clickBit;
        }

        // 0x493 masks bit 1, the low bit of each slot and bit 1024. With changed = 1024 and every
        // check false, flags is 1024|2|16|128 = 1170, so D() decides whether W() is called.
        if ((flags & 0x493) == 1170 && ((g75) composer1).D()) {
            ((g75) composer1).W();
        }
        else {
            ComposeStaticKey staticKey = ComposeKeys.STATIC_KEY;
            String playContentDescription = StringResources.get(composer1, R.string.moloco_playback_control_parent_content_description);
            // The second string goes to the icon button, and the first goes to the semantics of
            // the surrounding container.
            String pauseContentDescription = StringResources.get(composer1, R.string.moloco_playback_control_icon_content_description);

            ComposeLabelKey modifier = ComposeModifier.Companion;
            ComposeTypography.Companion.getClass();
            ComposeModifier modifier2 = overlayScope.align(modifier, ComposeDefaults.OVERLAY_ALIGNMENT);
            ColorTokens VIDEO_CONTROLS_BACKGROUND_COLOR = ColorTokensHolder.VIDEO_CONTROLS_BACKGROUND;
            ComposeModifier mod = ModifierUtils.padding(modifier2, 4.0f);
            g75 composerImpl = (g75) composer1;
            composerImpl.d0(277456883);
            // The semantics block depends only on the first description. It is rebuilt when j
            // returns true for that string or when Q returns the EMPTY marker, and the remembered
            // block is reused otherwise.
            boolean descriptionChanged = composerImpl.j(playContentDescription);
            Object remembered = composerImpl.Q();
            if (!descriptionChanged) {
                q32.a.getClass();
            }
            // rebuild the semantics block only when the description changed or nothing is remembered yet
            if (descriptionChanged || remembered == ComposerCompanion.EMPTY) {
                remembered = new com.moloco.sdk.acm.db.g(playContentDescription, (byte) 1);
                composerImpl.m0(remembered);
            }
            Callback semanticsBlock = (Callback) remembered;
            composerImpl.s(false);

            // The shift moves the playing slot into the first slot. For example, flags holding 32
            // gives (32 >> 3) & 0xe = 4, which becomes 0xc04 after the OR with 0xc00.
            CloseHelper.content(isPlaying, SemanticsModifiers.semantics(mod, false, semanticsBlock), null,
                    ComposableLambdaFactory.create(1776469658,
                            composerImpl,
                            new a(onClickCallback, pauseContentDescription, (byte) 0)),
                    composerImpl,
                    ((flags >> 3) & 0xe) | 0xc00,
                    4);
        }

        return UnitResult.INSTANCE;
    }
}
