/*
 * SectionComposable draws one profile edit section from top to bottom: a header row, an optional
 * subtitle, one composable per item, then a 28 dp bottom gap. The header row shows section.key as
 * its title and, on the far side, the coins reward when there is one. The subtitle text comes from
 * section.title. SectionItem picks a composable for each item by its type. Clicks go back up
 * through onItemClick, which receives the clicked item.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.IconWithTextComposable
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.edit.data.ProfileEditSection
import sectionitems.BasicSectionItemComposable
import sectionitems.LongTextSectionItemComposable
import sectionitems.PillSectionItemComposable
import sectionitems.PromptSectionItemComposable
import sectionitems.VerifiedItemComposable

@Composable
fun SectionComposable(
    section: ProfileEditSection,
    onItemClick: (ProfileEditSection.SectionItem) -> Unit
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(section)

        // The subtitle and its 8 dp gap appear only when title is non-null and not blank, so a
        // missing title leaves no extra space.
        section.title?.let {
            if (it.isNotBlank()) {
                Spacer(Modifier.height(8.dp))

                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.horizontalPadding),
                    style = AppTheme.typography.sectionSubtitle.withAlpha(0.6f)
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // Each lambda captures its own item, so onItemClick gets the item that was tapped. An
        // empty list leaves only the 12 dp and 28 dp spacers.
        section.items.forEach { item -> SectionItem(item) { onItemClick(item) } }

        Spacer(Modifier.height(28.dp))
    }
}

/**
 * Only four item types get the onClick lambda. VerifiedItem is drawn without it, so it cannot be
 * clicked here, and UnsupportedItem draws nothing and takes up no space.
 */
@Composable
private fun SectionItem(item: ProfileEditSection.SectionItem, onClick: () -> Unit) {
    when (item) {
        is ProfileEditSection.SectionItem.BasicSectionItem -> BasicSectionItemComposable(item, onClick)
        is ProfileEditSection.SectionItem.LongTextSectionItem -> LongTextSectionItemComposable(item, onClick)
        is ProfileEditSection.SectionItem.PillsSectionItem -> PillSectionItemComposable(item, onClick)
        is ProfileEditSection.SectionItem.VerifiedItem -> VerifiedItemComposable(item)
        is ProfileEditSection.SectionItem.PromptSectionItem -> PromptSectionItemComposable(item, onClick)
        is ProfileEditSection.SectionItem.UnsupportedItem -> {}
    }
}

@Composable
private fun SectionTitle(section: ProfileEditSection) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Skipped when blank.
        if (!section.key.isNullOrBlank()) Text(
            text = section.key,
            style = AppTheme.typography.sectionTitle.withAlpha(0.5f)
        )

        // The weighted spacer takes up all free width, so the reward stays at the end even when
        // the key text is skipped.
        Spacer(Modifier.weight(1f))

        // When coinsReward is null, the row holds only the title text, or only the spacer.
        section.coinsReward?.let { iconWithText ->
            IconWithTextComposable(iconWithText)
        }
    }
}
