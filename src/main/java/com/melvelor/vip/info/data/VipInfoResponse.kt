/*
 * Serializable model of the VIP info screen. Every field except header has a default, so the
 * backend may leave them out. The nested classes describe the header, the benefit sections and the
 * benefits.
 */
package com.melvelor.vip.info.data

import com.melvelor.data.BackendColor
import com.melvelor.data.PrinoZa
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** The VIP info screen as `links.vip.info` describes it: the member's status and the benefits. */
@Serializable
data class VipInfoResponse(
    val header: HeaderResponse,
    val backgroundColor: BackendColor? = null,
    val sections: List<BenefitsSection> = emptyList(),
    val ctaButton: PrinoZa.PrinoZaOption? = null,
) {
    @Serializable
    data class HeaderResponse(val icon: MelvelorIcon? = null, val title: String? = null, val subtitle: String? = null)

    /**
     * A section without a title still lists its benefits; a missing list decodes as empty.
     */
    @Serializable
    data class BenefitsSection(val title: String? = null, val benefits: List<Benefit> = emptyList())

    /** [upgrade] marks a benefit that a higher plan brings. */
    @Serializable
    data class Benefit(
        val title: String? = null,
        val subtitle: String? = null,
        val icon: MelvelorIcon? = null,
        val upgrade: Boolean? = null,
    )
}
