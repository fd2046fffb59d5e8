/*
 * Supplies the editor screen's OK and Cancel labels as RowScope composables that read localised
 * strings with default Text styling.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalvalix.gseditor.R

object EditorScreenLabels {
    /**
     * Uses the same btn_ok resource as ConnectScreenLabels.ok, without its styling.
     */
    internal val ok: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.btn_ok))
    }

    internal val cancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.btn_cancel))
    }
}
