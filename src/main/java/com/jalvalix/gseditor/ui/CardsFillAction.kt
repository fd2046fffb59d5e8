/*
 * Calls cardsFill with amountVal, which is fixed when this action is built.
 */
package com.jalvalix.gseditor.ui

private class CardsFillAction(
    private val vm: EditorViewModel,
    private val amountVal: Long,
) : () -> Unit {
    override fun invoke() {
        vm.cardsFill(amountVal)
    }
}
