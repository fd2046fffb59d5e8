/*
 * Encodes edits through the API, then replaces the game's save on the device and relaunches the
 * game.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.game.Game
import com.jalvalix.gseditor.net.Edits
import com.jalvalix.gseditor.root.RootShell

internal suspend fun save(model: EditorViewModel, raw: ByteArray, edits: Edits, game: Game): ByteArray {
    // The API call runs first, so a failing request leaves the save untouched.
    val result = model.api.save(raw, edits, game, "en")
    RootShell.forceStop(game)
    RootShell.backupSave(game)
    RootShell.writeSave(game, result.dbBytes)
    RootShell.launch(game)
    return result.dbBytes
}
