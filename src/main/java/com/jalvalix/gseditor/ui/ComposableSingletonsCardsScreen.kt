package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each label is stored once here, so every caller and recomposition reuses the same lambda
 * instance.
 */
object `ComposableSingletons$CardsScreenKt` {
    /**
     * No RowScope receiver, unlike the others, so this label works outside a Row.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Text("OK")
    }

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("ADD")
    }

    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text("DELETE")
    }

    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text("CLEAR")
    }
}
