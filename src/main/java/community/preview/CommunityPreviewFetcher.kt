/*
 * Fetches one community's preview over the network, resolving the URL for the id from the helper's
 * links and decoding the response as CommunityPreviewResponse.
 */
package community.preview

import com.melvelor.communities.preview.api.CommunityPreviewResponse
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

class CommunityPreviewFetcher @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper,
) {
    suspend fun fetchPreview(id: String): CommunityPreviewResponse {
        return coroutineNetworkHelper.get(coroutineNetworkHelper.getLinks().communities.getPreview(id), CommunityPreviewResponse::class)
    }
}
