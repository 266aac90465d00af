package community.preview

import com.melvelor.communities.preview.api.CommunityPreviewResponse
import com.melvelor.network.coroutine.CoroutineNetworkHelper
import javax.inject.Inject

class CommunityPreviewFetcher @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper,
) {
    suspend fun fetchPreview(id: String): CommunityPreviewResponse {
        // The id goes to the helper as the first argument of get, and the reply is read as
        // CommunityPreviewResponse.
        return coroutineNetworkHelper.get(id, CommunityPreviewResponse::class)
    }
}
