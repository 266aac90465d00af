/*
 * Chooses the concrete ProfileTabItem serializer for each JSON element by reading its itemType
 * field before decoding. VERIFICATION and MISSING_DATA reuse DefaultItem's serializer. Any
 * unrecognised or absent itemType decodes as UnsupportedItem instead of failing, and a debug log
 * is written.
 */
package com.melvelor.navigation.profiletab.model

import com.melvelor.data.serialization.asJsonObject
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

internal object ProfileTabItemDeserializer :
    JsonContentPolymorphicSerializer<ProfileTabResponse.ProfileTabItem>(
        ProfileTabResponse.ProfileTabItem::class
    ) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ProfileTabResponse.ProfileTabItem> {
        val type = extractItemType(element)
        // Matching is exact and case-sensitive, so "default" falls through to the else branch.
        return when (type) {
            "DEFAULT" -> ProfileTabResponse.ProfileTabItem.DefaultItem.serializer()
            "LOCATION" -> ProfileTabResponse.ProfileTabItem.LocationItem.serializer()
            "PROFILE_SCORE" -> ProfileTabResponse.ProfileTabItem.ProfileScoreItem.serializer()
            "INFO_CARD" -> ProfileTabResponse.ProfileTabItem.InfoCardItem.serializer()
            "HORIZONTAL_TILES" -> ProfileTabResponse.ProfileTabItem.HorizontalTilesItem.serializer()
            "VERIFICATION" -> ProfileTabResponse.ProfileTabItem.DefaultItem.serializer()
            "PLAN_COMPARISON" -> ProfileTabResponse.ProfileTabItem.PlanComparisonItem.serializer()
            "MISSING_DATA" -> ProfileTabResponse.ProfileTabItem.DefaultItem.serializer()
            "PROMOTION" -> ProfileTabResponse.ProfileTabItem.PromotionItem.serializer()
            else -> {
                // For example, itemType "BANNER" logs 'BANNER', and a missing itemType logs
                // 'null'.
                Timber.d(IllegalStateException("Received unsupported type '${extractItemType(element)}' for ProfileTabItem"))
                ProfileTabResponse.ProfileTabItem.UnsupportedItem.serializer()
            }
        }
    }

    /**
     * Null when asJsonObject gives null or itemType is absent. A JSON null value gives the string
     * "null". An object or array value makes jsonPrimitive throw.
     */
    private fun extractItemType(element: JsonElement): String? {
        return element.asJsonObject()?.get("itemType")?.jsonPrimitive?.content
    }
}
