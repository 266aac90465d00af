/*
 * Builds sample User and YourChances objects from fixed default values, so callers override only
 * the fields they need. createUser passes its arguments into the User constructor, renaming
 * several and formatting the birth date on the way. createChances returns a fixed chance breakdown
 * whose headline and items do not depend on the chance argument.
 */
package com.melvelor.data

import com.melvelor.icon.MelvelorIcons
import com.melvelor.profile.blocker.model.LockedProperties
import com.melvelor.profile.data.YourChances
import com.melvelor.verification.model.UserVerificationState
import helper.DateFormatter2
import java.util.Date

@Suppress("unused")
object UserFactory {
    /**
     * Parameter names differ from the User fields they fill: avatar goes to picture, gallery to
     * photos, links to userLinks, relation to relationState, cityCaption to locationCaption,
     * chances to yourChances, loveAstrology to loveAstrologyReport and appBadge to badgeInfo. The
     * default gallery maps the inclusive range 0..10, so it holds 11 photos, "Photo 0 for user 1"
     * to "Photo 10 for user 1" for id 1.
     */
    fun createUser(
        id: Long = 1,
        name: String = "User",
        age: Int? = 30,
        verificationState: UserVerificationState? = UserVerificationState(true, null, null),
        avatar: Photo? = null,
        avatarAdult: Boolean = false,
        links: UserLinks = UserLinks(),
        contactActions: UserContactActions? = null,
        relation: Relation? = null,
        city: Location? = null,
        onlineStatus: OnlineStatus? = null,
        location: Location? = null,
        size: Size? = null,
        lookingFor: LookingFor? = null,
        birthDate: Date? = null,
        gallery: List<Photo> = (0..10).map { Photo(it, "Photo $it for user $id") },
        lockedProperties: LockedProperties? = null,
        chances: YourChances? = null,
        appBadge: SubscriptionBadge? = SubscriptionBadge(
            MelvelorIcons.crown.filled.copy(iconColor = BackendColor.white),
            BackendColor.gold
        ),
        loveAstrology: String? = null,
        contestScore: Int? = null,
        badges: List<BadgeType>? = null,
        cityCaption: String? = null,
    ): User {
        // A null birth date stays null; otherwise the Date becomes a string in the shared
        // DateFormatter2 format, since User receives it as text.
        val birthDateFormatted = birthDate?.let { DateFormatter2.dateFormat.format(it) }

        // inAppUrls is not a parameter, so every created user gets the same share URL.
        return User(
            id = id,
            name = name,
            age = age,
            birthDate = birthDateFormatted,
            userLinks = links,
            contactActions = contactActions,
            verificationState = verificationState,
            inAppUrls = UserInAppUrls("https://share.url"),
            picture = avatar,
            photos = gallery,
            relationState = relation,
            city = city,
            locationCaption = cityCaption,
            onlineStatus = onlineStatus,
            location = location,
            lookingFor = lookingFor,
            size = size,
            avatarAdult = avatarAdult,
            lockedProperties = lockedProperties,
            contestScore = contestScore,
            yourChances = chances,
            loveAstrologyReport = loveAstrology,
            badgeInfo = appBadge,
            badges = badges
        )
    }

    /**
     * The chance argument only sets the headline number: the title stays "Very High!" and the six
     * items keep their fixed percentages, so createChances(chance = 5) still reads as very high.
     * Items alternate UNLOCKED and LOCKED, three of each, and actionMode is always UNLOCKED.
     */
    fun createChances(
        chance: Int = 94,
        actionButton: PrinoZa.PrinoZaOption? = PrinoZa.PrinoZaOption("Increase your chances")
    ) = YourChances(
        title = "Very High!",
        subtitle = "How we calculate it",
        chance = chance,
        items = listOf(
            YourChances.ChancesItem(
                title = "Recently active",
                subtitle = "Alex is online now!",
                percentage = 32,
                state = YourChances.Type.UNLOCKED
            ),
            YourChances.ChancesItem(
                title = "Response rate",
                subtitle = "Responded to 78% of requests received",
                percentage = 68,
                state = YourChances.Type.LOCKED
            ),
            YourChances.ChancesItem(
                title = "Inbox busyness",
                subtitle = "Has 103 unanswered requests",
                percentage = 22,
                state = YourChances.Type.UNLOCKED
            ),
            YourChances.ChancesItem(
                title = "Sent you a like",
                subtitle = "Alex liked you already!",
                percentage = 90,
                state = YourChances.Type.LOCKED
            ),
            YourChances.ChancesItem(
                title = "Compatibility",
                subtitle = "You guys have some things in common",
                percentage = 51,
                state = YourChances.Type.UNLOCKED
            ),
            YourChances.ChancesItem(
                title = "Your profile score",
                subtitle = "You have a great profile!",
                percentage = 88,
                state = YourChances.Type.LOCKED
            )
        ),
        actionButton = actionButton,
        actionMode = YourChances.Type.UNLOCKED
    )
}
