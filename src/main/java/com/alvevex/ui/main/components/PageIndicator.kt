/*
 * Draws a row of page dots spaced 8dp apart. The current page's dot is 10dp and full white, and
 * the others are 8dp and dimmed. Each dot carries the selected semantics flag, which is how tests
 * read the current page.
 */
package com.alvevex.ui.main.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.alvevex.ui.theme.textOnDark
import com.alvevex.ui.theme.textOnDarkSecondary

/**
 * One dot a page; the current page's dot is larger and brighter.
 */
@Composable
fun PageIndicator(pageCount: Int, currentPage: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A currentPage outside 0 until pageCount highlights no dot, and a pageCount of zero gives
        // an empty row.
        repeat(pageCount) { page ->
            val isCurrent = page == currentPage
            // copy(alpha = 0.4f) replaces the secondary colour's own alpha rather than combining
            // with it.
            Box(
                modifier = Modifier
                    .size(if (isCurrent) 10.dp else 8.dp)
                    .clip(CircleShape)
                    .background(if (isCurrent) textOnDark else textOnDarkSecondary.copy(alpha = 0.4f))
                    .semantics { selected = isCurrent },
            )
        }
    }
}
