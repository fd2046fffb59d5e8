/*
 * Robolectric UI tests that drive the editor through its real Compose screens. Each test loads a
 * save with readSave, clicks through the card, title, badge or style editor, and waits on
 * view-model state, a toast or visible text. Most tests end with saved(), which presses Save,
 * waits for the "Saved" toast and parses the file that was written, then compare its JSON with the
 * expected result.
 */
package com.jalvalix.gseditor

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorJobsTest : AppTestBase() {
    /**
     * The index counts matches in the order the semantics tree lists them, which lets a test pick
     * between rows sharing a label such as "×999".
     */
    private fun clickNth(text: String, n: Int) = rule.onAllNodesWithText(text)[n].performClick()

    /**
     * When several editable nodes show the same text, the last matching one is the one edited.
     */
    private fun typeInto(current: String, text: String) =
        rule.onAllNodes(hasSetTextAction() and hasText(current)).onLast().performTextReplacement(text)

    private fun saved(): JSONObject {
        click("Save")
        waitFor { toast() == "Saved" }
        return JSONObject(saveFile.readText())
    }

    /**
     * The counter shows 3 because SAVE holds counts for cards 1, 2 and 7, and 149 is the card cap.
     * Waiting for "Apply" confirms that the card editor has opened.
     */
    private fun openCards() {
        click("Cards")
        waitForText("3 / 149 cards")
        click("3 / 149 cards")
        waitForText("Apply")
    }

    @Test fun cardsApplySetAndRemove() {
        readSave()
        openCards()
        click("Apply")
        // Apply raises every card already present to 999 (5, 3 and 1 become 999) and adds no new
        // cards.
        waitFor { vm.state.value.cardCounts == mapOf(1 to 999L, 2 to 999L, 7 to 999L) }
        clickNth("×999", 0)
        waitForText("Card 1")
        typeInto("999", "7")
        click("OK")
        waitFor { toast() == "Card 1 set to 7" }
        // Card 1 now shows ×7, so the first "×999" row is card 2.
        clickNth("×999", 0)
        waitForText("Card 2")
        click("Remove")
        click("Done")
        // Card 1 holds the typed 7, card 2 has been removed, and card 7 keeps 999.
        assertEquals("""{"1":7,"7":999}""", saved().getJSONObject("cards").getJSONObject("counts").toString())
    }

    @Test fun fillStopsAtTheCapWhichRefusesOnlyNewCards() {
        readSave()
        openCards()
        // Fill uses the value in the field showing 999, so replacing it with 50 sets all 149 cards
        // to 50.
        typeInto("999", "50")
        click("Fill")
        waitForText("149 / 149 cards")
        assertEquals((1..149).associateWith { 50L }, vm.state.value.cardCounts)
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(149)
        click("×0")
        waitForText("Card 150")
        click("OK")
        // Card 150 would be a 150th present card, so it is refused and the map stays at 149
        // entries.
        waitFor { toast() == "At most 149 of the 150 cards can be present" }
        assertEquals(149, vm.state.value.cardCounts.size)
        // At the cap, changing a card that is already present still succeeds, so the cap refuses
        // only new cards.
        assertTrue(vm.setCardCount(149, 8))
        click("Clear")
        waitFor { vm.state.value.cardCounts.isEmpty() }
    }

    @Test fun titlesToggleEquipAndFill() {
        readSave()
        click("Open titles")
        // SAVE owns t1 only, so the counter shows 1 of 3. Tapping t2 toggles it to owned.
        waitForText("1 / 3")
        click("t2")
        waitForText("2 / 3")
        // The third Equip button belongs to t3, and pressing it makes t3 the active title.
        rule.onAllNodesWithContentDescription("Equip")[2].performClick()
        waitFor { vm.state.value.titleActive == "t3" }
        click("None (default)")
        waitFor { vm.state.value.titleActive == "" }
        click("None")
        waitForText("0 / 3")
        click("All")
        waitForText("3 / 3")
        rule.onAllNodesWithContentDescription("Close")[0].performClick()
        val titles = saved().getJSONObject("titles")
        assertEquals("""{"t1":true,"t2":true,"t3":true}""", titles.getJSONObject("owned").toString())
        // Filling ownership with All leaves the active title empty, as set by "None (default)".
        assertEquals("", titles.getString("active"))
    }

    @Test fun badgesToggleAndClear() {
        readSave()
        click("Badges")
        click("Open badges")
        waitForText("1 / 2")
        click("b1")
        waitForText("2 / 2")
        click("None")
        waitForText("0 / 2")
        click("Done")
        // After "None", the expected map holds only b2, now false. b1, which the loaded save did
        // not list, is not written.
        assertEquals("""{"b2":false}""", saved().getJSONObject("badges").getJSONObject("owned").toString())
    }

    @Test fun stylesGridTogglesOwned() {
        readSave()
        click("Name styles")
        click("Open name styles")
        waitForText("1 / 2")
        click("s2")
        waitForText("2 / 2")
        click("Done")
        assertEquals(true, saved().getJSONObject("nameStyles").getJSONObject("owned").getBoolean("s2"))
    }

    @Test fun singleStylePickSetsTheCurrentStyle() {
        // Setting styleSingle to true makes the editor show the radio list instead of the owned
        // grid, so tapping s2 sets the current style.
        readSave(SAVE.replace(""""styleSingle": false""", """"styleSingle": true"""))
        click("Name styles")
        click("Open name styles")
        click("s2")
        waitFor { vm.state.value.styleCurrent == "s2" }
        click("None (default)")
        waitFor { vm.state.value.styleCurrent == "" }
        click("Done")
        assertEquals("", saved().getJSONObject("nameStyles").getString("current"))
    }
}
