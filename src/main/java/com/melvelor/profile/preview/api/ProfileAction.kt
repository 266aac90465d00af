package com.melvelor.profile.preview.api

import com.melvelor.data.BackendColor
import com.melvelor.data.PrinoZa
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/**
 * One row of a profile's actions (share, block, report); [isPending] is set while its request
 * runs.
 */
@Serializable
data class ProfileAction(
    val id: String,
    val icon: MelvelorIcon? = null,
    val title: String = "",
    val subtitle: String = "",
    val action: PrinoZa.PrinoZaOption? = null,
    val color: BackendColor? = null,
    val isHidden: Boolean = false,
    val isPending: Boolean = false,
)
