/*
 * Models a user as kotlinx.serialization decodes them. Only id is required, and every other field
 * falls back to null, an empty list or an empty UserActionLinks. The file also holds the small
 * types a user is made of: action links, the link to the own data document, in-app URLs, a
 * location, the search wishes and the badge types. LookingFor stores genders as the API's number
 * codes, which map back through Gender.genderCode, where 1, 2 and 3 are MALE, FEMALE and OTHER.
 * aboutMeDecoded never returns null, which suits an edit field.
 */
package com.melvelor.data

import com.melvelor.profile.blocker.model.LockedProperties
import com.melvelor.profile.data.YourChances
import com.melvelor.verification.model.UserVerificationState
import kotlinx.serialization.Serializable

/** A user as the backend describes them; the signed-in user is one too (`me`). */
@Serializable
data class User(
    val id: Long,
    val name: String? = null,
    /** Only the signed-in user's own. */
    val email: String? = null,
    val age: Int? = null,
    /** In `DateFormatter2.dateFormat`. */
    val birthDate: String? = null,
    val userLinks: UserLinks? = null,
    val contactActions: UserContactActions? = null,
    val verificationState: UserVerificationState? = null,
    val inAppUrls: UserInAppUrls? = null,
    val picture: Photo? = null,
    val photos: List<Photo> = emptyList(),
    val relationState: Relation? = null,
    /** How this user stands to the signed-in user. */
    val relationStateReverse: Relation? = null,
    val city: Location? = null,
    /** The city, or the distance, as the user's lists show it under the name. */
    val locationCaption: String? = null,
    val onlineStatus: OnlineStatus? = null,
    val liveStatus: Boolean? = null,
    val location: Location? = null,
    val lookingFor: LookingFor? = null,
    val size: Size? = null,
    val avatarAdult: Boolean = false,
    val lockedProperties: LockedProperties? = null,
    val contestScore: Int? = null,
    val yourChances: YourChances? = null,
    val loveAstrologyReport: String? = null,
    val badgeInfo: SubscriptionBadge? = null,
    val badges: List<BadgeType>? = null,
    val aboutMe: String? = null,
    val job: String? = null,
    val links: UserActionLinks = UserActionLinks(),
) {
    /** The about me text as typed, for editing; empty when there is none. */
    val aboutMeDecoded: String get() = aboutMe.orEmpty()

    /** A gender as the API codes it (the filter's keys 1 to 3). */
    enum class Gender(val genderCode: Int) { MALE(1), FEMALE(2), OTHER(3) }
}

/** Where the signed-in user likes or blocks this user. */
@Serializable
data class UserActionLinks(val like: String? = null, val block: String? = null)

/** Where the user's own data lives: [data] is the document with their fields' edit links. */
@Serializable
data class UserLinks(val data: String? = null)

/**
 * Has no fields, so a user only shows whether this object is present.
 */
@Serializable
class UserContactActions

/**
 * The link used to share this user, or null when it is not sent.
 */
@Serializable
data class UserInAppUrls(val share: String? = null)

/** Where a user lives: the city's name and its country. */
@Serializable
class Location(
    @JvmField val name: String? = null,
    @JvmField val countryId: Int? = null,
    @JvmField val country: String? = null,
)

/** Whom the user looks for: the genders (as [User.Gender.genderCode]) and the ages. */
@Serializable
data class LookingFor(val genders: List<Int> = emptyList(), val minAge: Int? = null, val maxAge: Int? = null)

/**
 * Declares no constants.
 */
@Serializable
enum class BadgeType
