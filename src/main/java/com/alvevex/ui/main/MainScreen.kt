/*
 * Shows the saved locations as swipeable sun cards, or an empty-state message when there are none.
 * It collects the view model's UI state and picks one of three layouts from the location list and
 * loading flag. A floating button sets a local flag that puts the add-location sheet into the
 * composition, and the sheet's dismiss callback clears it. Deleting goes back to the view model by
 * location id.
 */
package com.alvevex.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvevex.R
import com.alvevex.ui.addlocation.AddLocationSheet
import com.alvevex.ui.main.components.PageIndicator
import com.alvevex.ui.main.components.SunCard
import com.alvevex.ui.theme.nightBottom
import com.alvevex.ui.theme.nightTop
import com.alvevex.ui.theme.textOnDarkSecondary

@Composable
fun MainScreen(viewModel: MainViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Held with remember, so it lasts only while this composable stays in the composition and is
    // not restored after recreation.
    var showAddSheet by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        // If the list is empty and loading, neither branch runs and only the floating button
        // shows. If the list is non-empty, the pager shows even while loading.
        if (uiState.locations.isEmpty() && !uiState.isLoading) {
            // Empty state with a night-sky gradient
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(nightTop, nightBottom))),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.empty_state),
                    style = MaterialTheme.typography.headlineMedium,
                    color = textOnDarkSecondary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(48.dp),
                )
            }
        } else if (uiState.locations.isNotEmpty()) {
            // pageCount is a lambda that reads the current list size, so the pager follows
            // additions and deletions; removing one of three locations drops it to two pages.
            val pagerState = rememberPagerState(pageCount = { uiState.locations.size })

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { page ->
                val location = uiState.locations[page]
                // monthlyDaylight is null until the map has an entry for this id; delete goes by id,
                // not page index.
                SunCard(
                    location = location,
                    onDelete = { viewModel.deleteLocation(location.id) },
                    monthlyDaylight = uiState.yearlyDaylight[location.id],
                )
            }

            // Declared after the pager in the same Box, so it draws on top. Reading currentPage
            // makes it recompose as the user swipes.
            PageIndicator(
                pageCount = uiState.locations.size,
                currentPage = pagerState.currentPage,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 80.dp),
            )
        }

        // Declared last in the Box, so it draws over the pager and indicator in every state.
        FloatingActionButton(
            onClick = { showAddSheet = true },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .navigationBarsPadding()
                .padding(16.dp),
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        ) {
            Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add_location))
        }
    }

    // Placed outside the Box. Setting the flag false in onDismiss removes the sheet from
    // composition.
    if (showAddSheet) {
        AddLocationSheet(onDismiss = { showAddSheet = false })
    }
}
