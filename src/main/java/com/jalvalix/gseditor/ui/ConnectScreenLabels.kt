/*
 * Provides the connect screen's button labels as stored RowScope composables, passed as button
 * content. Each reads its text from a string resource, so it follows the app's locale. Only the
 * styling differs between them.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.jalvalix.gseditor.R
import com.jalvalix.gseditor.ui.theme.brandMint

object ConnectScreenLabels {
    internal val check: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.btn_check))
    }

    /**
     * Sets 13sp explicitly, while check and close take their size from the surrounding text style.
     */
    internal val updateNotes: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.update_notes_btn), fontSize = 13.sp)
    }

    /**
     * Same size as updateNotes, but SemiBold to stand out.
     */
    internal val updateNow: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.update_now),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    internal val close: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.btn_close))
    }

    /**
     * ok and messageClose share brandMint colour, 13sp and SemiBold, and differ only in their
     * string resource.
     */
    internal val ok: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.btn_ok),
            color = brandMint,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    internal val messageClose: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.message_close),
            color = brandMint,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
