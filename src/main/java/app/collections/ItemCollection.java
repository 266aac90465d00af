/*
 * Abstract raw Collection that also carries Kotlin's KMappedMarker; concrete subclasses must
 * supply every abstract Collection method.
 */
package app.collections;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ItemCollection implements Collection, KMappedMarker {
}
