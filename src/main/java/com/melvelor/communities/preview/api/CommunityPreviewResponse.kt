package com.melvelor.communities.preview.api

import com.melvelor.data.ImageAssets
import com.melvelor.data.MainLanguage
import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import kotlinx.serialization.Serializable

/** A community as its preview shows it to someone who may join; [joinAction] joins it. */
@Serializable
data class CommunityPreviewResponse(
    val mainLanguage: MainLanguage? = null,
    val descriptionHeader: String = "",
    val descriptionText: String = "",
    val participantsHeader: String = "",
    val participantsCount: String? = null,
    val participantsList: List<ImageAssets> = emptyList(),
    val whyJoinHeader: String = "",
    val whyJoinList: List<IconWithText> = emptyList(),
    val joinAction: PrinoZa.PrinoZaOption? = null,
)
