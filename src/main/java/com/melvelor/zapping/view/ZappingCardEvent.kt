/*
 * One sealed type for every deck interaction, so a consumer can match exhaustively on what
 * happened. Liked and Disliked carry how the action was made, and events tied to a view carry that
 * view.
 */
package com.melvelor.zapping.view

import android.view.View
import com.melvelor.data.Photo
import com.melvelor.data.PrinoZa
import com.melvelor.data.tracking.LikeMethod
import com.melvelor.zapping.ZappingCard
import java.util.UUID

/** What the user did to the deck's cards, as [ZappingCardsView.getEvents] tells it. */
sealed class ZappingCardEvent {
    data class Liked(val card: ZappingCard, val likeMethod: LikeMethod) : ZappingCardEvent()

    data class Disliked(val card: ZappingCard, val likeMethod: LikeMethod) : ZappingCardEvent()

    data class SwipingRight(val card: ZappingCard) : ZappingCardEvent()

    data class SwipingLeft(val card: ZappingCard) : ZappingCardEvent()

    /**
     * An object, since it names no card.
     */
    data object Swiping : ZappingCardEvent()

    data class CardSelected(val view: View, val card: ZappingCard) : ZappingCardEvent()

    data class MessageSelected(val card: ZappingCard) : ZappingCardEvent()

    data class ActionCardActionSelected(val fromPage: String?, val option: PrinoZa.PrinoZaOption) : ZappingCardEvent()

    data class DialogOptionSelected(val view: View, val dialog: PrinoZa, val option: PrinoZa.PrinoZaOption, val dialogId: UUID) :
        ZappingCardEvent()

    /**
     * photos comes with photoIndex so the receiver can open the whole set at the tapped photo;
     * dialog may be null.
     */
    data class PhotoClicked(val userId: Long, val photoIndex: Int, val photos: List<Photo>, val dialog: PrinoZa?) : ZappingCardEvent()
}
