/*
 * Maps each backend icon key to two drawables. The entries are named in lower camel case because
 * kotlinx serialization encodes an enum by its entry name by default, so these names are the
 * strings MelvelorIcon.key is read from and written as. Renaming an entry changes the string it
 * matches, so backend keys using the old name would stop mapping to it. The filled and outlined
 * properties build a plain MelvelorIcon with no colours, and MelvelorIcon.resourceId picks one of
 * the two drawables.
 */
package com.melvelor.icon

import androidx.annotation.DrawableRes
import com.melvelor.R

/**
 * The app's icon set; each entry has a filled and an outlined drawable.
 */
@Suppress("EnumEntryName")
enum class MelvelorIcons(
    @DrawableRes val filledRes: Int,
    @DrawableRes val outlinedRes: Int,
) {
    /**
     * In every entry the first drawable is the filled variant and the second the outlined one;
     * resourceId relies on that order.
     */
    addIcebreaker(R.drawable.ic_icon_add_icebreaker_filled, R.drawable.ic_icon_add_icebreaker_outlined),
    age(R.drawable.ic_icon_age_filled, R.drawable.ic_icon_age_outlined),
    badgeVerified(R.drawable.ic_icon_badge_verified_filled, R.drawable.ic_icon_badge_verified_outlined),
    block(R.drawable.ic_icon_block_filled, R.drawable.ic_icon_block_outlined),
    bodyType(R.drawable.ic_icon_body_type_filled, R.drawable.ic_icon_body_type_outlined),
    chat(R.drawable.ic_icon_chat_filled, R.drawable.ic_icon_chat_outlined),
    checkmark(R.drawable.ic_icon_checkmark_filled, R.drawable.ic_icon_checkmark_outlined),
    children(R.drawable.ic_icon_children_filled, R.drawable.ic_icon_children_outlined),
    coins(R.drawable.ic_icon_coins_filled, R.drawable.ic_icon_coins_outlined),
    cross(R.drawable.ic_icon_cross_filled, R.drawable.ic_icon_cross_outlined),
    crown(R.drawable.ic_icon_crown_filled, R.drawable.ic_icon_crown_outlined),
    diet(R.drawable.ic_icon_diet_filled, R.drawable.ic_icon_diet_outlined),
    drinker(R.drawable.ic_icon_drinker_filled, R.drawable.ic_icon_drinker_outlined),
    education(R.drawable.ic_icon_education_filled, R.drawable.ic_icon_education_outlined),
    filter(R.drawable.ic_icon_filter_filled, R.drawable.ic_icon_filter_outlined),
    hand(R.drawable.ic_icon_hand_filled, R.drawable.ic_icon_hand_outlined),
    heart(R.drawable.ic_icon_heart_filled, R.drawable.ic_icon_heart_outlined),
    home(R.drawable.ic_icon_home_filled, R.drawable.ic_icon_home_outlined),
    information(R.drawable.ic_icon_information_filled, R.drawable.ic_icon_information_outlined),
    job(R.drawable.ic_icon_job_filled, R.drawable.ic_icon_job_outlined),
    languages(R.drawable.ic_icon_languages_filled, R.drawable.ic_icon_languages_outlined),
    messages(R.drawable.ic_icon_messages_filled, R.drawable.ic_icon_messages_outlined),
    music(R.drawable.ic_icon_music_filled, R.drawable.ic_icon_music_outlined),
    nameIcon(R.drawable.ic_icon_name_icon_filled, R.drawable.ic_icon_name_icon_outlined),
    personality(R.drawable.ic_icon_personality_filled, R.drawable.ic_icon_personality_outlined),
    pets(R.drawable.ic_icon_pets_filled, R.drawable.ic_icon_pets_outlined),
    plus(R.drawable.ic_icon_plus_filled, R.drawable.ic_icon_plus_outlined),
    plusPlan(R.drawable.ic_icon_plus_plan_filled, R.drawable.ic_icon_plus_plan_outlined),
    premiumPlan(R.drawable.ic_icon_premium_plan_filled, R.drawable.ic_icon_premium_plan_outlined),
    profile(R.drawable.ic_icon_profile_filled, R.drawable.ic_icon_profile_outlined),
    relationshipSearch(R.drawable.ic_icon_relationship_search_filled, R.drawable.ic_icon_relationship_search_outlined),
    religion(R.drawable.ic_icon_religion_filled, R.drawable.ic_icon_religion_outlined),
    report(R.drawable.ic_icon_report_filled, R.drawable.ic_icon_report_outlined),
    search(R.drawable.ic_icon_search_filled, R.drawable.ic_icon_search_outlined),
    share(R.drawable.ic_icon_share_filled, R.drawable.ic_icon_share_outlined),
    size(R.drawable.ic_icon_size_filled, R.drawable.ic_icon_size_outlined),
    smoker(R.drawable.ic_icon_smoker_filled, R.drawable.ic_icon_smoker_outlined),
    sports(R.drawable.ic_icon_sports_filled, R.drawable.ic_icon_sports_outlined),
    star(R.drawable.ic_icon_star_filled, R.drawable.ic_icon_star_outlined),
    tattoos(R.drawable.ic_icon_tattoos_filled, R.drawable.ic_icon_tattoos_outlined),
    ultimatePlan(R.drawable.ic_icon_ultimate_plan_filled, R.drawable.ic_icon_ultimate_plan_outlined),
    unknown(R.drawable.ic_icon_unknown_filled, R.drawable.ic_icon_unknown_outlined),
    user(R.drawable.ic_icon_user_filled, R.drawable.ic_icon_user_outlined),
    users(R.drawable.ic_icon_users_filled, R.drawable.ic_icon_users_outlined),
    zapping(R.drawable.ic_icon_zapping_filled, R.drawable.ic_icon_zapping_outlined),
    ;

    /**
     * This is the entry name, the same string the serializer uses, for example "plusPlan" for
     * plusPlan.
     */
    val id: String get() = name

    /**
     * Builds a new MelvelorIcon on each read, not outlined and with both colours null.
     */
    val filled: MelvelorIcon get() = MelvelorIcon(this)

    /**
     * The same, with outlined set, so resourceId gives outlinedRes.
     */
    val outlined: MelvelorIcon get() = MelvelorIcon(this, outlined = true)
}
