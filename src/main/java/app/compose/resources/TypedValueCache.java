/*
 * Memoizes resolved resource values by resource id, so repeated lookups of one id reuse a single
 * TypedValue; clear drops every entry under the same lock.
 */
package app.compose.resources;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.collection.MutableIntObjectMap;

import kotlin.Unit;

public final class TypedValueCache {
    private final MutableIntObjectMap<TypedValue> cache = new MutableIntObjectMap<>();

    public final void clear() {
        synchronized (this) {
            this.cache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final TypedValue loadValue(Resources $this$loadValue, int id) {
        TypedValue typedValue;
        synchronized (this) {
            typedValue = this.cache.get(id);
            if (typedValue == null) {
                typedValue = new TypedValue();
                // resolveRefs is true, so references are followed to their final value. A missing
                // id throws from getValue before anything is cached.
                $this$loadValue.getValue(id, typedValue, true);
                this.cache.set(id, typedValue);
            }
        }
        // Every caller receives the same cached instance, so mutating it changes what later
        // lookups return.
        return typedValue;
    }
}
