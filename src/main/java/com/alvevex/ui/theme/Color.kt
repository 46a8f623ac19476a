/*
 * Fixed colours for the sky gradients, the sun and moon artwork and the light text, plus two text
 * shadows to keep that text readable on the lighter skies.
 */
package com.alvevex.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

// Sky gradients, one pair for each time of day. All are dark enough for the light text on top.
val nightTop = Color(0xFF0B1026)
val nightBottom = Color(0xFF2B2F5A)
val sunriseTop = Color(0xFF3A2C6B)
val sunriseBottom = Color(0xFFC8644A)
val morningTop = Color(0xFF1E4F8C)
val morningBottom = Color(0xFF4A86B8)
val middayTop = Color(0xFF0D47A1)
val middayBottom = Color(0xFF2F7CC4)
val afternoonTop = Color(0xFF234F86)
val afternoonBottom = Color(0xFFA8743E)
val sunsetTop = Color(0xFF4A2A6A)
val sunsetBottom = Color(0xFFB5482E)
val twilightTop = Color(0xFF1A1A4A)
val twilightBottom = Color(0xFF4E3570)

val sunGold = Color(0xFFFFC94A)
val sunOrange = Color(0xFFFF8C3A)
val sunGlow = Color(0xFFFFF3C4)
val moonBlue = Color(0xFF6C8EBF)
val moonSilver = Color(0xFFD8DEE9)
val moonGlow = Color(0xFFFFFFFF)

val textOnDark = Color(0xFFFFFFFF)
/**
 * The same white as textOnDark with a lower alpha in its top byte.
 */
val textOnDarkSecondary = Color(0xB3FFFFFF)

/**
 * Cast straight down, with positive y, and softly blurred.
 */
val textShadowDefault = Shadow(color = Color(0x66000000), offset = Offset(0f, 2f), blurRadius = 4f)
/**
 * A stronger version of the default shadow, with a farther offset and a wider blur.
 */
val textShadowStrong = Shadow(color = Color(0x99000000), offset = Offset(0f, 3f), blurRadius = 8f)
