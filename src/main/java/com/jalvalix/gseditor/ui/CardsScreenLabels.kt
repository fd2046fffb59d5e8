/*
 * Holds the cards screen's button labels as stored composable lambdas that show fixed English
 * text, not string resources.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CardsScreenLabels {
    /**
     * Unlike the others, ok has no RowScope receiver, so it fits content slots that are not
     * row-scoped.
     */
    internal val ok: @Composable () -> Unit = {
        Text("OK")
    }

    internal val add: @Composable RowScope.() -> Unit = {
        Text("ADD")
    }

    internal val delete: @Composable RowScope.() -> Unit = {
        Text("DELETE")
    }

    internal val clear: @Composable RowScope.() -> Unit = {
        Text("CLEAR")
    }
}
