/*
 * Defines the filter ids and the row types the screen draws. Each kind of row (multi-choice,
 * single-choice slider, toggle, range) states what makes it active and how its selection reads in
 * words. Each kind also states how a changed copy is made, which the view model swaps into the
 * list by id.
 */
package com.melvelor.filter.data

import android.content.Context
import androidx.annotation.DrawableRes
import com.melvelor.R
import com.melvelor.classes.seekbar.Range

/**
 * The filters the screen lists, in the backend's names ([key] is the field of the filter answer
 * and of the form that saves it); the basic ones head the screen with a big title.
 */
enum class FilterId(val key: String, @DrawableRes val icon: Int, val isBasic: Boolean = false) {
    /**
     * The first five entries are basic. Their rows get the big header, and a basic multi-choice
     * filter is drawn with its chips inline.
     */
    GENDER("genders", R.drawable.ic_icon_users_outlined, true),
    AGE("age", R.drawable.ic_icon_age_outlined, true),
    DISTANCE("distance", R.drawable.ic_icon_search_outlined, true),
    OWN_COUNTRY("ownCountry", R.drawable.ic_icon_home_outlined, true),
    LOCATION("location", R.drawable.ic_icon_home_outlined, true),
    RELATIONSHIP_SEARCH("relationshipSearch", R.drawable.ic_icon_relationship_search_outlined),
    VERIFIED_ONLY("verified", R.drawable.ic_icon_badge_verified_outlined),
    ONLINE_ONLY("onlineOnly", R.drawable.ic_icon_user_outlined),
    SIZE("size", R.drawable.ic_icon_size_outlined),
    BODY_TYPE("bodyType", R.drawable.ic_icon_body_type_outlined),
    LANGUAGE("languages", R.drawable.ic_icon_languages_outlined),
    EDUCATION("education", R.drawable.ic_icon_education_outlined),
    RELATIONSHIP_STATUS("relationshipStatus", R.drawable.ic_icon_relationship_search_outlined),
    RELATIONSHIP_TYPE("relationshipType", R.drawable.ic_icon_relationship_search_outlined),
    ASTROLOGICAL_SIGN("astrologicalSign", R.drawable.ic_icon_star_outlined),
    RELIGION("religion", R.drawable.ic_icon_religion_outlined),
    PERSONALITY("personality", R.drawable.ic_icon_personality_outlined),
    NATIONALITY("nationality", R.drawable.ic_icon_home_outlined),
    ETHNICITY("ethnicity", R.drawable.ic_icon_users_outlined),
    POLITICS("politics", R.drawable.ic_icon_unknown_outlined),
    SMOKER("smoker", R.drawable.ic_icon_smoker_outlined),
    DRINKER("drinker", R.drawable.ic_icon_drinker_outlined),
    DRUGS("drugs", R.drawable.ic_icon_unknown_outlined),
    PARTYING("partying", R.drawable.ic_icon_music_outlined),
    SPORTS("sports", R.drawable.ic_icon_sports_outlined),
    TATTOOS("tattoos", R.drawable.ic_icon_tattoos_outlined),
    PETS("pets", R.drawable.ic_icon_pets_outlined),
    MUSIC("music", R.drawable.ic_icon_music_outlined),
    DIET("diet", R.drawable.ic_icon_diet_outlined),
    CHILDREN("children", R.drawable.ic_icon_children_outlined),
}

/** One choice of a choice filter, as its chip or slider stop shows it. */
data class FilterOption(val key: Int, val value: String, val isSelected: Boolean)

/** One row of the filter screen; the screen draws it by its kind. */
interface FilterItem {
    /**
     * The view model replaces filters by id, and the list uses it as a row key, so each id must
     * appear only once in a list.
     */
    val id: FilterId
    /**
     * Taps on a locked filter open the unlock dialog instead of changing it.
     */
    val isLocked: Boolean

    fun getTitle(context: Context): String

    /**
     * May return a filter equal to this one; the view model then sends nothing.
     */
    fun reset(): FilterItem

    /** True while the filter narrows the search. */
    fun isActive(): Boolean

    /** The selection in words; empty when nothing is chosen. */
    fun label(context: Context): String

    fun isBigHeader(): Boolean = id.isBasic

    @DrawableRes
    fun getIcon(): Int = id.icon

    /** Whether the row offers its reset ("dislike") button. */
    fun canDislike(): Boolean = isActive() && !isLocked
}

/**
 * The keys of possibleValues are the ids saved, joined with commas.
 */
interface MultiChoiceFilter : FilterItem {
    val possibleValues: Map<Int, String>
    val selectedValues: List<Int>

    fun withSelectedValues(keys: List<Int>): MultiChoiceFilter

    /**
     * Active as soon as any value is selected.
     */
    override fun isActive(): Boolean = selectedValues.isNotEmpty()

    /**
     * Follows possibleValues' order, not the order of selection. With {1: "A", 2: "B", 3: "C"} and
     * [3, 1] selected, the label is "A, C". A selected key missing from the map is dropped.
     */
    override fun label(context: Context): String =
        possibleValues.filterKeys { it in selectedValues }.values.joinToString()

    /**
     * One option per possible value, in map order, marked when its key is selected.
     */
    fun getOptions(): List<FilterOption> =
        possibleValues.map { (key, value) -> FilterOption(key, value, key in selectedValues) }
}

/** A choice of one stop on a slider; [possibleValues] runs in slider order. */
interface SingleChoiceFilter : FilterItem {
    val possibleValues: Map<Int, String>
    val selectedValue: Int?

    fun withSelectedValue(key: Int?): SingleChoiceFilter

    /**
     * Empty when nothing is chosen or the chosen key has no label.
     */
    override fun label(context: Context): String = selectedValue?.let { possibleValues[it] }.orEmpty()

    /**
     * Same text as label.
     */
    fun getValueLabel(context: Context): String = label(context)

    /**
     * The slider stops in map order; only the stop whose key equals selectedValue is marked.
     */
    fun toOptions(): List<FilterOption> =
        possibleValues.map { (key, value) -> FilterOption(key, value, key == selectedValue) }
}

interface ToggleFilter : FilterItem {
    val value: Boolean

    fun toggle(): ToggleFilter

    fun getSummary(context: Context): String

    /**
     * Every toggle shows a summary unless it overrides this.
     */
    fun hasSummary(): Boolean = true

    /**
     * Active only while switched on.
     */
    override fun isActive(): Boolean = value

    override fun label(context: Context): String = getSummary(context)
}

/**
 * The Range holds both the chosen ends and the absolute ends the slider allows.
 */
interface RangeFilter : FilterItem {
    val selectedRange: Range

    fun withRange(min: Int, max: Int): RangeFilter

    fun getSummary(context: Context): String

    fun getFromLabel(context: Context): String

    fun getToLabel(context: Context): String

    /**
     * With absolute ends 18..99, a choice of 18..99 is inactive, and 25..99 or 18..60 is active.
     */
    override fun isActive(): Boolean =
        selectedRange.min != selectedRange.absoluteMin || selectedRange.max != selectedRange.absoluteMax

    override fun label(context: Context): String = getSummary(context)
}
