/*
 * Renders a year-at-a-glance card in which each MonthDaylight becomes one row: a short uppercase
 * month label, a bar that splits a 24-hour day into night, daylight and night segments, and the
 * formatted day length. YearlyDaylightChart reads today's month and the default locale once and
 * passes them down, so MonthRow only compares and formats. MonthRow enlarges and tints the row
 * that matches the current month, then hands its sunrise and sunset minutes to DaylightBar, which
 * turns them into layout weights. Rows appear in list order; nothing here sorts the list or checks
 * how many months it holds.
 */
package com.alvevex.ui.main.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvevex.R
import com.alvevex.domain.model.MonthDaylight
import com.alvevex.ui.theme.nightBottom
import com.alvevex.ui.theme.sunGold
import com.alvevex.ui.theme.sunOrange
import com.alvevex.ui.theme.textOnDark
import com.alvevex.ui.theme.textOnDarkSecondary
import com.alvevex.ui.theme.textShadowDefault
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * YearlyDaylightChart
 *
 * Displays a horizontal daylight bar for each month,
 * highlighting the current month.
 *
 * Each bar = 1440 minutes (24h).
 * Day portion = sunrise → sunset range.
 */
@Composable
fun YearlyDaylightChart(
    monthlyDaylight: List<MonthDaylight>,
    modifier: Modifier = Modifier,
) {
    // Taken from the system clock on each recomposition; every entry whose month equals it is
    // highlighted, so duplicate months would all be emphasised.
    val currentMonth = LocalDate.now().month
    val locale = Locale.getDefault()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Black.copy(alpha = 0.3f))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.yearly_daylight),
            color = textOnDark,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium.copy(shadow = textShadowDefault),
            modifier = Modifier.padding(bottom = 16.dp)
        )

        // An empty list leaves only the title visible.
        monthlyDaylight.forEach { data ->
            MonthRow(
                data = data,
                isCurrent = data.month == currentMonth,
                locale = locale
            )
        }
    }
}

@Composable
private fun MonthRow(
    data: MonthDaylight,
    isCurrent: Boolean,
    locale: Locale,
) {
    // The current month gets a taller bar, brighter text and bold weight; every other row uses the
    // smaller, secondary styling.
    val barHeight = if (isCurrent) 16.dp else 12.dp
    val textColor = if (isCurrent) textOnDark else textOnDarkSecondary
    val fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal

    // The short month name comes from java.time in the caller's locale and is uppercased for the
    // label column.
    val monthAbbr = data.month
        .getDisplayName(TextStyle.SHORT, locale)
        .uppercase()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let {
                // Padding is applied after the background, so the tint extends around the content;
                // the current row also gets 8dp vertical padding instead of 6dp to fit its taller
                // bar.
                if (isCurrent) {
                    it
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White.copy(alpha = 0.08f))
                        .padding(horizontal = 6.dp, vertical = 8.dp)
                } else {
                    it.padding(horizontal = 6.dp, vertical = 6.dp)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 40dp width with end alignment keeps every month label flush against the start of
        // its bar.
        Text(
            text = monthAbbr,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = fontWeight,
            style = MaterialTheme.typography.bodySmall.copy(shadow = textShadowDefault),
            textAlign = TextAlign.End,
            modifier = Modifier.width(40.dp)
        )

        Spacer(Modifier.width(8.dp))

        // Weight 1f lets the bar take all width left between the two fixed-width text columns, so
        // every bar has the same length.
        DaylightBar(
            sunriseMinute = data.sunriseMinuteOfDay,
            sunsetMinute = data.sunsetMinuteOfDay,
            barHeight = barHeight,
            modifier = Modifier.weight(1f)
        )

        Spacer(Modifier.width(8.dp))

        Text(
            text = data.dayLengthFormatted,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = fontWeight,
            style = MaterialTheme.typography.bodySmall.copy(shadow = textShadowDefault),
            textAlign = TextAlign.Start,
            modifier = Modifier.width(56.dp)
        )
    }
}

/**
 * DaylightBar
 *
 * Horizontal daylight bar with:
 * - Night phase (left) → Day phase (middle gradient) → Night phase (right)
 */
@Composable
private fun DaylightBar(
    sunriseMinute: Int,
    sunsetMinute: Int,
    barHeight: Dp,
    modifier: Modifier = Modifier,
) {
    val nightColor = nightBottom

    // Clamping both minutes to 0..1440 keeps each fraction within a single day before weights are
    // derived.
    val sunrise = sunriseMinute.coerceIn(0, 1440).toFloat()
    val sunset = sunsetMinute.coerceIn(0, 1440).toFloat()

    // Compose requires positive weights, so each segment gets a 0.001 floor; this covers sunrise
    // at 0, sunset at 1440, or sunset at or before sunrise. Example: sunrise 360 and sunset 1080
    // give 0.25, 0.5 and 0.25, so the bar is a quarter night, half day, then a quarter night.
    val nightStartFraction = (sunrise / 1440f).coerceAtLeast(0.001f)
    val dayFraction = ((sunset - sunrise) / 1440f).coerceAtLeast(0.001f)
    val nightEndFraction = ((1440f - sunset) / 1440f).coerceAtLeast(0.001f)

    // A corner radius of half the height gives the bar pill-shaped ends; the three segments share
    // the width in proportion to their weights.
    Row(
        modifier = modifier
            .height(barHeight)
            .clip(RoundedCornerShape(barHeight / 2)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Night before sunrise
        Box(
            modifier = Modifier
                .weight(nightStartFraction)
                .height(barHeight)
                .background(nightColor)
        )

        // Daytime gradient
        Box(
            modifier = Modifier
                .weight(dayFraction)
                .height(barHeight)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            sunOrange,
                            sunGold,
                            sunOrange
                        )
                    )
                )
        )

        // Night after sunset
        Box(
            modifier = Modifier
                .weight(nightEndFraction)
                .height(barHeight)
                .background(nightColor)
        )
    }
}
