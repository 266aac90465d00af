package com.melvelor.v2

import kotlinx.serialization.Serializable

/**
 * Holds no fields of its own and only groups the nested Links type.
 */
@Serializable
class V2 {

    /**
     * No property has a default or a nullable type, so decoding fails if any key is missing or
     * null. A new property is required in every payload unless it gets a default. Keys match
     * property names, so renaming one changes the expected key. Each nested type must itself be
     * serializable for this class to compile.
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
            val slideshow: String,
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
            val integrityReport: String
    )
}
