/*
 * Builds a CommunityListCard.CommunityCard from sample-text defaults, a fixed url and default
 * ImageAssets, so callers override only the fields they need.
 */
package communitycards

import com.melvelor.communities.tab.data.CommunityListCard
import com.melvelor.data.ImageAssets
import com.melvelor.data.MainLanguage

object CommunityCardFactory {
    fun createCard(
        title: String = "LGBTQ+ Argentina",
        subtitle: String = "92 new members joined",
        userNum: Int = 4,
        usersLabel: String? = null,
        mainLanguage: MainLanguage? = null
    ): CommunityListCard.CommunityCard {
        // Users gets userNum default avatars; zero or negative userNum gives an empty list, since
        // the range is empty.
        return CommunityListCard.CommunityCard(
            title = title,
            subtitle = subtitle,
            mainLanguage = mainLanguage,
            url = "url",
            backgroundImage = ImageAssets(),
            users = CommunityListCard.CommunityCard.Users(
                usersLabel,
                (0 until userNum).map { ImageAssets() },
            ),
        )
    }
}
