/*
 * Draws a day/night sky arc: a horizon line and a faint semicircular track, with a gradient
 * progress arc and a glowing sun or moon marker on top. Which of the two is drawn depends on
 * isDaytime. Both progress values pass through spring animations before drawing, so a new target
 * moves the marker with a bounce instead of a jump. The Canvas lambda works out the geometry once
 * per draw and passes the marker's pixel position to drawSunGlow or drawMoonGlow, which paint into
 * the caller's DrawScope.
 */
package com.alvevex.ui.main.components

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.alvevex.ui.theme.moonBlue
import com.alvevex.ui.theme.moonGlow
import com.alvevex.ui.theme.moonSilver
import com.alvevex.ui.theme.sunGlow
import com.alvevex.ui.theme.sunGold
import com.alvevex.ui.theme.sunOrange
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws at most one of the two markers; with the matching progress at exactly 0, only the horizon
 * and the track appear.
 */
@Composable
fun SunArc(
    progress: Float,           // 0.0 (sunrise/left) to 1.0 (sunset/right)
    isDaytime: Boolean,
    nightProgress: Float = 0f, // 0.0 (sunset/left) to 1.0 (sunrise/right) for night
    modifier: Modifier = Modifier
) {
    // The medium-bouncy spring is underdamped, so the animated value can briefly overshoot its
    // target. The sweep and marker then run slightly past the track's end.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        ),
        label = "sun_progress"
    )

    // This value keeps animating even during daytime, so when isDaytime flips, the moon starts
    // from its current animated position.
    val animatedNightProgress by animateFloatAsState(
        targetValue = nightProgress,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        ),
        label = "night_progress"
    )

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(180.dp)
    ) {
        val padding = 32.dp.toPx()
        val arcWidth = size.width - padding * 2
        // The track rect is arcWidth wide and 2 * arcHeight tall, which makes it a circle of
        // radius arcWidth / 2. For example, a 400px width with 32px padding gives a radius of 168.
        val arcHeight = arcWidth / 2f
        val centerX = size.width / 2f
        // The circle's centre sits on this horizon, 20dp above the bottom, so only the upper half
        // is stroked.
        val baseY = size.height - 20.dp.toPx()

        // Draw the track (baseline + arc)
        val trackRect = Rect(
            left = padding,
            top = baseY - arcHeight,
            right = padding + arcWidth,
            bottom = baseY + arcHeight
        )

        // Baseline horizon line
        drawLine(
            color = Color.White.copy(alpha = 0.3f),
            start = Offset(padding - 8.dp.toPx(), baseY),
            end = Offset(size.width - padding + 8.dp.toPx(), baseY),
            strokeWidth = 1.5.dp.toPx()
        )

        // Full arc track (subtle)
        drawArc(
            color = Color.White.copy(alpha = 0.15f),
            startAngle = 180f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = trackRect.topLeft,
            size = trackRect.size,
            style = Stroke(
                width = 3.dp.toPx(),
                cap = StrokeCap.Round
            )
        )

        // Compose measures angles clockwise from 3 o'clock, so 180° is the left end and a positive
        // sweep climbs over the top. Progress 0.5 gives a 90° sweep that ends at the apex.
        if (isDaytime && animatedProgress > 0f) {
            // Draw sun arc progress (180° to 0°)
            val sweepAngle = 180f * animatedProgress
            // The gradient spans the full track width, so each colour is tied to a horizontal
            // position rather than to the sweep's length.
            val arcBrush = Brush.horizontalGradient(
                colors = listOf(sunOrange, sunGold, sunOrange),
                startX = trackRect.left,
                endX = trackRect.right
            )

            drawArc(
                brush = arcBrush,
                startAngle = 180f,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = trackRect.topLeft,
                size = trackRect.size,
                style = Stroke(
                    width = 3.dp.toPx(),
                    cap = StrokeCap.Round
                )
            )

            // Sun position (parametric on the arc)
            // progress 0.0 = left (180°), progress 1.0 = right (0°)
            val sunAngleRad = Math.PI - (animatedProgress * Math.PI) // PI to 0
            // With progress 0.5 the angle is PI/2 and cos is 0, so sunX equals centerX.
            val sunX = centerX + ((arcWidth / 2f) * cos(sunAngleRad)).toFloat()
            // The sine term is subtracted because screen y grows downward. At PI/2, sunY is baseY
            // - arcHeight, the apex. Because arcHeight equals arcWidth / 2, the marker lies
            // exactly on the stroked arc.
            val sunY = baseY - (arcHeight * sin(sunAngleRad)).toFloat()

            // Glow layers behind the sun
            drawSunGlow(this, sunX, sunY)

        } else if (!isDaytime && animatedNightProgress > 0f) {
            // Draw moon arc progress (180° to 0°)
            val sweepAngle = 180f * animatedNightProgress
            val arcBrush = Brush.horizontalGradient(
                colors = listOf(moonBlue, moonSilver, moonBlue),
                startX = trackRect.left,
                endX = trackRect.right
            )

            drawArc(
                brush = arcBrush,
                startAngle = 180f,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = trackRect.topLeft,
                size = trackRect.size,
                style = Stroke(
                    width = 3.dp.toPx(),
                    cap = StrokeCap.Round
                )
            )

            // Moon position (parametric on the arc)
            // nightProgress 0.0 = left (180°), nightProgress 1.0 = right (0°)
            val moonAngleRad = Math.PI - (animatedNightProgress * Math.PI) // PI to 0
            // This uses the same circle mapping as the sun, driven by the night progress instead.
            val moonX = centerX + ((arcWidth / 2f) * cos(moonAngleRad)).toFloat()
            val moonY = baseY - (arcHeight * sin(moonAngleRad)).toFloat()

            // Glow behind moon
            drawMoonGlow(this, moonX, moonY)
        }
    }
}

/**
 * Rings are painted from the largest and faintest to the smallest and strongest, so the
 * overlapping translucent layers brighten toward the centre.
 */
private fun drawSunGlow(drawScope: DrawScope, x: Float, y: Float) {
    with(drawScope) {
        // Outer glow rings
        val glowSizes = listOf(24.dp.toPx() to 0.05f, 18.dp.toPx() to 0.08f, 12.dp.toPx() to 0.15f, 8.dp.toPx() to 0.30f)

        // List order is the paint order; reversing it would let the large ring wash over the
        // smaller ones.
        glowSizes.forEach { (radius, alpha) ->
            drawCircle(
                color = sunGold.copy(alpha = alpha),
                radius = radius,
                center = Offset(x, y)
            )
        }

        // Core sun with gradient
        val sunBrush = Brush.radialGradient(
            colors = listOf(sunGlow, sunGold),
            center = Offset(x, y),
            radius = 6.dp.toPx()
        )
        // The core's radius matches the gradient radius, so it shades from sunGlow at the centre
        // to pure sunGold at the rim. It is drawn last, so it sits above every ring.
        drawCircle(
            brush = sunBrush,
            radius = 6.dp.toPx(),
            center = Offset(x, y)
        )
    }
}

/**
 * Mirrors drawSunGlow with three dimmer rings and a 5dp core, giving the moon a smaller, softer
 * halo.
 */
private fun drawMoonGlow(drawScope: DrawScope, x: Float, y: Float) {
    with(drawScope) {
        // Subtle glow rings
        val glowSizes = listOf(
            18.dp.toPx() to 0.04f,
            12.dp.toPx() to 0.08f,
            8.dp.toPx() to 0.15f,
        )

        glowSizes.forEach { (radius, alpha) ->
            drawCircle(
                color = moonSilver.copy(alpha = alpha),
                radius = radius,
                center = Offset(x, y)
            )
        }

        // Core moon with gradient
        val moonBrush = Brush.radialGradient(
            colors = listOf(moonGlow, moonSilver),
            center = Offset(x, y),
            radius = 5.dp.toPx()
        )
        // The core is painted after the rings so it stays opaque on top of them.
        drawCircle(
            brush = moonBrush,
            radius = 5.dp.toPx(),
            center = Offset(x, y)
        )
    }
}
