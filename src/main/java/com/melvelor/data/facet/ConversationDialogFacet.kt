/*
 * Decodes a dialog's conversation card data: a list of options, each with its own subtitle and
 * optional icon colour.
 */
package com.melvelor.data.facet

import com.melvelor.data.BackendColor
import com.melvelor.data.PrinoZa
import kotlinx.serialization.Serializable

/** How a dialog shows as a card in a conversation: each option with its subtitle and icon colour. */
@Serializable
data class ConversationDialogFacet(val data: Data) {
    @Serializable
    data class Data(val options: List<OptionWithMetadata> = emptyList()) {
        /**
         * Each entry requires an option. A missing metadata gives an empty subtitle and no colour.
         */
        @Serializable
        data class OptionWithMetadata(val option: PrinoZa.PrinoZaOption, val metadata: Metadata = Metadata())

        @Serializable
        data class Metadata(val subtitle: String = "", val color: BackendColor? = null)
    }
}
