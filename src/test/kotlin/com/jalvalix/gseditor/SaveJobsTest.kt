/*
 * Tests reading, editing and saving the game's save file through the CONNECT and EDITOR screens,
 * using the helpers inherited from AppTestBase. readSave loads the shared SAVE text into the
 * editor, edits go through the view model, and a click on Save writes them. The tests then check
 * the resulting file, its .bak copy and the toast. Each test waits on the toast or the screen
 * state before it asserts.
 */
package com.jalvalix.gseditor

import com.jalvalix.gseditor.ui.Screen
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveJobsTest : AppTestBase() {
    /**
     * The backup sits beside save.db under the same name plus ".bak".
     */
    private val backup get() = File(saveFile.path + ".bak")

    @Test fun readFillsTheEditor() {
        readSave()
        val s = vm.state.value
        // The counts come from SAVE's cards.counts, with keys read as Int and counts read as Long.
        assertEquals(mapOf(1 to 5L, 2 to 3L, 7 to 1L), s.cardCounts)
        assertEquals(s.cardCounts, s.cardCountsOrig)
        assertEquals(listOf("t1", "t2", "t3"), s.titleCatalog)
        assertEquals("t1", s.titleActive)
        assertEquals(mapOf("b2" to true), s.badgeOwned)
        assertEquals("s1", s.styleCurrent)
        // SAVE has all four sections, so every availability flag is true.
        assertEquals(listOf(true, true, true, true), listOf(s.cardsAvailable, s.titlesAvailable, s.badgesAvailable, s.stylesAvailable))
    }

    @Test fun saveWritesTheEditsAndABackup() {
        readSave()
        vm.setCardCount(2, 40)
        vm.removeCard(7)
        vm.equipTitle("t3")
        vm.toggleBadge("b1")
        click("Save")
        waitFor { toast() == "Saved" }
        // The backup holds the file as it was before the save, which is the exact SAVE text.
        assertEquals(SAVE, backup.readText())
        val saved = JSONObject(saveFile.readText())
        // Card 1 keeps 5, card 2 is set to 40 and card 7 is removed, so only two entries remain.
        assertEquals("""{"1":5,"2":40}""", saved.getJSONObject("cards").getJSONObject("counts").toString())
        assertEquals("t3", saved.getJSONObject("titles").getString("active"))
        assertEquals(true, saved.getJSONObject("badges").getJSONObject("owned").getBoolean("b1"))
        // What was saved is the new starting point: the next save sends no edits.
        assertEquals(vm.state.value.cardCounts, vm.state.value.cardCountsOrig)
        // The view model's cipher bytes match the text just written to the file.
        assertEquals(saveFile.readText(), String(vm.cipher))
    }

    @Test fun editsHoldOnlyWhatChanged() {
        readSave()
        // Toggled on and off again: absent and false are the same, so nothing is sent.
        vm.selectTitle("t2")
        vm.selectTitle("t2")
        // Card 1 already has 5, so this is no edit either.
        vm.setCardCount(1, 5)
        click("Save")
        waitFor { toast() == "Saved" }
        // Parsing both sides drops SAVE's line breaks and spacing, so only the content is
        // compared.
        assertEquals(JSONObject(SAVE).toString(), JSONObject(saveFile.readText()).toString())
    }

    @Test fun noSaveFileStaysOnConnect() {
        enter(Screen.CONNECT)
        click("Read save")
        waitForText("Could not read the save file (no_save_file)")
        assertEquals("no_save_file", vm.state.value.error)
        assertEquals(Screen.CONNECT, vm.state.value.screen)
    }

    @Test fun undecodableSaveIsReported() {
        saveFile.parentFile!!.mkdirs()
        // These bytes are written in place of the JSON save so that reading them fails at
        // decoding.
        saveFile.writeBytes(byteArrayOf(0x53, 0x51, 0x4c, 0x00, 0x7f))
        enter(Screen.CONNECT)
        click("Read save")
        waitForText("Could not decode the save file")
        assertEquals(Screen.CONNECT, vm.state.value.screen)
    }

    @Test fun failingServerWritesNothing() {
        readSave()
        // This makes an edit, so the save has something to send to the server.
        vm.cardsClear()
        vm.api.baseUrl = "http://127.0.0.1:9" // nothing listens there
        click("Save")
        waitFor { toast() == "Save failed" }
        // Neither the save nor a backup is written, so no file write happens before the server
        // answers.
        assertEquals(SAVE, saveFile.readText())
        assertFalse(backup.exists())
    }
}
