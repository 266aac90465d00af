package com.melvelor.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * V2 declares no properties, so it encodes as an empty object. Links is nested inside it but is
 * serialized on its own.
 */
@Serializable
public class V2 {
    @Serializable
    public data class Links (
        public val ads: Ads,
        public val announcement: String,
        public val appActive: String,
        @SerialName("appstart") public val appStart: AppStart,
        @SerialName("audio_context") public val audioContext: AudioContext,
        public val blocks: String,
        public val boost: Boost,
        public val call: Call,
        @SerialName("client_report") public val clientReport: String,
        public val connections: Connections,
        public val conversations: Conversations,
        @SerialName("social_media") public val socialMedia: SocialMedia,
        public val privacySettings: PrivacySettings,
        public val data: Data,
        public val device: Device,
        public val features: String,
        public val hiding: String,
        public val hidingDuration: String,
        public val invite: Invite,
        public val likes: Likes,
        public val live: Live,
        public val location: String,
        public val recentSelectedLocations: String,
        public val mail: Mail,
        public val me: String,
        public val nps: String,
        public val password: String,
        public val resetPassword: String,
        public val payment: Payment,
        public val profile: String,
        public val profileEdit: String,
        public val profileScore: String,
        public val profileCards: String,
        public val profileCardsTrackVisit: String,
        public val push: Push,
        public val ratefeature: String,
        public val rating: Rating,
        public val relationship: Relationship,
        public val room: Room,
        public val slideshow: String,
        public val unseen: String,
        @SerialName("user_group") public val userGroup: UserGroup,
        public val username: String,
        public val userProfile: String,
        public val users: Users,
        public val verification: Verification,
        public val logout: String,
        public val vip: Vip,
        public val virtualCurrency: VirtualCurrency,
        public val visits: Visits,
        public val zapping: Zapping,
        public val zendesk: String,
        public val gallery: String,
        @SerialName("gallery_sort") public val gallerySort: String,
        public val tenor: Tenor,
        public val track: Track,
        public val integrityReport: String
    )
}
