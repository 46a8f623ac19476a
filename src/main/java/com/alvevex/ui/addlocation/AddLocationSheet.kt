/*
 * Shows the add-location sheet and routes each user action to the view model. Typing goes to
 * onQueryChange, a tapped result to onResultSelected, and the location button first asks for
 * coarse location permission, calling useMyLocation only when it is granted. The sheet renders
 * whatever state the view model publishes: progress, error text and results. It closes itself once
 * that state reports a saved place. Every way out, whether by saving, swiping down or tapping
 * outside, goes through dismiss, which resets the view model first.
 */
package com.alvevex.ui.addlocation

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MyLocation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvevex.R

/**
 * Search for a place by name, or add the device's own position. Closes once a place is saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddLocationSheet(onDismiss: () -> Unit, viewModel: AddLocationViewModel = hiltViewModel()) {
    // Each new state emitted by the view model recomposes the sheet.
    val uiState by viewModel.uiState.collectAsState()
    // The view model can outlive the sheet, so it is reset before closing. If it were not, the
    // next opening would show the old query, and a leftover isSaved of true would close the sheet
    // at once.
    val dismiss = {
        viewModel.reset()
        onDismiss()
    }
    // A denied permission does nothing; no message is shown.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.useMyLocation()
    }

    // Keyed on isSaved, so the effect runs on first composition, where the value is false and
    // nothing happens, and again whenever the flag changes.
    LaunchedEffect(uiState.isSaved) {
        if (uiState.isSaved) dismiss()
    }

    ModalBottomSheet(onDismissRequest = dismiss) {
        Column(modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
            OutlinedTextField(
                value = uiState.query,
                onValueChange = viewModel::onQueryChange,
                placeholder = { Text(stringResource(R.string.search_location_hint)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            // Disabled while a lookup runs, so a second tap cannot start another location save.
            OutlinedButton(
                onClick = { permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION) },
                enabled = !uiState.isLocating,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Icon(Icons.Rounded.MyLocation, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.use_my_location))
            }
            // One bar covers both name searches and the position lookup.
            if (uiState.isSearching || uiState.isLocating) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }
            uiState.error?.let { error ->
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            LazyColumn {
                // A result without a country code passes null as supportingContent, so the row
                // shows only the name. Tapping a row saves that place.
                items(uiState.searchResults) { result ->
                    ListItem(
                        headlineContent = { Text(result.name) },
                        supportingContent = result.countryCode?.let { { Text(it) } },
                        modifier = Modifier.clickable { viewModel.onResultSelected(result) },
                    )
                }
            }
        }
    }
}
