/*
 * Saves a typed count for card n via the view model, reporting a refusal with a toast.
 */
package com.jalvalix.gseditor.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

private class CardCountChangeAction(
    private val vm: EditorViewModel,
    private val n: Int,
    private val context: Context,
    private val capMsg: String,
    private val editing: MutableState<Int?>,
) : (Long) -> Unit {
    override fun invoke(count: Long) {
        val ok = vm.setCardCount(n, count)
        // On refusal editing is left as is; only success resets it to -1.
        if (!ok) {
            Toast.makeText(context, capMsg, Toast.LENGTH_SHORT).show()
        } else {
            editing.value = -1
        }
    }
}
