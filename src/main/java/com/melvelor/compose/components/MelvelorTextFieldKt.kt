/*
 * Draws a themed text input with an optional placeholder, one trailing element and an underline
 * divider. The caller owns the text: each edit goes through filterMaxLength, which passes it to
 * onValueChange only if it fits maxLength, and the trailing icon sends an empty string through the
 * same callback. The trailing slot shows at most one of supportingText, a length counter or the
 * clear icon, in that priority. Setting maxLines to 1 centres both the field and the trailing
 * element vertically.
 */
package com.melvelor.compose.components

import app.compose.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.melvelor.R
import com.melvelor.compose.utils.toBrush
import com.melvelor.compose.utils.toDp
import com.melvelor.compose.utils.withAlpha

@Composable
fun MelvelorTextField(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  textStyle: TextStyle = AppTheme.typography.body,
  placeholder: String? = null,
  maxLines: Int = Int.MAX_VALUE,
  maxLength: Int? = null,
  showDivider: Boolean = true,
  singleLine: Boolean = false,
  showClearButton: Boolean = true,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
  visualTransformation: VisualTransformation = VisualTransformation.None,
  supportingText: (@Composable () -> Unit)? = null,
  isError: Boolean = false,
) {
  // Both checks throw IllegalStateException during composition, so a maxLines of 0, or a non-null
  // maxLength of 0 or less, fails before anything is drawn.
  check(maxLines > 0) { "maxLines should be greater than 0" }
  maxLength?.let {
    check(it > 0) { "maxLength should be greater than 0" }
  }

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.heightIn(min = 32.dp),
      verticalAlignment = Alignment.Top
    ) {
      // With maxLines 1, the field and the trailing element are centred in the row, which is at
      // least 32dp tall. Otherwise the field stays at the top and the trailing element at the
      // bottom, so a counter sits beside the last line.
      val alignmentModifier =
        if (maxLines == 1) Alignment.CenterVertically else Alignment.Top
      val trailingAlignmentModifier =
        if (maxLines == 1) Alignment.CenterVertically else Alignment.Bottom
      Box(
        modifier = Modifier
          .weight(1f)
          .padding(end = 8.dp)
          .align(alignmentModifier),
        contentAlignment = Alignment.TopStart
      ) {

        // Reserve the height of all lines when a bounded line count is requested
        val minHeightModifier = if (singleLine && maxLines < Int.MAX_VALUE) {
          (maxLines * textStyle.lineHeight.toDp()).coerceAtLeast(0.dp)
        } else {
          // Unspecified gives heightIn no lower bound, so the field's height follows its content.
          Dp.Unspecified
        }

        // The field's singleLine comes from maxLines == 1, not from the singleLine parameter. That
        // parameter only affects the reserved minimum height above.
        BasicTextField(
          value = value,
          onValueChange = { filterMaxLength(maxLength, onValueChange, it) },
          modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = minHeightModifier),
          enabled = enabled,
          textStyle = textStyle,
          keyboardOptions = keyboardOptions,
          keyboardActions = keyboardActions,
          singleLine = alignmentModifier == Alignment.CenterVertically,
          maxLines = maxLines,
          visualTransformation = visualTransformation,
          interactionSource = interactionSource,
          cursorBrush = AppTheme.colors.accent.toBrush(),
          decorationBox = decorationBox
        )

        // The placeholder is drawn in the same Box over the field's top-start corner. It shows
        // only while value is empty and placeholder has text, so the !! below cannot throw.
        if (value.isEmpty() && placeholder.isNullOrEmpty().not()) {
          Text(
            text = placeholder!!,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            style = AppTheme.typography.body.withAlpha(0.3f)
          )
        }
      }

      // Only the first matching branch renders, so a supportingText hides both the counter and the
      // clear icon.
      if (supportingText != null) {
        supportingText()
      } else if (maxLength != null) {
        // Shows a counter such as "5/20". value.length counts UTF-16 chars, the same measure
        // filterMaxLength uses.
        Text(
          text = "${value.length}/$maxLength",
          modifier = Modifier.align(trailingAlignmentModifier),
          style = AppTheme.typography.caption.withAlpha(0.5f)
        )
      } else if (value.isNotEmpty() && showClearButton) {
        // Clipping before clickable keeps the ripple circular over the full 32dp. The 6dp padding
        // comes before background, so the tinted circle is 20dp across.
        Icon(
          painter = painterResource(R.drawable.ic_jr3_dislike),
          contentDescription = null,
          modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .clickable { clearValue(onValueChange) }
            .padding(6.dp)
            .background(AppTheme.colors.outline.copy(alpha = 0.24f), CircleShape)
            .align(trailingAlignmentModifier),
          tint = AppTheme.colors.icon
        )
      }
    }
    // isError only changes the divider colour, so it has no visible effect here when showDivider
    // is false.
    if (showDivider) {
      Divider(
        color = if (isError) AppTheme.colors.destructive() else AppTheme.colors.outline
      )
    }
  }
}

/**
 * Edits over the limit are dropped whole, not truncated. With maxLength 3 and value "abc", typing
 * "d" gives "abcd" (4 > 3), so onValueChange is not called and the field keeps showing "abc". A
 * null maxLength makes the limit Int.MAX_VALUE.
 */
private fun filterMaxLength(
  maxLength: Int?,
  onValueChange: (String) -> Unit,
  it: String
) {
  if (it.length <= (maxLength ?: Int.MAX_VALUE)) {
    onValueChange(it)
  }
}

/**
 * Goes straight to the caller's callback without passing through filterMaxLength; an empty string
 * fits any limit.
 */
private fun clearValue(onValueChange: (String) -> Unit) {
  onValueChange("")
}
