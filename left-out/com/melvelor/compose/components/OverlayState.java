package com.melvelor.compose.components;

import androidx.compose.runtime.F0_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function2;

/**
 * Overlay fields held in Compose state, so readers recompose on any change. The overlay starts
 * hidden, at the zero offset, with no content or value.
 */
final class OverlayState {
    private final MutableState visible = F0_2.i(Boolean.FALSE, null, 2, null);
    private final MutableState position = F0_2.i(Offset.d(Offset.b.getZero_F1C5BW0()), null, 2, null);
    private final MutableState content = F0_2.i(null, null, 2, null);
    private final MutableState value = F0_2.i(null, null, 2, null);

    public OverlayState() {}

    public final Object getValue() {
        return value.getValue();
    }

    public final long getPosition() {
        // The position is stored as an Offset and handed out packed in a long. setPosition wraps
        // the long back.
        return ((Offset) position.getValue()).t();
    }

    public final Function2 getContent() {
        return (Function2) content.getValue();
    }

    public final boolean getVisible() {
        return (Boolean) visible.getValue();
    }

    public final void setValue(Object value) {
        this.value.setValue(value);
    }

    public final void setPosition(long j) {
        this.position.setValue(Offset.d(j));
    }

    public final void setVisible(boolean value) {
        this.visible.setValue(value);
    }

    public final void setContent(Function2 value) {
        this.content.setValue(value);
    }
}
