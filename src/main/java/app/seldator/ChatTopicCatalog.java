/*
 * Supplies a fixed, in-code set of conversation topics through a single shared instance. Each
 * ChatTopic is built from an id string, a title, an icon and a list of question prompts. All five
 * topics are assembled once, during class initialization. getTopics hands out that one list object
 * on every call, so all callers see the same instances in the same order. Nothing here loads, adds
 * or changes topics at run time.
 */
package app.seldator;

import com.melvelor.icon.MelvelorIcons;
import com.melvelor.messages.conversation.topicpicker.data.ChatTopic;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChatTopicCatalog {

    /**
     * This is written as a literal rather than read from topics.size(). It equals the list length
     * only while both stay at five; adding or removing a ChatTopic below leaves this value
     * unchanged unless it is edited too.
     */
    public static final int topicCount = 5;

    /**
     * Static fields initialize in source order, so INSTANCE is created before topics is assigned.
     * The constructor is empty, so that order causes no problem, but any constructor code reading
     * topics would see null.
     */
    public static final ChatTopicCatalog INSTANCE = new ChatTopicCatalog();

    /**
     * The constructor is private, so INSTANCE stays the only object; getTopics is an instance
     * method and is reached through it.
     */
    private ChatTopicCatalog() {
    }

    /**
     * Ids run from "1" to "5" in list order, so each id matches its one-based position. Every
     * topic holds exactly ten prompts. Every icon uses the filled variant except the third
     * topic's, which uses the outlined one.
     */
    private static final List<ChatTopic> topics = CollectionsKt.listOf(
            new ChatTopic(
                    "1",
                    "Love & Relationships",
                    MelvelorIcons.addIcebreaker.getFilled(),
                    CollectionsKt.listOf(
                            "What do you value most in a relationship?",
                            "Have you ever been in love?",
                            "What’s your idea of a perfect date?",
                            "How do you show affection?",
                            "What’s your biggest relationship dealbreaker?",
                            "Do you believe in soulmates?",
                            "How do you handle conflicts in relationships?",
                            "What’s your love language?",
                            "What qualities do you look for in a partner?",
                            "Would you rather be loved or respected?"
                    )
            ),
            new ChatTopic(
                    "2",
                    "Friendship",
                    MelvelorIcons.messages.getFilled(),
                    CollectionsKt.listOf(
                            "What makes someone a good friend?",
                            "Do you prefer a small circle of friends or a big group?",
                            "What’s your most memorable moment with a friend?",
                            "Have you ever lost a close friend? Why?",
                            "Do you believe in lifelong friendships?",
                            "How do you handle disagreements with friends?",
                            "Can you be friends with your ex?",
                            "What role does trust play in friendship?",
                            "How do you maintain long-distance friendships?",
                            "Do you think friends can become family?"
                    )
            ),
            new ChatTopic(
                    "3",
                    "Career & Ambitions",
                    MelvelorIcons.heart.getOutlined(),
                    CollectionsKt.listOf(
                            "What’s your dream job?",
                            "Do you prioritize money or passion in your career?",
                            "Have you ever changed your career path?",
                            "How do you stay motivated at work?",
                            "What does success mean to you?",
                            "How do you deal with failure?",
                            "What’s one career goal you haven’t reached yet?",
                            "Who inspires you professionally?",
                            "How important is work-life balance to you?",
                            "Would you ever start your own business?"
                    )
            ),
            new ChatTopic(
                    "4",
                    "Hobbies & Interests",
                    MelvelorIcons.personality.getFilled(),
                    CollectionsKt.listOf(
                            "What’s a hobby you could never give up?",
                            "Have you picked up any new skills recently?",
                            "Do you prefer creative or physical activities?",
                            "What’s something you’ve always wanted to try?",
                            "How do you usually spend your weekends?",
                            "Do you enjoy doing things alone or with others?",
                            "What book/movie/show has influenced you the most?",
                            "What’s your favorite way to relax?",
                            "Do you collect anything?",
                            "What’s your favorite childhood pastime?"
                    )
            ),
            new ChatTopic(
                    "5",
                    "Travel & Culture",
                    MelvelorIcons.relationshipSearch.getFilled(),
                    CollectionsKt.listOf(
                            "What’s your favorite place you’ve ever visited?",
                            "Do you prefer cities, nature, or beaches?",
                            "Have you ever traveled alone?",
                            "What culture fascinates you the most?",
                            "Do you enjoy planning trips or going with the flow?",
                            "What’s the best food you’ve tried abroad?",
                            "Is there a place you’d move to permanently?",
                            "What’s on your travel bucket list?",
                            "Do you prefer road trips or flying?",
                            "Have you ever experienced culture shock?"
                    )
            )
    );

    /**
     * Returns the shared list itself, not a copy, in the declaration order above, starting with
     * the topic whose id is "1".
     */
    public final List<ChatTopic> getTopics() {
        return topics;
    }
}
