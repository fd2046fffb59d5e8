package com.jalvalix.gseditor.ui

/** Maps a grid index to the key of the item at that index. */
private class IndexedKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
