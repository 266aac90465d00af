/*
 * Draws a swipeable card that compares plans. The public composable builds a horizontal pager over
 * card.plans, and each page draws a PlanCard: a title row with an optional button, then a grid of
 * benefit rows. Each BenefitRow draws one icon per column. The column whose index equals
 * plan.selectedColumn gets a tinted background whose corners come from applyBenefitBackground, so
 * the header, middle and last rows join into one highlighted strip. Clicks take two paths: a tap
 * handled by the card reports the plan on the current page through onPlanClick, while a page's
 * button reports that page's own plan through onPlanButtonClick.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.PagerIndicator
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.clickableWithoutRipple
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.icon.MelvelorIcon
import com.melvelor.icon.MelvelorIcons
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem.PlanComparisonItem.PlanComparisonData
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem.PlanComparisonItem.PlanComparisonData.Plan
import app.compose.theme.AppTheme
import androidx.compose.ui.unit.sp as textUnit

@Composable
fun PlanComparisonCardComposable(
    card: PlanComparisonData,
    onPlanClick: (Plan) -> Unit,
    onPlanButtonClick: (Plan) -> Unit,
    selectedPlan: Int = card.selectedPlan,
) {
    // The start page is clamped into range, so selectedPlan 5 with three plans starts on page 2
    // and -1 starts on page 0. card.plans must not be empty: with no plans lastIndex is -1, and
    // coerceIn(0, -1) throws because min exceeds max.
    val pagerState = rememberPagerState(
        initialPage = selectedPlan.coerceIn(0, card.plans.lastIndex),
        pageCount = { card.plans.size }
    )

    // The clip comes before the click handler and the background, so both the tap area and the
    // fill follow the 16dp rounded corners. The inner padding comes after the background, so the
    // padded area is still filled.
    Column(
        Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                // Tapping the card reports the plan on the current page
                .clickableWithoutRipple {
                    // The plan is read when the tap happens, so it follows whichever page the
                    // pager reports as current at that moment.
                    val plan = card.plans[pagerState.currentPage]
                    onPlanClick(plan)
                }
                .background(AppTheme.colors.cardBackground)
                .padding(top = 16.dp, bottom = 8.dp)
    ) {
        HorizontalPager(
            pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 16.dp,
        ) { page ->
            val plan = card.plans[page]
            // Every page uses the same tick icon from the card, not one per plan.
            val tickIcon = card.tickIcon

            // The button lambda captures this page's plan, so a button press reports its own page
            // even while another page is current.
            PlanCard(
                plan,
                tickIcon,
            ) { onPlanButtonClick(plan) }
        }
        // The dots are only shown when there is more than one plan to swipe between.
        if (pagerState.pageCount > 1) {
            Spacer(modifier = Modifier.height(4.dp))
            PagerIndicator(
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
    }
}

@Composable
private fun PlanCard(
    plan: Plan,
    tickIcon: MelvelorIcon,
    onClick: () -> Unit
) {
    // This one colour tints the plan icon, the name, the button and the ticks in the selected
    // column.
    val accentColor = plan.accentColor.toComposeColor()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MelvelorIconView(
                plan.icon,
                Modifier
                        .size(32.dp),
                tint = accentColor,
            )
            // The name stays on one line with an ellipsis, and its end padding keeps a gap before
            // the button.
            Text(
                text = plan.name,
                color = accentColor,
                modifier = Modifier
                        .padding(
                            start = 6.dp,
                            end = 16.dp,
                        ),
                letterSpacing = 3.textUnit,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
            // The weighted spacer takes up the free width, which pushes the button to the row's
            // end.
            Spacer(
                modifier = Modifier
                        .weight(1f)
            )
            // A plan without buttonOption shows no button, and a null caption shows as empty text.
            if (plan.buttonOption != null) {
                PrimaryButton(
                    onClick = onClick,
                    textStyle = AppTheme.typography.button,
                    containerColor = accentColor,
                    maxHeight = 40.dp,
                ) {
                    Text(
                        text = plan.buttonOption.caption ?: "",
                        modifier = Modifier
                                .padding(
                                    horizontal = 4.dp,
                                ),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // A 5% tint of the primary colour backs the selected column in every row.
        val highlightedColor = AppTheme.colors.primary.copy(alpha = .05f)
        // The header uses the same colour for selected and unselected icons, so only the
        // background marks the chosen column. isHeader rounds the strip's top corners.
        BenefitRow(
            text = plan.benefitsHeaderTitle,
            style = AppTheme.typography.body,
            icons = plan.benefitsHeaderIcons,
            unselectedColor = AppTheme.colors.primary,
            selectedColor = AppTheme.colors.primary,
            backgroundColor = highlightedColor,
            selectedColumn = plan.selectedColumn,
            isHeader = true,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each true value maps to the tick and each false value maps to null. For example,
            // [true, false, true] gives [tick, null, tick], and with selectedColumn 2 only the
            // third icon takes the accent colour.
            plan.benefits.forEachIndexed { i, benefit ->
                BenefitRow(
                    text = benefit.name,
                    style = AppTheme.typography.caption,
                    icons = benefit.values.map { benefitOn -> if (benefitOn) tickIcon else null },
                    unselectedColor = AppTheme.colors.primary.copy(alpha = .30f),
                    selectedColor = accentColor,
                    backgroundColor = highlightedColor,
                    selectedColumn = plan.selectedColumn,
                    isLastRow = i == plan.benefits.lastIndex,
                )
            }
        }
    }
}

@Composable
private fun BenefitRow(
    text: String,
    style: TextStyle,
    icons: List<MelvelorIcon?>,
    unselectedColor: Color,
    selectedColor: Color,
    backgroundColor: Color,
    selectedColumn: Int,
    isHeader: Boolean = false,
    isLastRow: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes all width the icons leave, so icon columns line up across rows that have
        // the same number of icons.
        Text(
            text = text,
            modifier = Modifier
                    .weight(1f),
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Columns are matched by position, so a selectedColumn outside the icons' range highlights
        // nothing.
        icons.forEachIndexed { index, icon ->
            val isHighlighted = index == selectedColumn
            val color = if (isHighlighted) selectedColor else unselectedColor
            // A null icon is drawn as the filled unknown icon. The background fills the full 36dp
            // square, and the 6dp padding after it leaves a 24dp icon inside.
            MelvelorIconView(
                icon = icon ?: MelvelorIcons.unknown.filled,
                modifier = Modifier
                        .size(36.dp)
                        .applyBenefitBackground(
                            backgroundColor,
                            isHighlighted,
                            isHeader,
                            isLastRow,
                        )
                        .padding(6.dp),
                tint = color,
            )
        }
    }
}

/**
 * Unhighlighted cells get the modifier back unchanged, with no background.
 */
private fun Modifier.applyBenefitBackground(
    backgroundColor: Color,
    isHighlighted: Boolean,
    isHeader: Boolean,
    isLastRow: Boolean,
): Modifier {
    if (!isHighlighted) return this
    // The header check comes first, so a header row is always rounded at the top. Middle rows stay
    // rectangular so their backgrounds meet edge to edge.
    val shape = if (isHeader) {
        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    } else if (isLastRow) {
        RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
    } else {
        RectangleShape
    }
    return background(backgroundColor, shape)
}
