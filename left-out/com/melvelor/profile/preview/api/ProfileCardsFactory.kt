/*
 * Builds complete sample profile responses from fixed values, for use as preview data. Each create
 * function returns one card or part of one, with every argument defaulted, so a caller can build a
 * whole response with no arguments or override a single field. Composite builders call the smaller
 * ones: createMainCard uses createPhoto, createIconBadge and createChatRequest, and
 * createProfileCards combines sampleCards with createContactActions. Nothing is cached or shared
 * between calls, so each call builds new objects and the order of calls does not matter.
 */
package com.melvelor.profile.preview.api

import com.melvelor.data.AdZone
import com.melvelor.data.Ads
import com.melvelor.data.BackendColor
import com.melvelor.data.PrinoZa
import com.melvelor.data.Badge
import com.melvelor.data.CropCoords
import com.melvelor.data.ImageAsset
import com.melvelor.data.ImageAssets
import com.melvelor.data.Photo
import com.melvelor.data.PhotoLinks
import com.melvelor.data.UserFactory
import com.melvelor.data.createImageAssets
import com.melvelor.icon.MelvelorIcon
import com.melvelor.icon.MelvelorIcons
import com.melvelor.profile.data.YourChances

/**
 * A stateless object whose functions can be called from anywhere and in any order.
 */
object ProfileCardsFactory {

    /**
     * Returns ten cards, one of each kind, in a fixed order from main card to gallery, each built
     * with its defaults. Screens that render the list in order will show the cards in this
     * sequence.
     */
    fun sampleCards(): List<ProfileCardsResponse.ProfileCard> = listOf(
        createMainCard(),
        createTextCard(),
        createAdCard(),
        createOnlineStatusCard(),
        createYourChancesCard(),
        createBadgesCard(),
        createCommunityCard(),
        createImageCard(),
        createActionsCard(),
        createGalleryCard()
    )

    /**
     * Default arguments are evaluated at each call, so omitting both arguments produces a new
     * sample list and a new contact-action set every time.
     */
    fun createProfileCards(
        cards: List<ProfileCardsResponse.ProfileCard> = sampleCards(),
        contactActions: ProfileCardsResponse.ContactActions = createContactActions()
    ) = ProfileCardsResponse(
        cards = cards,
        contactActions = contactActions
    )

    /**
     * The second constructor argument is always null here. Only title, message and icon can be
     * changed.
     */
    fun createTextCard(
        title: String = "My bio",
        message: String = "Hey there, text me if you want coffee!",
        icon: MelvelorIcon? = null
    ) = ProfileCardsResponse.ProfileCard.TextCard(
        title,
        null,
        data = ProfileCardsResponse.ProfileCard.TextCard.Data(
            message = message,
            icon = icon
        )
    )

    /**
     * Passes the chances object through unchanged as the card's data. Title and the second
     * argument are both null.
     */
    fun createYourChancesCard(
        yourChances: YourChances = UserFactory.createChances(75, null)
    ) = ProfileCardsResponse.ProfileCard.YourChancesCard(
        null,
        null,
        data = yourChances
    )

    /**
     * Builds three actions: share, block or unblock, and report. isBlocked only chooses the id of
     * the second action, giving "unblockUser" when true and "blockUser" when false, while its text
     * and endpoint stay the same. isEnabled sets isHidden on the report action only, so with the
     * default false all three actions are shown.
     */
    fun createActionsCard(
        isEnabled: Boolean = false,
        isBlocked: Boolean = true
    ) = ProfileCardsResponse.ProfileCard.ActionsCard(
        null,
        null,
        actions = listOf(
            ProfileAction(
                id = "shareProfile",
                icon = MelvelorIcons.share.outlined,
                text = "Share profile",
                subtext = "Share an invite link",
                action = PrinoZa.PrinoZaOption(
                    text = "",
                    type = "url",
                    url = "melvelor://invite/create/2?referrer=invite_profile&referenceUserId=617484111",
                    style = PrinoZa.PrinoZaOption.Style.SECONDARY
                ),
                background = BackendColor("0E0E0F", "FFFFFF")
            ),
            ProfileAction(
                id = if (isBlocked) "unblockUser" else "blockUser",
                icon = MelvelorIcons.block.outlined,
                text = "Unblock Ricardo",
                subtext = "You won’t see them. They won’t see you.",
                action = PrinoZa.PrinoZaOption(
                    text = "",
                    type = "route",
                    action = "https://api.app.example/v2/user/617484111/dislike/block/",
                    method = "POST",
                    params = emptyList(),
                    style = PrinoZa.PrinoZaOption.Style.SECONDARY
                ),
                background = BackendColor("FF4D4F", "FF4D4F")
            ),
            ProfileAction(
                id = "reportUser",
                icon = MelvelorIcons.report.outlined,
                text = "Report Ricardo",
                subtext = "We won’t tell them.",
                action = PrinoZa.PrinoZaOption(
                    text = "",
                    type = "route",
                    action = "https://api.app.example/v2/user/617484111/report/",
                    method = "POST",
                    params = emptyList(),
                    style = PrinoZa.PrinoZaOption.Style.SECONDARY
                ),
                background = BackendColor("0E0E0F", "FFFFFF"),
                isHidden = isEnabled
            )
        )
    )

    /**
     * The default wraps one ad zone with a fixed type, a placeholder unit id and an escaped
     * library-data string. Pass another Ads to preview a different zone, because the card only
     * copies it into Data.
     */
    fun createAdCard(
        ad: Ads = Ads(
            zone = AdZone(
                type = "applovin_nonnative_rectangle",
                id = "YOUR_AD_UNIT_ID",
                libraryData = "{\\\"g\\\":[],\\\"s\\\":\\\"profile_content\\\"}",
                trackData = "bda9b60e-7889-4189-a7d2-9d75e860ccf0"
            )
        )
    ) = ProfileCardsResponse.ProfileCard.AdCard(
        null,
        null,
        data = ProfileCardsResponse.ProfileCard.AdCard.Data(
            ad = ad
        )
    )

    /**
     * The default list holds seven icon badges that use createIconBadge's default colors. Passing
     * an empty list gives a card with a title and no badges.
     */
    fun createBadgesCard(
        title: String = "Lifestyle",
        badges: List<Badge> = listOf(
            createIconBadge("173cm", MelvelorIcons.bodyType.outlined),
            createIconBadge("Regular smoking", MelvelorIcons.smoker.outlined),
            createIconBadge("Vegan", MelvelorIcons.diet.outlined),
            createIconBadge("Socially drinking", MelvelorIcons.drinker.outlined),
            createIconBadge("Have many tattoos", MelvelorIcons.tattoos.outlined),
            createIconBadge("Have cats", MelvelorIcons.pets.outlined),
            createIconBadge("Don't want children", MelvelorIcons.children.outlined)
        )
    ) = ProfileCardsResponse.ProfileCard.BadgesCard(
        title,
        null,
        badges = badges
    )

    /**
     * The time is stored as a plain string and is never parsed, so any text is accepted. The
     * default action is a "url" option pointing at a conversation deep link.
     */
    fun createChatRequest(
        text: String = "Hey! How are you?",
        time: String = "08:40",
        action: PrinoZa.PrinoZaOption = PrinoZa.PrinoZaOption(
            text = "",
            type = "url",
            url = "melvelor://conversation?url=https%3A%2F%2Fapi.app.example%2Fv2%2Fconversation%2Fuser%2F635585181%2Fheader%2F",
            style = PrinoZa.PrinoZaOption.Style.SECONDARY
        )
    ) = ProfileCardsResponse.ProfileCard.MainCard.Data.ChatRequest(
        text = text,
        time = time,
        action = action
    )

    /**
     * Badge and subtitle go into Data by position, so their order must match the Data constructor.
     * The title is the card's main text, and the subtitle is a prompt shown with it.
     */
    fun createCommunityCard(
        title: String = "I have 2 dogs. A beautiful Caesar and small Ralph.",
        badge: Badge.ImageBadge = createImageBadge("Pet Lovers"),
        subtitle: String = "Tell us more about your pets"
    ) = ProfileCardsResponse.ProfileCard.CommunityCard(
        title,
        null,
        data = ProfileCardsResponse.ProfileCard.CommunityCard.Data(
            badge,
            subtitle
        )
    )

    /**
     * Applies the two colors to the icon through copy, which leaves the shared icon value passed
     * in unchanged. Icon, action and size have no defaults and must be supplied.
     */
    fun createContactAction(
        icon: MelvelorIcon,
        iconColor: BackendColor = BackendColor("0E0E0F", "FFFFFF"),
        backgroundColor: BackendColor = BackendColor("0E0E0F", "FFFFFF"),
        action: PrinoZa.PrinoZaOption,
        size: ProfileCardsResponse.ContactActions.ContactAction.Size
    ) = ProfileCardsResponse.ContactActions.ContactAction(
        icon = icon.copy(iconColor = iconColor, background = backgroundColor),
        action = action,
        size = size
    )

    /**
     * Like and dislike are POST "route" options with empty params and Medium size. Conversation is
     * a "url" option with Big size, so it is the only contact action that opens a deep link
     * instead of calling an endpoint.
     */
    fun createContactActions(
        like: ProfileCardsResponse.ContactActions.ContactAction = createContactAction(
            icon = MelvelorIcons.heart.filled,
            action = PrinoZa.PrinoZaOption(
                text = "",
                type = "route",
                action = "https://api.app.example/v2/user/617484111/like/",
                method = "POST",
                params = emptyList(),
                style = PrinoZa.PrinoZaOption.Style.SECONDARY
            ),
            size = ProfileCardsResponse.ContactActions.ContactAction.Size.Medium
        ),
        dislike: ProfileCardsResponse.ContactActions.ContactAction = createContactAction(
            icon = MelvelorIcons.cross.filled,
            action = PrinoZa.PrinoZaOption(
                text = "",
                type = "route",
                action = "https://api.app.example/v2/user/617484111/dislike/",
                method = "POST",
                params = emptyList(),
                style = PrinoZa.PrinoZaOption.Style.SECONDARY
            ),
            size = ProfileCardsResponse.ContactActions.ContactAction.Size.Medium
        ),
        conversation: ProfileCardsResponse.ContactActions.ContactAction = createContactAction(
            icon = MelvelorIcons.checkmark.filled,
            action = PrinoZa.PrinoZaOption(
                text = "",
                type = "url",
                url = "melvelor://conversation?url=https%3A%2F%2Fapi.app.example%2Fv2%2Fconversation%2Fuser%2F617484111%2Fheader%2F",
                style = PrinoZa.PrinoZaOption.Style.SECONDARY
            ),
            size = ProfileCardsResponse.ContactActions.ContactAction.Size.Big
        )
    ) = ProfileCardsResponse.ContactActions(
        like = like,
        dislike = dislike,
        conversation = conversation
    )


    /**
     * Creates count photos with ids 0 until count, so the default 4 gives ids 0 to 3, and zero or
     * a negative count gives an empty list. The default previewLimit of 7 is larger than the
     * default count, so all four photos fall within the limit.
     */
    fun createGalleryCard(
        count: Int = 4,
        previewLimit: Int = 7,
        unlockButton: PrinoZa? = null
    ) = ProfileCardsResponse.ProfileCard.GalleryCard(
        "",
        null,
        data = ProfileCardsResponse.ProfileCard.GalleryCard.Data(
            previewImages = (0 until count).map {
                // Every preview photo gets the same unlockButton, so one null or non-null value
                // covers the whole gallery.
                createPhoto(
                    id = it,
                    unlockButton = unlockButton
                )
            },
            previewLimit = previewLimit
        )
    )

    /**
     * The third constructor argument is always null. The icon is copied with iconColor and
     * backgroundColor applied, as in createContactAction.
     */
    fun createIconBadge(
        title: String,
        icon: MelvelorIcon,
        color: BackendColor = BackendColor("0E0E0F", "FFFFFF"),
        iconColor: BackendColor = BackendColor("0E0E0F", "FFFFFF"),
        backgroundColor: BackendColor = BackendColor("FFFFFFFF", "FFFFFFFF")
    ) = Badge.IconBadge(
        title,
        color,
        null,
        icon = icon.copy(iconColor = iconColor, background = backgroundColor)
    )

    /**
     * Only the title can vary. Both nullable constructor arguments are null, and the image always
     * comes from the same fixture asset string.
     */
    fun createImageBadge(
        title: String
    ) = Badge.ImageBadge(
        title,
        null,
        null,
        image = createImageAssets("fixture://image")
    )

    /**
     * The default photo uses id 77, so its asset names use 77 and do not collide with the main
     * card's ids 1 and 2.
     */
    fun createImageCard(
        photo: Photo = createPhoto(77)
    ) = ProfileCardsResponse.ProfileCard.ImageCard(
        null,
        null,
        data = ProfileCardsResponse.ProfileCard.ImageCard.Data(photo)
    )

    /**
     * previewCount is fixed at 2 and location is fixed regardless of the images passed, so a
     * caller who changes the images list must expect previewCount to stay 2. The default badge
     * overrides the text color and icon color but keeps the default background.
     */
    fun createMainCard(
        images: List<Photo> = listOf(
            createPhoto(1),
            createPhoto(2)
        ),
        badge: Badge? = createIconBadge(
            title = "Open to anything",
            icon = MelvelorIcons.heart.filled,
            color = BackendColor("FFFFFF", "FFFFFF"),
            iconColor = BackendColor("FF8045", "FF8045")
        ),
        name: String = "Ricardo",
        age: Int = 26,
        icons: List<Badge> = emptyList(),
        chatRequest: ProfileCardsResponse.ProfileCard.MainCard.Data.ChatRequest = createChatRequest(),
        popular: BackendColor? = null
    ) = ProfileCardsResponse.ProfileCard.MainCard(
        "",
        null,
        data = ProfileCardsResponse.ProfileCard.MainCard.Data(
            images = images,
            badge = badge,
            name = name,
            age = age,
            location = "Madrid - 4 mi",
            icons = icons,
            request = chatRequest,
            previewCount = 2,
            popular = popular
        )
    )

    /**
     * The title holds an {unlockText} placeholder. Passing null for unlockButton builds the card
     * with no unlock option. Unlike the other cards, it is built with named arguments and has no
     * positional nulls.
     */
    fun createOnlineStatusCard(
        title: String = "Last online on {unlockText}",
        isOnline: Boolean = false,
        unlockButton: PrinoZa.PrinoZaOption? = PrinoZa.PrinoZaOption(
            text = "Unlock",
            type = "vip",
            action = "https://api.app.example/v2/vip/dialog/?referrer=profile_last_online&plan=0",
            referrer = "profile_last_online",
            icon = MelvelorIcons.plus.filled,
            style = PrinoZa.PrinoZaOption.Style.SECONDARY
        )
    ) = ProfileCardsResponse.ProfileCard.OnlineStatusCard(
        title = title,
        unlockButton = unlockButton,
        data = ProfileCardsResponse.ProfileCard.OnlineStatusCard.Data(
            isOnline = isOnline
        )
    )

    /**
     * Interpolates id into four asset URLs whose names end in id-1 through id-4. For example, id 5
     * gives names ending 5-1, 5-2, 5-3 and 5-4. The L assets are exactly twice the S size (234×480
     * against 117×240). The 1080-square crop at y 654 ends at 1734, which lies inside the
     * 2220-pixel original height.
     */
    fun createPhoto(
        id: Int,
        unlockButton: PrinoZa? = null,
        show: String? = null
    ) = Photo(
        id = id,
        images = ImageAssets(
            S = ImageAsset(url = "https://i.app.example/gwpxs/$id-1.webp", width = 117, height = 240),
            L = ImageAsset(url = "https://i.app.example/gwps/$id-2.webp", width = 234, height = 480)),
        previewImages = ImageAssets(
            S = ImageAsset(url = "https://i.app.example/gwpxs/$id-3.webp", width = 117, height = 240),
            L = ImageAsset(url = "https://i.app.example/gwps/$id-4.webp", width = 234, height = 480)),
        crop = CropCoords(
            width = 1080,
            height = 1080,
            x = 0,
            y = 654
        ),
        originalWidth = 1080,
        originalHeight = 2220,
        links = PhotoLinks(
            show = show
        ),
        unlockButton = unlockButton
    )
}
