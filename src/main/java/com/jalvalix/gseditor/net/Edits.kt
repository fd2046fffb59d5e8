package com.jalvalix.gseditor.net

/**
 * What the user changed, sent with the save bytes: card counts by card number (0 removes the card),
 * owned flags of titles, badges and styles, and the current style (null when unchanged).
 */
data class Edits(
    val cards: Map<Int, Long> = emptyMap(),
    val titles: TitleEdits = TitleEdits(emptyMap()),
    val badges: Map<String, Boolean> = emptyMap(),
    val styles: Map<String, Boolean> = emptyMap(),
    val styleCurrent: String? = null,
)
