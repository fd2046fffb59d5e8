/*
 * Stops the game, throws ApiException("no_save_file") when no save exists, reads the encrypted
 * save, keeps it on the model, and returns the API's decoded view.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.game.Game
import com.jalvalix.gseditor.net.ApiException
import com.jalvalix.gseditor.net.SaveView
import com.jalvalix.gseditor.root.RootShell

internal suspend fun read(model: EditorViewModel, game: Game): SaveView {
    RootShell.forceStop(game)
    if (!RootShell.saveExists(game)) throw ApiException("no_save_file")
    val cipher = RootShell.readSave(game)
    model.cipher = cipher
    return model.api.decode(cipher, game)
}
