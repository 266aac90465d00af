/*
 * Models the backend's side of the sign-up. SignUpStep lists the step kinds, and their keys are
 * sent back as the name of the step being answered. Each SignUpStepResponse subclass carries one
 * step's texts and choices. The type getter maps the subclass back to its enum value, and the
 * relationship subclass stands for two kinds through its step string. Steps are both
 * kotlinx-serializable for parsing and java.io.Serializable because SignupState stores them in a
 * Bundle. SignUpSessionResponse carries the session, progress count and either the next step or
 * the final token.
 */
package com.melvelor.signup.model

import com.melvelor.auth.data.AccessTokenResponse
import com.melvelor.pushmessages.PushService
import kotlinx.serialization.Serializable

/** The kinds of sign-up steps, by the name the backend gives them, which also names their answer. */
enum class SignUpStep(val key: String) {
    /**
     * These keys must match the backend's step names exactly. Note that Photo's key is "photos",
     * which differs from the enum name.
     */
    Email("email"), Name("name"), Birthday("birthday"), Gender("gender"), LookingForGender("looking_for_gender"),
    RelationshipSearch("relationship_search"), DatingRelationshipSearch("dating_relationship_search"),
    BrandPrivacy("brand_privacy"), SensitiveInfoConsent("sensitive_info_consent"), Photo("photos"),
    NotificationServices("notifications_services"), LocationPermission("location_permission"),
    NotificationsPermission("notifications_permission"),
}

/** A way to sign up with another account, such as Google's. */
data class SignUpService(val id: String, val name: String, val permissions: List<String> = emptyList())

/** One step of the sign-up as the backend hands it out; [SignUpStepResponseSerializer] picks the type. */
@Serializable(with = SignUpStepResponseSerializer::class)
sealed class SignUpStepResponse : java.io.Serializable {
    /**
     * Every step's title and subtitle default to null when the backend omits them.
     */
    abstract val title: String?
    abstract val subtitle: String?

    open val type: SignUpStep get() = when (this) {
        is EmailStepResponse -> SignUpStep.Email
        is NameStepResponse -> SignUpStep.Name
        is BirthdayStepResponse -> SignUpStep.Birthday
        is GenderStepResponse -> SignUpStep.Gender
        is LookingForGenderStepResponse -> SignUpStep.LookingForGender
        is RelationshipStepResponse -> if (step == "dating_relationship_search") SignUpStep.DatingRelationshipSearch else SignUpStep.RelationshipSearch
        is BrandPrivacyStepResponse -> SignUpStep.BrandPrivacy
        is SensitiveInfoConsentStepResponse -> SignUpStep.SensitiveInfoConsent
        is PhotoStepResponse -> SignUpStep.Photo
        is NotificationServicesStepResponse -> SignUpStep.NotificationServices
        is LocationPermissionStepResponse -> SignUpStep.LocationPermission
        is NotificationsPermissionStepResponse -> SignUpStep.NotificationsPermission
    }

    /** A choice offered by a step. */
    @Serializable
    data class Option(val id: String, val caption: String, val description: String = "") : java.io.Serializable

    /**
     * Email step; the disclaimer is optional and null when absent.
     */
    @Serializable
    data class EmailStepResponse(override val title: String? = null, override val subtitle: String? = null, val disclaimer: String? = null) : SignUpStepResponse()

    /**
     * Name step, shaped like the email step.
     */
    @Serializable
    data class NameStepResponse(override val title: String? = null, override val subtitle: String? = null, val disclaimer: String? = null) : SignUpStepResponse()

    /** The age gate's bounds; null takes the validator's 18 and 99. */
    @Serializable
    data class BirthdayStepResponse(
        override val title: String? = null,
        override val subtitle: String? = null,
        val minAge: Int? = null,
        val maxAge: Int? = null,
    ) : SignUpStepResponse()

    /**
     * Gender choices as Options, empty when none are sent.
     */
    @Serializable
    data class GenderStepResponse(override val title: String? = null, override val subtitle: String? = null, val items: List<Option> = emptyList()) : SignUpStepResponse()

    /**
     * Same shape as the gender step, for the genders being looked for.
     */
    @Serializable
    data class LookingForGenderStepResponse(override val title: String? = null, override val subtitle: String? = null, val items: List<Option> = emptyList()) : SignUpStepResponse()

    /**
     * The step string picks the kind: only "dating_relationship_search" gives
     * DatingRelationshipSearch, and every other value gives RelationshipSearch.
     */
    @Serializable
    data class RelationshipStepResponse(
        val step: String,
        override val title: String? = null,
        override val subtitle: String? = null,
        val items: List<RelationshipItem> = emptyList(),
    ) : SignUpStepResponse() {
        /**
         * java.io.Serializable because SignupState keeps the selected item across recreation. Both
         * flags default to false.
         */
        @Serializable
        data class RelationshipItem(
            val id: String,
            val caption: String,
            val description: String = "",
            val isFriendship: Boolean = false,
            val isFlirt: Boolean = false,
            val followUpStep: String? = null,
        ) : java.io.Serializable {
            /**
             * True whenever a follow-up step name is given.
             */
            fun hasFollowUpStep() = followUpStep != null
        }
    }

    /**
     * Brand privacy step with an optional disclaimer and its list of options.
     */
    @Serializable
    data class BrandPrivacyStepResponse(
        override val title: String? = null,
        override val subtitle: String? = null,
        val disclaimer: String? = null,
        val options: List<Option> = emptyList(),
    ) : SignUpStepResponse()

    /**
     * Unlike most text fields here, the toggle texts and the disclaimer default to empty strings
     * rather than null.
     */
    @Serializable
    data class SensitiveInfoConsentStepResponse(
        override val title: String? = null,
        override val subtitle: String? = null,
        val toggleTitle: String = "",
        val toggleText: String = "",
        val disclaimer: String = "",
    ) : SignUpStepResponse()

    /**
     * Three photos are asked for when the backend sends no count.
     */
    @Serializable
    data class PhotoStepResponse(override val title: String? = null, override val subtitle: String? = null, val numberOfPhotos: Int = 3) : SignUpStepResponse()

    /**
     * PushService is itself serializable both ways, so this step can be parsed and then saved
     * inside SignupState.
     */
    @Serializable
    data class NotificationServicesStepResponse(
        override val title: String? = null,
        override val subtitle: String? = null,
        val services: List<PushService> = emptyList(),
    ) : SignUpStepResponse()

    /**
     * The two permission steps carry only texts, and SignUpFlowActivity shows both, like the
     * birthday step, in the generic SignUpFlowFragment.
     */
    @Serializable
    data class LocationPermissionStepResponse(override val title: String? = null, override val subtitle: String? = null) : SignUpStepResponse()

    /**
     * Same shape as the location step.
     */
    @Serializable
    data class NotificationsPermissionStepResponse(override val title: String? = null, override val subtitle: String? = null) : SignUpStepResponse()
}

/**
 * The backend's answer to each sign-up call: the session, where the flow stands, and either the
 * next step or, once the last step is answered, the new account's token.
 */
@Serializable
data class SignUpSessionResponse(
    val session: String,
    val position: Int = 0,
    val count: Int = 1,
    val next: SignUpStepResponse? = null,
    val token: AccessTokenResponse? = null,
)
