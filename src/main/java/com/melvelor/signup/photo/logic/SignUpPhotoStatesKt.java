/*
 * Builds the list of photo slot states for sign-up, with one entry per slot: an uploaded photo id
 * where one exists, and waiting for a pick otherwise.
 */
package com.melvelor.signup.photo.logic;

import com.melvelor.signup.photo.data.SignUpFlowPhotoState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class SignUpPhotoStatesKt {
    public static final List photoStates(int numberOfPhotos, List uploadedPhotoIds) {
        return buildPhotoStates(numberOfPhotos, uploadedPhotoIds);
    }

    private static final List buildPhotoStates(int numPhotos, List localPhotoIds) {
        IntRange intRange = RangesKt.until(0, numPhotos);
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
        Iterator iterator = intRange.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            // Ids map to slots by position, and ids beyond numPhotos are dropped. For example,
            // numPhotos 3 with ids [a] gives UploadSuccessful(a), WaitingForPhotoPick,
            // WaitingForPhotoPick, and a numPhotos of zero or less gives an empty list.
            collection.add(index < localPhotoIds.size() ? new SignUpFlowPhotoState.PhotoState.UploadSuccessful((String) localPhotoIds.get(index)) : SignUpFlowPhotoState.PhotoState.WaitingForPhotoPick.INSTANCE);
        }
        return (List) collection;
    }
}
