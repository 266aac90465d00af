/*
 * Keeps a fixed pool of two card views inflated up front and binds them again to whichever card
 * they must show. bindCard puts the card in the view's tag and shows or hides the user-only parts.
 * It also sets the Compose content, so each view always matches the card last bound to it. Every
 * tap, action and photo click goes through the nullable listener fields. Each lambda reads its
 * field only when it fires, so callers may set or change listeners after cards are bound.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melvelor.R
import com.melvelor.ViewUtils
import com.melvelor.data.Photo
import com.melvelor.data.PrinoZa
import com.melvelor.zapping.ZappingCard
import com.melvelor.zapping.view.ZappingCardContent
import com.melvelor.zapping.view.ZappingUserInfoView
import com.melvelor.zapping.view.photopager.ZappingPhotoViewPager
import androidx.compose.ui.platform.ComposeView
import com.melvelor.compose.theme.MelvelorTheme
import java.util.LinkedList
import java.util.UUID

/**
 * The deck's card views, inflated once and bound again as the deck moves on: a card view shows its
 * user's photos and who they are, or the content of a card that is no user, and tells its taps to
 * the listeners.
 */
class CardPool(inflater: LayoutInflater) {
    @JvmField
    val cards = LinkedList<FrameLayout>()

    @JvmField
    var nextIndex = 0

    @JvmField
    var showUserCardScrollAnimation = false

    /**
     * Read at tap time, so it may be set after binding; while null, taps are dropped.
     */
    @JvmField
    var onCardClicked: CardListener? = null

    @JvmField
    var onActionSelected: ActionListener? = null

    @JvmField
    var onDialogOptionSelected: DialogOptionListener? = null

    @JvmField
    var onMessageSelected: UserCardListener? = null

    @JvmField
    var onPhotoClicked: PhotoListener? = null

    init {
        // Inflated against a frame, so that each card keeps the size and margins of its layout.
        repeat(POOL_SIZE) { cards += inflater.inflate(R.layout.zapping_card, FrameLayout(inflater.context), false) as FrameLayout }
    }

    /** Shows [card] in [view], the top card when [isTop]; no card leaves the view empty and hidden. */
    fun bindCard(view: FrameLayout, card: ZappingCard?, isTop: Boolean) {
        // The click listener reads the card back from the tag when it fires; a null card makes the
        // tap do nothing.
        view.tag = card
        ViewUtils.setVisible(view, card != null)
        // Only the top card takes clicks; the card below it stays inert.
        view.isClickable = isTop
        view.setOnClickListener { (view.tag as? ZappingCard)?.let { onCardClicked?.invoke(it) } }
        val userInfo = view.requireViewById<ZappingUserInfoView>(R.id.userInfo)
        val photoPager = view.requireViewById<ZappingPhotoViewPager>(R.id.photoPager)
        ViewUtils.setVisible(userInfo, card is ZappingCard.UserCard)
        ViewUtils.setVisible(photoPager, card is ZappingCard.UserCard)
        if (card is ZappingCard.UserCard) {
            userInfo.bind(card.user, card.communityPrompt)
            photoPager.bind(card.user.photos)
            // The pager supplies the index, and that photo's unlock dialog is sent with it, so the
            // index must lie within card.user.photos.
            photoPager.onPhotoClicked = { index -> onPhotoClicked?.invoke(card.user.id, index, card.user.photos, card.user.photos[index].unlockDialog) }
        }
        // Set on every bind, including null and user cards, so the Compose part never shows a card
        // from an earlier bind; its actions are tagged with FROM_PAGE.
        view.requireViewById<ComposeView>(R.id.cardContent).setContent {
            MelvelorTheme {
                ZappingCardContent(
                    card,
                    onClick = { onCardClicked?.invoke(it) },
                    onAction = { onActionSelected?.invoke(it, FROM_PAGE) },
                )
            }
        }
    }

    fun interface CardListener {
        fun invoke(card: ZappingCard)
    }

    fun interface UserCardListener {
        fun invoke(card: ZappingCard.UserCard)
    }

    fun interface ActionListener {
        fun invoke(option: PrinoZa.PrinoZaOption, fromPage: String)
    }

    fun interface DialogOptionListener {
        fun invoke(option: PrinoZa.PrinoZaOption, dialog: PrinoZa, dialogId: UUID)
    }

    /**
     * photoIndex points into photos, and dialog is the unlock dialog of that photo, which may be
     * null.
     */
    fun interface PhotoListener {
        fun invoke(userId: Long, photoIndex: Int, photos: List<Photo>, dialog: PrinoZa?)
    }

    private companion object {
        /** The top card and the one below it. */
        const val POOL_SIZE = 2

        /** Where an action card's option was chosen, for the backend's tracking. */
        const val FROM_PAGE = "zapping"
    }
}
