/*
 * Builds one fixed ProfileEditData value out of constant sample content. buildProfileEditResponse
 * puts together the top-level object from a progress block, the list from buildSections, a photo
 * gallery and profile cards. Only the gallery and the cards can be changed, through parameters
 * with defaults. buildSections creates the seven sections with their items and url actions.
 * coinBadge turns a coin amount into the icon-and-text badge that the progress block and four of
 * the sections use as their reward. The object keeps no state of its own, so its functions can be
 * called in any order and any number of times.
 */
package profile.edit.builder

import com.melvelor.data.BackendColor
import com.melvelor.data.PrinoZa
import com.melvelor.data.Photo
import com.melvelor.icon.IconWithText
import com.melvelor.icon.MelvelorIcons
import com.melvelor.profile.edit.data.ProfileEditData
import com.melvelor.profile.edit.data.ProfileEditResponse
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.profile.preview.api.ProfileCardsFactory
import com.melvelor.profile.preview.api.ProfileCardsResponse

/**
 * This is a Factory for all mock Profile Edit responses.
 */
object ProfileEditFactory {

    /**
     * Kotlin evaluates default arguments on every call that leaves them out. The default gallery
     * is therefore a new list of 11 photos with ids 0 to 10, urls "Url: 0" through "Url: 10" and
     * empty thumbnail urls, and createProfileCards is called again each time. Passing either
     * argument replaces only that part of the result. An empty gallery list is passed through as
     * it is, since nothing here checks its size.
     */
    fun buildProfileEditResponse(
        gallery: List<Photo> = List(11) { Photo(id = it, url = "Url: $it", thumbnailUrl = "") },
        profileCards: ProfileCardsResponse = ProfileCardsFactory.createProfileCards(),
    ): ProfileEditData {
        // The progress block is fixed: value 7, a "+195" badge from coinBadge and a url-type
        // action built the same way as the section item actions. Its 195 coins are set here on
        // their own and are not computed from the section rewards, which add up to 90.
        val progress = ProfileEditResponse.Progress(
            value = 7,
            description = "Complete your profile",
            coinsReward = coinBadge(195),
            action = PrinoZa.PrinoZaOption(
                type = "url",
                url = "exampleapp://test",
            ),
        )

        // buildSections takes no input, so every response gets the same seven sections. Only the
        // gallery and the profile cards can differ between calls.
        val sections = buildSections()

        // userId 25 and remoteId 123 are constants, so every response built here describes the
        // same user, whatever gallery and cards are passed.
        return ProfileEditData(
            userId = 25,
            remoteId = 123L,
            gallery = gallery,
            progress = progress,
            sections = sections,
            profileCards = profileCards,
        )
    }

    /**
     * Seven sections holding 24 items in all, 3, 2, 1, 7, 1, 9 and 1 per section, and covering
     * every item kind: BasicSectionItem, VerifiedItem, PromptSectionItem, LongTextSectionItem and
     * PillsSectionItem. Only basics, prompts, info and lifestyle carry a coin reward, 55, 5, 25
     * and 5, which is 90 coins together; bio, languages and music leave it unset. Empty states are
     * covered as well. The first prompt has an empty answer with a placeholder and edit and delete
     * labels. The second has a null question, a null placeholder and no labels. The bio value is
     * null with only a hint. The languages pill value is an empty string. Prompt actions are a
     * PrinoZaOption built with no arguments, while every other action is a url-type option.
     * Each call builds new section and item objects.
     */
    fun buildSections(): List<ProfileEditSection> {
        // Basics
        val basicsSection = ProfileEditSection(
            key = "My basics",
            coinsReward = coinBadge(55),
            items = listOf(
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/username",
                    ),
                    icon = MelvelorIcons.nameIcon.outlined,
                    title = "Name",
                    value = "Alex Sample",
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/birthday",
                    ),
                    icon = MelvelorIcons.age.outlined,
                    title = "Birthday",
                    value = "18/04/1990",
                ),
                ProfileEditSection.SectionItem.VerifiedItem(
                    title = "Verified",
                )
            )
        )

        // Prompts
        val promptsSection = ProfileEditSection(
            key = "Prompts",
            title = "Answer a few questions to break the ice and show off your personality.",
            coinsReward = coinBadge(5),
            items = listOf(
                ProfileEditSection.SectionItem.PromptSectionItem(
                    action = PrinoZa.PrinoZaOption(),
                    prompt = "Avocado toast with salmon",
                    value = "",
                    placeholder = "I couldn't live without",
                    editLabel = "Edit",
                    deleteLabel = "Delete",
                    deleteUrl = "delete-url",
                ),
                ProfileEditSection.SectionItem.PromptSectionItem(
                    action = PrinoZa.PrinoZaOption(),
                    prompt = null,
                    value = "Add a prompt...",
                    placeholder = null,
                )
            )
        )

        // Bio
        val bioSection = ProfileEditSection(
            key = "My bio",
            items = listOf(
                ProfileEditSection.SectionItem.LongTextSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/aboutMe",
                    ),
                    value = null,
                    placeholder = "Tell about yourself...",
                )
            )
        )

        // My Info
        val infoSection = ProfileEditSection(
            key = "My info",
            coinsReward = coinBadge(25),
            items = listOf(
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/hometown",
                    ),
                    icon = MelvelorIcons.home.outlined,
                    title = "Hometown",
                    value = "Barcelona · 18km"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/job",
                    ),
                    icon = MelvelorIcons.job.outlined,
                    title = "Professions",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/relationshipStatus",
                    ),
                    icon = MelvelorIcons.heart.outlined,
                    title = "Relationship",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/relationshipSearch",
                    ),
                    icon = MelvelorIcons.search.outlined,
                    title = "Here for",
                    value = "Friendship"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/lookingFor",
                    ),
                    icon = MelvelorIcons.relationshipSearch.outlined,
                    title = "Looking to meet",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/education",
                    ),
                    icon = MelvelorIcons.education.outlined,
                    title = "Education",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/religion",
                    ),
                    icon = MelvelorIcons.religion.outlined,
                    title = "Religion",
                    value = "Add"
                )
            )
        )

        // language
        val languageSection = ProfileEditSection(
            key = "My languages",
            items = listOf(
                ProfileEditSection.SectionItem.PillsSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/languages",
                    ),
                    placeholder = "",
                    items = listOf(
                        IconWithText(icon = MelvelorIcons.languages.outlined, text = "English"),
                        IconWithText(icon = MelvelorIcons.languages.outlined, text = "Spanish"),
                        IconWithText(icon = MelvelorIcons.languages.outlined, text = "Italian"),
                    )
                )
            )
        )

        // Lifestyle
        val lifestyleSection = ProfileEditSection(
            key = "Lifestyle",
            coinsReward = coinBadge(5),
            items = listOf(
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/size",
                    ),
                    icon = MelvelorIcons.size.outlined,
                    title = "Body height",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/bodyType",
                    ),
                    icon = MelvelorIcons.bodyType.outlined,
                    title = "Body type",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/smoker",
                    ),
                    icon = MelvelorIcons.smoker.outlined,
                    title = "Smoker",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/drinker",
                    ),
                    icon = MelvelorIcons.drinker.outlined,
                    title = "Drinking",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/tattoos",
                    ),
                    icon = MelvelorIcons.tattoos.outlined,
                    title = "Tattoos",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/sports",
                    ),
                    icon = MelvelorIcons.sports.outlined,
                    title = "Exercise",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/diet",
                    ),
                    icon = MelvelorIcons.diet.outlined,
                    title = "Diet",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/pets",
                    ),
                    icon = MelvelorIcons.pets.outlined,
                    title = "Pets",
                    value = "Add"
                ),
                ProfileEditSection.SectionItem.BasicSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/children",
                    ),
                    icon = MelvelorIcons.children.outlined,
                    title = "Children",
                    value = "Add"
                ),
            )
        )

        // Music
        val hobbiesSection = ProfileEditSection(
            key = "Music",
            items = listOf(
                ProfileEditSection.SectionItem.PillsSectionItem(
                    action = PrinoZa.PrinoZaOption(
                        type = "url",
                        url = "exampleapp://profile_fill/music",
                    ),
                    placeholder = "Tap to add your music favorites...",
                    items = listOf(
                        IconWithText(icon = MelvelorIcons.music.outlined, text = "Rock"),
                        IconWithText(icon = MelvelorIcons.music.outlined, text = "Metal"),
                    )
                )
            )
        )

        // The order of this list is the order of the sections in the result: basics, prompts, bio,
        // info, languages, lifestyle and then music. The music section is held in the variable
        // hobbiesSection. Adding a section means building it above and also placing it here,
        // because a section built but left out of this list never reaches the caller.
        return listOf(
            basicsSection,
            promptsSection,
            bioSection,
            infoSection,
            languageSection,
            lifestyleSection,
            hobbiesSection,
        )
    }

    /**
     * The amount goes straight into the text after a plus sign, and there is no range check. So 55
     * gives "+55", 0 gives "+0" and -5 gives "+-5". The tint uses the same hex color for the light
     * and dark themes, so the badge looks the same in both. Each call builds a new IconWithText.
     * The progress block and the basics, prompts, info and lifestyle sections each get their own.
     */
    fun coinBadge(amount: Int) = IconWithText(
        icon = MelvelorIcons.coins.outlined,
        text = "+$amount",
        iconTint = BackendColor(lightColor = "FFBB0F", darkColor = "FFBB0F"),
    )

}
