package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
class V2 {

    /**
     * Every property lacks a default, so decoding fails when any key is missing from the input,
     * including the private slideshow.
     */
    @Serializable
    data class Links(
        val ads: Ads,
        val announcement: String,
        val appActive: String,
        val appStart: AppStart,
        val audioContext: AudioContext,
        val blocks: String,
        val boost: Boost,
        val call: Call,
        val clientReport: String,
        val connections: Connections,
        val conversations: Conversations,
        val socialMedia: SocialMedia,
        val privacySettings: PrivacySettings,
        val data: Data,
        val device: Device,
        val features: String,
        val hiding: String,
        val hidingDuration: String,
        val invite: Invite,
        val likes: Likes,
        val live: Live,
        val location: String,
        val recentSelectedLocations: String,
        val mail: Mail,
        val me: String,
        val nps: String,
        val password: String,
        val resetPassword: String,
        val payment: Payment,
        val profile: String,
        val profileEdit: String,
        val profileScore: String,
        val profileCards: String,
        val profileCardsTrackVisit: String,
        val push: Push,
        val ratefeature: String,
        val rating: Rating,
        val relationship: Relationship,
        val room: Room,
        private val slideshow: String,
        val unseen: String,
        val userGroup: UserGroup,
        val username: String,
        val userProfile: String,
        val users: Users,
        val verification: Verification,
        val logout: String,
        val vip: Vip,
        val virtualCurrency: VirtualCurrency,
        val visits: Visits,
        val zapping: Zapping,
        val zendesk: String,
        val gallery: String,
        val gallerySort: String,
        val tenor: Tenor,
        val track: Track,
        val integrityReport: String,
    ) {

        // The link templates carry placeholders such as {userId} that are filled in here.
        fun getProfileCards(userId: Long): String = profileCards.replace("{userId}", userId.toString())
        // replace() fills every occurrence of the placeholder. If the template has none, it comes
        // back unchanged.
        fun getProfileCardsTrackVisit(userId: Long): String = profileCardsTrackVisit.replace("{userId}", userId.toString())
        fun getUserProfile(userId: Long): String = userProfile.replace("{username}", userId.toString())
        // slideshow is private, so this is the only way to read that template. The id is inserted
        // as given, without URL encoding.
        fun getSlideshow(slideshowId: String): String = slideshow.replace("{slideshowId}", slideshowId)

    }

}
