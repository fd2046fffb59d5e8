/*
 * Fetches license info for an explicitly passed game instead of state.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.game.Game
import com.jalvalix.gseditor.net.LicenseInfo

internal suspend fun readLicense(model: EditorViewModel, game: Game): LicenseInfo = model.api.licenseInfo(game)
