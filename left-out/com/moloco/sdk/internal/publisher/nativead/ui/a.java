/*
 * Composable content function with two modes chosen by a kind byte. Kind 0 draws a play or pause
 * icon that follows the boolean it receives, with a stored click callback and content description.
 * Any other kind joins a stored modifier with the modifier it receives and passes it, with a
 * stored callback, to c0.b. In both modes the low bits of the third argument are merged with a
 * change check on the first argument before the drawing branch is chosen. b$a builds a kind 0
 * instance.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0;
import com.pinkapp.R;

import unnamed.Callback;
import unnamed.ClickCallback;
import unnamed.ComposeColor;
import unnamed.ComposeContentFunction;
import unnamed.ComposeKeys;
import unnamed.ComposeModifier;
import unnamed.ComposePainter;
import unnamed.ComposeStaticKey;
import unnamed.PainterResources;
import unnamed.UnitResult;
import unnamed.g75;
import unnamed.q32;

public final class a implements ComposeContentFunction {
    /**
     * Kind 0 selects the icon mode, and every other value selects the modifier mode.
     */
    public final byte a;

    /**
     * Holds the click callback in kind 0 and the outer modifier in other kinds, so the casts below
     * depend on the kind.
     */
    public final Object b;
    /**
     * Holds the content description string in kind 0 and the callback in other kinds.
     */
    public final Object c;

    public a(Object target, Object extra, byte kind) {
        this.a = kind;
        this.b = target;
        this.c = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int flags;

        // kind 0 draws the play/pause icon button, any other kind wraps content in the given modifier
        if (this.a != 0) {
            ComposeModifier composeModifier = (ComposeModifier) obj;
            q32 composer = (q32) obj2;
            int changed = ((Number) obj3).intValue();
            // Bit 4 is set when j returns true for the modifier and bit 2 otherwise, but only if
            // the caller left both bits clear.
            flags = (changed & 6) == 0 ? changed | (((g75) composer).j(composeModifier) ? 4 : 2) : changed;
            if ((flags & 19) == 18 && ((g75) composer).D()) {
                ((g75) composer).W();
            }
            else {
                ComposeStaticKey staticKey = ComposeKeys.STATIC_KEY;
                Callback actionBlock = (Callback) this.c;

                c0.b(((ComposeModifier) this.b).then(composeModifier), actionBlock, composer, 0);
            }
        }

        else {
            boolean z = (Boolean) obj;
            q32 composer = (q32) obj2;
            flags = ((Number) obj3).intValue();
            if ((flags & 6) == 0) {
                flags |= composer.a(z) ? 4 : 2;
            }
            // With changed = 16 and a returning false, flags is 18, so D() decides the branch.
            // With changed = 0, flags is 2 and the icon is drawn.
            if ((flags & 19) == 18 && ((g75) composer).D()) {
                ((g75) composer).W();
            }
            else {
                ComposeStaticKey staticKey = ComposeKeys.STATIC_KEY;
                // The pause drawable is shown while z is true and the play arrow otherwise.
                ComposePainter painter = PainterResources.load(z ? R.drawable.moloco_twotone_pause_24 : R.drawable.moloco_twotone_play_arrow_24, composer, 0x0);

                ClickCallback changeCallback = (ClickCallback) this.b;
                String contentDescription = (String) this.c;

                ComposeColor.Companion.getClass();

                io.sentry.config.b.n(painter, changeCallback, null, false, contentDescription, ComposeColor.ICON_TINT, 0L, 0L, null, 0L, composer, 0x30000, 972);
            }
        }

        return UnitResult.INSTANCE;
    }
}
