/*
 * A data class for one save's values: the first five fields must be passed but may be null, while
 * the other counters, flags and maps default to null, zero, false or empty. Being a data class, it
 * gets value equality and copy(), so a changed view can be built one field at a time.
 */
package com.jalvalix.gseditor.net

/**
 * Nested card, avatar, title, badge and style data stay null unless a caller supplies them.
 */
data class SaveView(
    val name: String?,
    val level: Long?,
    val coins: Long?,
    val stars: Long?,
    val energy: Long?,
    val created: Long? = null,
    val lightning: Long = 0,
    val goldpassAvailable: Boolean = false,
    val goldticketAvailable: Boolean = false,
    val clancupsAvailable: Boolean = false,
    val boosters: Map<String, Long> = emptyMap(),
    val unlimited: Map<String, Double> = emptyMap(),
    val stats: Map<String, String> = emptyMap(),
    val cards: CardData? = null,
    val avatars: AvatarData? = null,
    val frames: Map<String, Boolean> = emptyMap(),
    val titles: TitleData? = null,
    val badges: BadgeData? = null,
    val bowling: Long? = null,
    val bowlingActive: Boolean = false,
    val cups: Long? = null,
    val cupStage: Long? = null,
    val cupsActive: Boolean = false,
    val chest: Long? = null,
    val chestActive: Boolean = false,
    val chestJoined: Boolean = false,
    val nameStyles: StyleData? = null,
    val styleSingle: Boolean = false,
    val goldStyles: GoldStyleData? = null
)
