/*
 * Wraps a Material 3 text field in a fixed-height, full-width box with themed colors and a dimmed
 * placeholder; the caller owns the text and gets edits and focus changes through callbacks.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme
import com.melvelor.compose.utils.withAlpha

@Composable
fun MelvelorTextBox(
  value: String,
  onValueChange: (String) -> Unit,
  enabled: Boolean = true,
  placeholder: String? = null,
  onFocusChange: (FocusState) -> Unit = {}
) {
  // Shown as the text field's label while the value is empty
  val placeHolderModifier: (@Composable () -> Unit)? = if (value.isEmpty() && placeholder != null) {
    {
      Text(
        placeholder,
        style = AppTheme.getTypography().body()
          .withAlpha(0.3f)
      )
    }
  } else {
    // Null drops the label once the value is non-empty.
    null
  }
  val colors = AppTheme.getColors()
  // The alpha copy binds only to the else branch: light themes get the opaque surface color, other
  // themes get foreground at 7% alpha.
  val backgroundColor = if (colors.isLight()) colors.surface() else colors.foreground()
    .copy(alpha = 0.07f)
  // Top padding sits inside the 128 dp height, leaving the field 112 dp tall below a 16 dp gap.
  val editTextModifier = Modifier.height(128.dp)
    .fillMaxWidth().padding(top = 16.dp)

  // Both container states share one color and every indicator is transparent, so no underline
  // appears in any state.
  TextField(
    value = value,
    modifier = editTextModifier.onFocusChanged { onFocusChange(it) },
    onValueChange = { onValueChange(it) },
    textStyle = AppTheme.getTypography().body(),
    shape = RoundedCornerShape(14.dp),
    label = placeHolderModifier,
    enabled = enabled,
    colors = TextFieldDefaults.colors(
      focusedContainerColor = backgroundColor,
      unfocusedContainerColor = backgroundColor,
      cursorColor = colors.accent(),
      focusedIndicatorColor = Color.Transparent,
      unfocusedIndicatorColor = Color.Transparent,
      disabledIndicatorColor = Color.Transparent
    )
  )
}
