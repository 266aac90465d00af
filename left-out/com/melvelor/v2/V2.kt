package com.melvelor.v2

import kotlinx.serialization.Serializable

/**
 * Every link is non-nullable and has no default, so decoding throws if the response lacks any key,
 * including ones for features a screen never uses. Adding a field here makes older responses fail
 * to decode. Json also rejects unknown keys unless ignoreUnknownKeys is set. Links is a plain
 * class, so it has no value-based equals.
 */
@Serializable
data class V2(val links: Links) {

    // Endpoint links served to the app
    @Serializable
    class Links(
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
