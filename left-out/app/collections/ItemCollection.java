package app.collections;

import app.markers.CollectionMarker;

import java.util.Collection;

/**
 * Uses raw Collection, so elements come back as Object and callers must cast them. Defines no
 * members of its own.
 */
public abstract class ItemCollection implements Collection, CollectionMarker {
}
