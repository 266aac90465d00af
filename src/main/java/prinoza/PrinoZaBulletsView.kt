/*
 * Hosts the bullet list composable inside a classic Android View so view-based code can use it.
 * The list is held in Compose state, so assigning bullets redraws the content.
 */
package prinoza

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class PrinoZaBulletsView(
    context: Context,
    attrs: AttributeSet? = null,
    bullets: List<String> = listOf(),
) : AbstractComposeView(context, attrs) {
    private val bulletsState: MutableState<List<String>> = mutableStateOf(bullets)

    var bullets: List<String>
        get() = bulletsState.value
        set(value) {
            // Writing the state schedules recomposition of Content.
            bulletsState.value = value
        }

    @Composable
    override fun Content() {
        PrinoZaBullets(bullets)
    }
}
