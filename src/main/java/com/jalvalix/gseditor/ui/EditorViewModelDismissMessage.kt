/*
 * Acknowledges a support message on the server by sending only its id.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.SupportMessage

internal suspend fun dismissMessage(model: EditorViewModel, m: SupportMessage) {
    model.api.ackMessage(m.id)
}
