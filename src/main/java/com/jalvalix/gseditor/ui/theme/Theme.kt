/*
 * Wraps content in a dark Material 3 theme with a mint primary colour; any colour not set here
 * keeps the darkColorScheme default.
 */
package com.jalvalix.gseditor.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The constant is public and top-level, so code outside the theme can reuse the primary colour.
 */
val brandMint = Color(0xFF3DDC97)

@Composable
fun GSEditorTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = brandMint,
            onPrimary = Color(0xFF00311F),
            secondary = Color(0xFF2BB5A0),
            onSecondary = Color(0xFF00201A),
            background = Color(0xFF0F1A17),
            surface = Color(0xFF16241F),
        ),
        content = content,
    )
}
