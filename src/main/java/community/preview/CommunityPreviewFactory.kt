/*
 * Builds a CommunityPreviewResponse from named arguments whose defaults describe a complete
 * English community preview, so callers pass only the fields they want to change.
 */
package community.preview

import com.melvelor.communities.preview.api.CommunityPreviewResponse
import com.melvelor.data.PrinoZa
import com.melvelor.data.ImageAssets
import com.melvelor.data.MainLanguage
import com.melvelor.icon.IconWithText
import com.melvelor.icon.MelvelorIcons

/**
 * Holds no state, so each call returns a new, independent response.
 */
object CommunityPreviewFactory {

    /**
     * The language and option arguments accept null, which is passed through as is.
     * participantsCount is display text such as "+345", not a number. The default participants are
     * three ImageAssets built with no arguments.
     */
    fun create(
        language: MainLanguage? = MainLanguage(
            "ENG",
            "English",
            "We speak English"
        ),
        descriptionHeader: String = "About this community",
        descriptionText: String = "This is an inclusive community that provides a safe and supportive space for individuals within the LGBT community. It is a place where people of all sexual orientations and gender identities come together to celebrate diversity, foster understanding, and promote acceptance. The Romeo Club is committed to creating a sense of belonging and empowerment for its members.",
        participantsHeader: String = "Members",
        participantsCount: String = "+345",
        participantsList: List<ImageAssets> = listOf(
            ImageAssets(),
            ImageAssets(),
            ImageAssets()
        ),
        whyJoinHeader: String = "Why join?",
        whyJoinList: List<IconWithText> = listOf(
            IconWithText(
                "Discover members with the same interest",
                MelvelorIcons.users.outlined
            ),
            IconWithText(
                "Chat with like-minded people",
                MelvelorIcons.chat.outlined
            ),
            IconWithText(
                "Show your interest in your profile",
                MelvelorIcons.user.outlined
            )
        ),
        option: PrinoZa.PrinoZaOption? = PrinoZa.PrinoZaOption(
            "Join community"
        )
    ): CommunityPreviewResponse {
        // The arguments are positional, so their order must match the constructor's. Five of them
        // are Strings, so a swap would still compile and silently put text in the wrong field.
        return CommunityPreviewResponse(
            language,
            descriptionHeader,
            descriptionText,
            participantsHeader,
            participantsCount,
            participantsList,
            whyJoinHeader,
            whyJoinList,
            option
        )
    }
}
