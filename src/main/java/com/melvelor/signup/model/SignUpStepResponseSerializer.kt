/*
 * Picks the concrete SignUpStepResponse subtype for a JSON object by reading its "step" field
 * before decoding, so one polymorphic type can carry every sign-up step the server sends. The
 * chosen subtype serializer then decodes the whole element, including the "step" field itself.
 */
package com.melvelor.signup.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SignUpStepResponseSerializer : JsonContentPolymorphicSerializer<SignUpStepResponse>(SignUpStepResponse::class) {

    /**
     * Throws if the element is not a JSON object; a missing "step" key gives null, which then
     * reaches the error branch.
     */
    private fun JsonElement.readStep(): String? = jsonObject["step"]?.jsonPrimitive?.content

    /**
     * Several wire names share one subtype, e.g. "photo" and "photos" both decode as
     * PhotoStepResponse. Any other value, or no step at all, throws IllegalStateException naming
     * it.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SignUpStepResponse> = when (val step = element.readStep()) {
        "brand_privacy" -> SignUpStepResponse.BrandPrivacyStepResponse.serializer()
        "relationship_search", "dating_relationship_search" -> SignUpStepResponse.RelationshipStepResponse.serializer()
        "sensitive_info_consent" -> SignUpStepResponse.SensitiveInfoConsentStepResponse.serializer()
        "gender" -> SignUpStepResponse.GenderStepResponse.serializer()
        "photo", "photos" -> SignUpStepResponse.PhotoStepResponse.serializer()
        "notifications_services" -> SignUpStepResponse.NotificationServicesStepResponse.serializer()
        "location_permission" -> SignUpStepResponse.LocationPermissionStepResponse.serializer()
        "notifications_permission" -> SignUpStepResponse.NotificationsPermissionStepResponse.serializer()
        "looking_for_gender" -> SignUpStepResponse.LookingForGenderStepResponse.serializer()
        "name" -> SignUpStepResponse.NameStepResponse.serializer()
        "email" -> SignUpStepResponse.EmailStepResponse.serializer()
        "birthday" -> SignUpStepResponse.BirthdayStepResponse.serializer()
        else -> error("Unsupported sign up step type: $step")
    }
}
