package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.melvelor.R
import com.melvelor.ViewUtils
import com.melvelor.data.Photo
import com.melvelor.data.PrinoZa
import com.melvelor.zapping.ZappingCard
import java.util.LinkedList
import java.util.UUID

/**
 * The deck's card views, inflated once and bound again as the deck moves on: a card view shows its
 * user's name and age and city, and tells its taps to the listeners.
 */
class CardPool(inflater: LayoutInflater) {
    @JvmField
    val cards = LinkedList<FrameLayout>()

    @JvmField
    var nextIndex = 0

    @JvmField
    var showUserCardScrollAnimation = false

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
        repeat(POOL_SIZE) { cards += inflater.inflate(R.layout.zapping_card, null) as FrameLayout }
    }

    /** Shows [card] in [view], the top card when [isTop]; no card leaves the view empty and hidden. */
    fun bindCard(view: FrameLayout, card: ZappingCard?, isTop: Boolean) {
        view.tag = card
        ViewUtils.setVisible(view, card != null)
        view.isClickable = isTop
        view.setOnClickListener { (view.tag as? ZappingCard)?.let { onCardClicked?.invoke(it) } }
        val userInfo = view.requireViewById<TextView>(R.id.userInfo)
        ViewUtils.setVisible(userInfo, true)
        userInfo.text = when (card) {
            is ZappingCard.UserCard -> listOfNotNull(
                listOfNotNull(card.user.name, card.user.age?.toString()).joinToString(" "),
                card.user.locationCaption,
            ).joinToString("\n")
            is ZappingCard.DailyActivityRewardCard -> view.context.getString(R.string.zapping_streak, card.streakCount)
            else -> ""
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

    fun interface PhotoListener {
        fun invoke(userId: Long, photoIndex: Int, photos: List<Photo>, dialog: PrinoZa?)
    }

    private companion object {
        /** The top card and the one below it. */
        const val POOL_SIZE = 2
    }
}
