package com.jalvalix.gseditor.game

import com.jalvalix.gseditor.R

/** A supported game: [id] is its Android package name, [nameRes] its display name. */
data class Game(val id: String, val nameRes: Int)

object Games {
    val GARDENSCAPES = Game("com.playrix.gardenscapes", R.string.game_gardenscapes)
    val HOMESCAPES = Game("com.playrix.homescapes", R.string.game_homescapes)
    val ALL = listOf(GARDENSCAPES, HOMESCAPES)
}

/** Where the artwork of a cosmetic item lies among the app's assets. */
object CosmeticCatalog {
    fun titleImagePath(gameId: String, id: String) = "cosmetics/$gameId/titles/$id.png"
    fun badgeImagePath(gameId: String, id: String) = "cosmetics/$gameId/badges/$id.png"
}
