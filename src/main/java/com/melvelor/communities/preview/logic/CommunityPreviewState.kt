/*
 * Stays Loading until the first preview arrives; isActionLoading marks a join request in flight
 * while the preview stays shown.
 */
package com.melvelor.communities.preview.logic

import com.melvelor.communities.preview.api.CommunityPreviewResponse

sealed class CommunityPreviewState {
    data object Loading : CommunityPreviewState()

    data class Loaded(val response: CommunityPreviewResponse, val isActionLoading: Boolean = false) : CommunityPreviewState()
}
