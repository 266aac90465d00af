/*
 * Builds a fixed set of sample reactions for one message, each with a list of made-up users. Users
 * come from consecutive long ids, each named "User <id>" and sharing one avatar set when the class
 * is initialized. The private constructor leaves INSTANCE as the only way in, and
 * getSampleReactions builds new lists on every call.
 */
package com.melvelor.messages.conversation.ui.reactions;

import com.melvelor.data.ImageAssets;
import com.melvelor.data.ImageAssetsExtensionsKt;
import com.melvelor.messages.conversation.model.DetailedMessageReactions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.LongIterator;
import kotlin.ranges.LongRange;

public final class ReactionsSampleData {
    public static final ReactionsSampleData INSTANCE = new ReactionsSampleData();
    /**
     * Shared by every sample user; assigned in the static block at the end of the class, before
     * any call can reach createSampleUser.
     */
    private static final ImageAssets sampleAvatar;
    public static final int sampleCount = 8;

    private ReactionsSampleData() {
    }


    /**
     * Gives each user the same avatar and the same links value, so only the id and the derived
     * name differ; for example id 7 yields "User 7".
     */
    private final DetailedMessageReactions.User createSampleUser(long id) {
        return new DetailedMessageReactions.User(id, "User " + id, sampleAvatar, new DetailedMessageReactions.User.Links("base"));
    }

    public final List<DetailedMessageReactions.Reaction> getSampleReactions() {
        // LongRange includes both ends, so 0..25 yields 26 users with ids 0 through 25.
        Iterable ids = new LongRange(0L, 25L);
        ArrayList<DetailedMessageReactions.User> heartUsers = new ArrayList<>(CollectionsKt.y(ids, 10));
        // The LongRange iterator is a LongIterator, so ids are read directly via nextLong()
        Iterator iterator = ids.iterator();
        while(iterator.hasNext()) {
            heartUsers.add(createSampleUser(((LongIterator)iterator).nextLong()));
        }
        DetailedMessageReactions.Reaction heartReaction = new DetailedMessageReactions.Reaction("\u2764\ufe0f", heartUsers);

        // Ids pick up where the previous range stopped; 26..44 yields 19 users.
        ids = new LongRange(26, 44L);
        ArrayList<DetailedMessageReactions.User> heartEyesUsers = new ArrayList<>(CollectionsKt.y(ids, 10));
        iterator = ids.iterator();
        while(iterator.hasNext()) {
            heartEyesUsers.add(createSampleUser(((LongIterator)iterator).nextLong()));
        }
        DetailedMessageReactions.Reaction heartEyesReaction = new DetailedMessageReactions.Reaction("\ud83d\ude0d", heartEyesUsers);

        // 45..62 yields 18 users.
        ids = new LongRange(45, 62L);
        ArrayList<DetailedMessageReactions.User> soccerUsers = new ArrayList<>(CollectionsKt.y(ids, 10));
        iterator = ids.iterator();
        while(iterator.hasNext()) {
            soccerUsers.add(createSampleUser(((LongIterator)iterator).nextLong()));
        }
        DetailedMessageReactions.Reaction soccerReaction = new DetailedMessageReactions.Reaction("\u26bd\ufe0f", soccerUsers);

        // 63..72 yields 10 users.
        ids = new LongRange(63, 72L);
        ArrayList<DetailedMessageReactions.User> swimmerUsers = new ArrayList<>(CollectionsKt.y(ids, 10));
        iterator = ids.iterator();
        while(iterator.hasNext()) {
            swimmerUsers.add(createSampleUser(((LongIterator)iterator).nextLong()));
        }
        DetailedMessageReactions.Reaction swimmerReaction = new DetailedMessageReactions.Reaction("\ud83c\udfca\ufe0f\ufe0f", swimmerUsers);

        // 73..78 yields 6 users; this list goes straight into the fifth reaction below.
        ids = new LongRange(73, 78L);
        ArrayList<DetailedMessageReactions.User> coffeeUsers = new ArrayList<>(CollectionsKt.y(ids, 10));
        iterator = ids.iterator();
        while(iterator.hasNext()) {
            coffeeUsers.add(createSampleUser(((LongIterator)iterator).nextLong()));
        }

        // The reactions keep this order, from the largest user list (26) down to four single-user
        // reactions made from one createSampleUser call each.
        return CollectionsKt.q(
                new DetailedMessageReactions.Reaction[]{
                        heartReaction,
                        heartEyesReaction,
                        soccerReaction,
                        swimmerReaction,
                        new DetailedMessageReactions.Reaction("\u2615\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f", coffeeUsers),
                        new DetailedMessageReactions.Reaction("\ud83d\udc83\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f", CollectionsKt.e(createSampleUser(79L))),
                        new DetailedMessageReactions.Reaction("\ud83d\ude07", CollectionsKt.e(createSampleUser(80L))),
                        new DetailedMessageReactions.Reaction("\ud83e\udd36\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f\ufe0f", CollectionsKt.e(createSampleUser(81L))),
                        new DetailedMessageReactions.Reaction("\ufe0f\ud83d\udc6f", CollectionsKt.e(createSampleUser(81L)))
                }
        );
    }

    static {
        // The avatar is built from a fixed remote image address; the numeric arguments are passed
        // through unchanged.
        sampleAvatar = ImageAssetsExtensionsKt.createImageAssets$default("https://i.picsum.photos/id/445/200/200.jpg?hmac=IJGybzd6hRYuiwyBiBXZ_3cOjM0MrrTpARBSFzypGNI", 0, 0, 6, (Object)null);
    }
}
