/*
 * Fetches the current notice from the model's API with no arguments.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.Notice

internal suspend fun refreshNotice(model: EditorViewModel): Notice = model.api.notice()
