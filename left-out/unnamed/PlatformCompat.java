/*
 * Static helpers that call platform methods present only from API level 29. Most of them register
 * a view attribute with a layout inspector PropertyMapper and return the property id it assigns.
 * The rest set a trace counter, issue a raw DNS query, turn off force dark on a view, or create
 * the exception an inspection companion throws when read before its properties are mapped. Nothing
 * here checks the SDK level, so callers must only reach these methods on API 29 or newer.
 */
package unnamed;

import android.net.DnsResolver;
import android.net.Network;
import android.os.CancellationSignal;
import android.os.Trace;
import android.view.View;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import com.pinkapp.R;

import java.util.concurrent.Executor;
import java.util.function.IntFunction;

public abstract class PlatformCompat {
    /**
     * mapInt registers a plain integer property. The returned id is the one a later PropertyReader
     * write for this attribute must use, and the mapObject helpers follow the same pattern.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("autoSizeStepGranularity", R.attr.autoSizeStepGranularity);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("backgroundTint", R.attr.backgroundTint);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("buttonTint", R.attr.buttonTint);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("buttonTintMode", R.attr.buttonTintMode);
    }

    public static int mapBackgroundTintAlt(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("backgroundTint", R.attr.backgroundTint);
    }

    /**
     * mapIntEnum takes an IntFunction that turns each stored int into its display name, so the
     * inspector shows a name rather than a raw number.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", R.attr.autoSizeTextType, intFunction);
    }

    /**
     * Returns the exception without throwing it; the caller chooses where to throw.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void setTraceCounter(long value, String str) {
        // Parameter order is value then name, the reverse of Trace.setCounter, which this forwards
        // to.
        Trace.setCounter(str, value);
    }

    public static void rawDnsQuery(DnsResolver dnsResolver, Network network, String str, Executor executor, CancellationSignal cancellationSignal, DnsResolver.Callback dnsResolverCallback) {
        // Sends a raw query with fixed class 1, type 65 and flags 0. The answer or error arrives
        // on dnsResolverCallback through executor, and cancellationSignal can abort the query.
        dnsResolver.rawQuery(network, str, 1, 65, 0, executor, cancellationSignal, dnsResolverCallback);
    }

    public static void disableForceDark(View view) {
        // Opts this view out of automatic force dark, whatever the theme allows.
        view.setForceDarkAllowed(false);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("backgroundTintMode", R.attr.backgroundTintMode);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("checkMarkTint", R.attr.checkMarkTint);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("checkMarkTintMode", R.attr.checkMarkTintMode);
    }

    public static int mapTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("tint", R.attr.tint);
    }

    public static int mapTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("tintMode", R.attr.tintMode);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("drawableTint", R.attr.drawableTint);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("drawableTintMode", R.attr.drawableTintMode);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", R.attr.autoSizeMaxTextSize);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("autoSizeMinTextSize", R.attr.autoSizeMinTextSize);
    }
}
