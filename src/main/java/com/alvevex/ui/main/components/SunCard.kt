/*
 * Draws a full-screen, vertically scrolling page for one SunLocation. The background is a
 * two-colour gradient chosen from how far the sun has moved through the day. The first section,
 * exactly one viewport tall, shows the name, the sun arc, the day or night length and the sunrise
 * and sunset times. When a monthly daylight list is supplied, a yearly chart and an about link
 * follow below, and a bouncing chevron hints at them. Two remembered flags drive the dialogs: a
 * long press on the first section opens a delete confirmation that calls onDelete, and the about
 * link opens a dialog with an email link. One scroll state feeds both the scrolling Column and the
 * chevron's fade.
 */
package com.alvevex.ui.main.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.MyLocation
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material.icons.rounded.WbTwilight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.alvevex.R
import com.alvevex.domain.model.MonthDaylight
import com.alvevex.domain.model.SunLocation
import com.alvevex.ui.theme.afternoonBottom
import com.alvevex.ui.theme.afternoonTop
import com.alvevex.ui.theme.middayBottom
import com.alvevex.ui.theme.middayTop
import com.alvevex.ui.theme.morningBottom
import com.alvevex.ui.theme.morningTop
import com.alvevex.ui.theme.moonSilver
import com.alvevex.ui.theme.nightBottom
import com.alvevex.ui.theme.nightTop
import com.alvevex.ui.theme.sunGold
import com.alvevex.ui.theme.sunOrange
import com.alvevex.ui.theme.sunriseBottom
import com.alvevex.ui.theme.sunriseTop
import com.alvevex.ui.theme.sunsetBottom
import com.alvevex.ui.theme.sunsetTop
import com.alvevex.ui.theme.textOnDark
import com.alvevex.ui.theme.textOnDarkSecondary
import com.alvevex.ui.theme.textShadowDefault
import com.alvevex.ui.theme.textShadowStrong
import com.alvevex.ui.theme.twilightBottom
import com.alvevex.ui.theme.twilightTop
import java.time.format.DateTimeFormatter

/**
 * Gives zero-padded 24-hour times such as 06:05. DateTimeFormatter is immutable, so one file-level
 * instance serves every card and every recomposition.
 */
private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

@Composable
fun SunCard(location: SunLocation, onDelete: () -> Unit, monthlyDaylight: List<MonthDaylight>?, modifier: Modifier = Modifier) {
    // Both flags are held with remember, so they survive recomposition but not a configuration
    // change. Each dialog at the bottom of this function is shown only while its flag is true.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showAboutDialog by remember { mutableStateOf(false) }

    // Recomputed on every composition straight from the location, so the background follows
    // whatever sunProgress and isDaytime the caller passes in.
    val gradientColors = getTimeGradient(location.sunProgress, location.isDaytime)
    // Shared between the Column's verticalScroll and chevronAlpha below, so scrolling the page
    // also fades the chevron.
    val scrollState = rememberScrollState()

    // Chevron disappears as the user starts scrolling
    val chevronAlpha by remember {
        // scrollState.value is in pixels. The alpha falls linearly and reaches zero at 100 px: a
        // 50 px scroll gives 0.5, and 150 px gives -0.5, which is clamped to 0. Wrapping this in
        // derivedStateOf means readers are notified only when the computed alpha changes, not on
        // every scroll change.
        derivedStateOf { if (scrollState.value == 0) 1f else (1f - (scrollState.value / 100f)).coerceAtLeast(0f) }
    }

    // BoxWithConstraints exposes the viewport's maxHeight before the scrolling Column is laid out.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(gradientColors)),
    ) {
        // This height must be captured here, outside the Column. verticalScroll gives its children
        // an unbounded height, so fillMaxSize inside it could not make the first section exactly
        // one screen tall.
        val pageHeight = maxHeight

        // Everything on the card scrolls as one column: the one-screen section first, then the
        // optional chart and about link.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

        // Hero section — exactly one screen tall
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(pageHeight)
                .combinedClickable(
                    onClick = {},
                    onLongClick = { showDeleteDialog = true },
                )
                .statusBarsPadding()
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The enclosing section Box uses combinedClickable with an empty onClick, so only a
            // long press does anything; it sets showDeleteDialog. This inner Column centres the
            // content vertically within the screen-tall area.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Location name — centered
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is marked decorative with a null contentDescription and appears
                    // only for the device's current location.
                    if (location.isCurrentLocation) {
                        Icon(
                            imageVector = Icons.Rounded.MyLocation,
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .padding(end = 8.dp),
                            tint = textOnDark,
                        )
                    }
                    // maxLines = 2 stops a long name from growing the header past two lines.
                    Text(
                        text = location.name,
                        style = MaterialTheme.typography.displayMedium.copy(shadow = textShadowStrong),
                        color = textOnDark,
                        maxLines = 2,
                    )
                }

                Spacer(Modifier.height(32.dp))

                // Sun arc, with the moon phase shown at night — centered
                Box(contentAlignment = Alignment.Center) {
                    // At night the moon column below is drawn over the arc in the same centred
                    // Box. Its 24 dp bottom padding shifts it upward.
                    SunArc(
                        progress = location.sunProgress,
                        isDaytime = location.isDaytime,
                        nightProgress = location.nightProgress,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    if (!location.isDaytime) {
                        Column(
                            modifier = Modifier.padding(bottom = 24.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = moonPhaseEmoji(location.moonPhase),
                                style = MaterialTheme.typography.headlineMedium,
                            )
                            // The illumination value is scaled by 100 and truncated, not rounded:
                            // 0.476 is shown as 47%.
                            Text(
                                text = "${(location.moonIllumination * 100).toInt()}%",
                                style = MaterialTheme.typography.bodyMedium.copy(shadow = textShadowDefault),
                                color = moonSilver,
                            )
                        }
                    }
                }

                Spacer(Modifier.height(32.dp))

                // Day length or night length — centered, conditional on daytime
                if (location.isDaytime) {
                    // Exactly one of the two branches is shown: day length with its label by day,
                    // or night length with its label at night.
                    Text(
                        text = location.dayLengthFormatted,
                        style = MaterialTheme.typography.displayLarge.copy(shadow = textShadowStrong),
                        color = textOnDark,
                        fontWeight = FontWeight.Black,
                    )
                    Text(
                        text = stringResource(R.string.day_length),
                        style = MaterialTheme.typography.titleMedium.copy(shadow = textShadowDefault),
                        color = textOnDarkSecondary,
                    )
                } else {
                    Text(
                        text = location.nightLengthFormatted,
                        style = MaterialTheme.typography.displayLarge.copy(shadow = textShadowStrong),
                        color = textOnDark,
                        fontWeight = FontWeight.Black,
                    )
                    Text(
                        text = stringResource(R.string.night_length),
                        style = MaterialTheme.typography.titleMedium.copy(shadow = textShadowDefault),
                        color = textOnDarkSecondary,
                    )
                    // When the countdown is null, let skips both the spacer and the text, so no
                    // gap is left behind.
                    location.sunriseCountdownFormatted?.let { countdown ->
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = stringResource(R.string.sunrise_in, countdown),
                            style = MaterialTheme.typography.titleSmall.copy(shadow = textShadowDefault),
                            color = sunGold.copy(alpha = 0.8f),
                        )
                    }
                }

                Spacer(Modifier.height(24.dp))

                // Sunrise & Sunset side by side
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Sunrise
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Rounded.WbSunny,
                            contentDescription = stringResource(R.string.sunrise),
                            modifier = Modifier.size(28.dp),
                            tint = sunGold,
                        )
                        Spacer(Modifier.height(4.dp))
                        // A null sunrise is shown as "--:--" instead of a time; the sunset text
                        // below does the same.
                        Text(
                            text = location.sunrise?.format(timeFormatter) ?: "--:--",
                            style = MaterialTheme.typography.headlineMedium.copy(shadow = textShadowStrong),
                            color = textOnDark,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = stringResource(R.string.sunrise),
                            style = MaterialTheme.typography.bodyMedium.copy(shadow = textShadowDefault),
                            color = textOnDarkSecondary,
                        )
                    }
                    // Sunset
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Rounded.WbTwilight,
                            contentDescription = stringResource(R.string.sunset),
                            modifier = Modifier.size(28.dp),
                            tint = sunOrange,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = location.sunset?.format(timeFormatter) ?: "--:--",
                            style = MaterialTheme.typography.headlineMedium.copy(shadow = textShadowStrong),
                            color = textOnDark,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = stringResource(R.string.sunset),
                            style = MaterialTheme.typography.bodyMedium.copy(shadow = textShadowDefault),
                            color = textOnDarkSecondary,
                        )
                    }
                }
            }

            // Bouncing chevron with arrow — fades out as the page is scrolled
            if (monthlyDaylight != null) {
                // The transition exists only while a chart is present, since the chevron points at
                // content below the first screen.
                val infiniteTransition = rememberInfiniteTransition(label = "chevron_bounce")
                // Moves from 0 to 8 and back over 1000 ms each way, so one full bounce takes 2
                // seconds. The value is used as dp.
                val bounceOffset by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 8f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(1000),
                        repeatMode = RepeatMode.Reverse,
                    ),
                    label = "chevron_offset",
                )
                // The icon is aligned to the bottom centre of the screen-tall Box. The lambda form
                // of offset reads bounceOffset during placement, so each animation frame moves the
                // icon without recomposing it. It fades with chevronAlpha as the page scrolls.
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 24.dp)
                        .offset { IntOffset(0, bounceOffset.dp.roundToPx()) }
                        .alpha(chevronAlpha)
                        .size(32.dp),
                    tint = textOnDarkSecondary,
                )
            }
        }

        // Yearly daylight chart
        if (monthlyDaylight != null) {
            // Placed directly below the one-screen section, so it is visible only after scrolling.
            YearlyDaylightChart(monthlyDaylight, modifier = Modifier.padding(top = 8.dp))

            // Adds the navigation bar inset plus 112 dp of space before the about link.
            Spacer(Modifier.navigationBarsPadding().height(112.dp))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // This low-contrast link at 35% alpha is the only way to open the about dialog.
                // The padding is applied after clickable, so it widens the touch area.
                Text(
                    text = stringResource(R.string.about_title),
                    modifier = Modifier.clickable { showAboutDialog = true }.padding(horizontal = 24.dp, vertical = 12.dp),
                    color = textOnDarkSecondary.copy(alpha = 0.35f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        } // Column
    }

    // The confirm button clears the flag before calling onDelete, so the dialog closes whatever
    // the callback does to this card.
    if (showDeleteDialog) {
        // Dismissing the dialog by tapping outside it or choosing Cancel only clears the flag;
        // onDelete is not called.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(onClick = { showDeleteDialog = false; onDelete() }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) { Text(stringResource(R.string.cancel)) }
            },
            title = { Text(stringResource(R.string.delete_location_title)) },
            text = { Text(stringResource(R.string.delete_location_message, location.name)) },
        )
    }

    if (showAboutDialog) {
        // The context and email string are read here during composition because the clickable
        // lambda below is not composable and cannot call LocalContext or stringResource itself.
        val context = LocalContext.current
        val aboutEmail = stringResource(R.string.about_email)
        // The dialog has only an OK button, which just closes it; the email text is the only other
        // interactive element.
        AlertDialog(
            onDismissRequest = { showAboutDialog = false },
            confirmButton = {
                TextButton(onClick = { showAboutDialog = false }) { Text(stringResource(R.string.ok)) }
            },
            title = { Text(stringResource(R.string.about_title)) },
            text = {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(text = stringResource(R.string.about_made_in))
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = aboutEmail,
                        modifier = Modifier.clickable {
                            // The mailto: scheme with ACTION_SENDTO limits the chooser to apps
                            // that handle email addresses. Without one, the address stays shown.
                            try {
                                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$aboutEmail")))
                            } catch (e: ActivityNotFoundException) {
                            }
                        },
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            },
        )
    }
}

/**
 * A night location always gets the night colours, whatever its progress. By day, the first
 * threshold the progress falls below picks the pair: 0.05 gives sunrise, 0.5 gives midday and 0.9
 * gives sunset. Anything from 0.95 up, including values above 1, gives twilight.
 */
private fun getTimeGradient(sunProgress: Float, isDaytime: Boolean): List<Color> {
    if (!isDaytime) return listOf(nightTop, nightBottom)
    return when {
        sunProgress < 0.10f -> listOf(sunriseTop, sunriseBottom)
        sunProgress < 0.30f -> listOf(morningTop, morningBottom)
        sunProgress < 0.70f -> listOf(middayTop, middayBottom)
        sunProgress < 0.85f -> listOf(afternoonTop, afternoonBottom)
        sunProgress < 0.95f -> listOf(sunsetTop, sunsetBottom)
        else -> listOf(twilightTop, twilightBottom)
    }
}

private fun moonPhaseEmoji(degrees: Double): String {
    // suncalc gives -180..180 with 0 at full moon and ±180 at new moon, so 180 is added to put the
    // new moon at 0. Kotlin's % keeps the sign of the dividend, so 360 is added before taking the
    // modulus a second time. For example, -90 (first quarter) becomes 90, and 0 (full) becomes
    // 180. The result is always in [0, 360).
    val normalized = (((degrees + 180) % 360) + 360) % 360
    // The circle is split into eight 45-degree sectors, each centred on a phase: new at 0, first
    // quarter at 90, full at 180 and last quarter at 270. For example, 100 falls in [67.5, 112.5)
    // and gives the quarter symbol. New moon spans the wrap-around, so it covers both below 22.5
    // and from 337.5 up.
    return when {
        normalized < 22.5 -> "🌑"
        normalized < 67.5 -> "🌒"
        normalized < 112.5 -> "🌓"
        normalized < 157.5 -> "🌔"
        normalized < 202.5 -> "🌕"
        normalized < 247.5 -> "🌖"
        normalized < 292.5 -> "🌗"
        normalized < 337.5 -> "🌘"
        else -> "🌑"
    }
}
