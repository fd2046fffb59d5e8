package com.jalvalix.gseditor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

// Bulk amount field state, starting at "999".
@Composable
internal fun rememberCardsDialogAmount(): MutableState<String> =
    rememberSaveable { mutableStateOf("999") }
