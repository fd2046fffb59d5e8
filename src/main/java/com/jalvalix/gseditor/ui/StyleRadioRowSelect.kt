package com.jalvalix.gseditor.ui

/** Click handler of a [StyleRadioRow]; forwards to its select callback. */
internal class StyleRadioRowSelect(
    private val onSelect: () -> Unit,
) : () -> Unit {
    /**
     * Forwards only; each click calls onSelect exactly once.
     */
    override fun invoke() {
        onSelect()
    }
}
