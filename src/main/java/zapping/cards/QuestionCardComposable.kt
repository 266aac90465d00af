/*
 * Renders a question card as a rounded, padded column that shows a fixed header label at the top
 * and the title below it, all centered horizontally. The title goes through the aliased
 * annotatedText helper before it is shown, and two weighted spacers place it within the height
 * left under the header.
 */
package zapping.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.utils.buildAnnotatedString as annotatedText

@Composable
fun QuestionCardComposable(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The same shape feeds both clip and background, so the content and the fill share the 16 dp
    // corners. Padding comes after background, so the 20 dp inset lies inside the fill.
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(QuestionCardDefaults.backgroundColor(), shape)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        QuestionHeader(stringResource(R.string.zapping_question_header), AppTheme.colors.headerAccent)
        Spacer(Modifier.weight(1f))
        Text(
            text = annotatedText(title),
            style = AppTheme.typography.cardTitle,
            textAlign = TextAlign.Center,
        )
        // This spacer has the same weight as the first, so any leftover height is split evenly
        // above and below the title. The 8 dp minimum keeps a gap under the title even when little
        // space is left.
        Spacer(Modifier.weight(1f).heightIn(min = 8.dp))
    }
}
