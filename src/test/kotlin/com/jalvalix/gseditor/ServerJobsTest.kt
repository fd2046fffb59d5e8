package com.jalvalix.gseditor

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.jalvalix.gseditor.game.Games
import com.jalvalix.gseditor.ui.Screen
import com.jalvalix.gseditor.ui.Tri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ServerJobsTest : AppTestBase() {
    @Test fun activationRefusedStaysOnActivation() {
        // The app starts on ACTIVATION, which shows the device code.
        rule.onNodeWithText(vm.state.value.deviceCode).assertIsDisplayed()
        click("Activate")
        waitForText("Activation refused: no valid licence")
        assertEquals(Screen.ACTIVATION, vm.state.value.screen)
        // The stub's refusal is kept in licenseStatus as "invalid".
        assertEquals("invalid", vm.state.value.licenseStatus)
    }

    @Test fun licenseScreenShowsAndActivatesAgain() {
        enter(Screen.CONNECT)
        click("Licence")
        waitForText("Status: no valid licence")
        // Clearing the old licence result means the status shown next comes from the new
        // activation call.
        state { it.copy(license = null, licenseStatus = "") }
        click("Activate again")
        waitForText("Status: no valid licence")
        click("Close")
        waitFor { vm.state.value.screen == Screen.CONNECT }
    }

    /**
     * Four cases are covered in turn: both ready, root refused, both failing, and only the server
     * failing.
     */
    @Test fun checkReportsEachStatus() {
        enter(Screen.CONNECT)
        click("Check")
        waitForText("Root and server are ready")
        assertEquals(Tri.OK, vm.state.value.root)
        suDeny.createNewFile()
        click("Check")
        waitForText("No root access")
        vm.api.baseUrl = "http://127.0.0.1:9" // nothing listens there: the health call throws
        click("Check")
        waitForText("No root access and no server")
        // With root allowed again, only the unreachable server is left to report.
        suDeny.delete()
        click("Check")
        waitForText("The server cannot be reached")
        assertEquals(Tri.FAIL, vm.state.value.server)
    }

    @Test fun unlicensedGameIsNotSwitchedTo() {
        enter(Screen.CONNECT)
        click("Homescapes")
        waitFor { toast() == "This game is not licensed" }
        // The refused switch leaves the default game selected.
        assertEquals(Games.GARDENSCAPES, vm.state.value.game)
    }

    @Test fun noticeShowsUntilOk() {
        // The notice file must exist before CONNECT is entered, because it is fetched then.
        File(StubServer.data, "notice.json").writeText("""{"id": "n1", "text": "Servers restart tonight"}""")
        enter(Screen.CONNECT)
        waitForText("Servers restart tonight")
        click("OK")
        waitFor { vm.state.value.notice == null }
    }

    @Test fun dismissedMessageStaysHidden() {
        val message = File(StubServer.data, "message.json")
        // A nanoTime suffix gives an id that no earlier dismissal can match.
        message.writeText("""{"id": "m-${System.nanoTime()}", "textEn": "Your ticket is answered", "textRu": ""}""")
        enter(Screen.CONNECT)
        waitForText("Your ticket is answered")
        click("Close")
        waitFor { vm.state.value.message == null && vm.state.value.dismissedMessageId.isNotEmpty() }
        // One the server still sends (its ack was lost) stays hidden once dismissed here.
        message.writeText("""{"id": "lost-ack-${System.nanoTime()}", "textEn": "Again", "textRu": ""}""")
        // The id is cut from between the quotes after "id": ", for example lost-ack-123.
        state { it.copy(dismissedMessageId = message.readText().substringAfter("\"id\": \"").substringBefore('"')) }
        vm.refreshMessage()
        // refreshMessage raises no flag, so settle gives it time to finish.
        settle()
        assertNull(vm.state.value.message)
    }

    /**
     * Offers version 9.9.9 with a 17-byte file. By default the sha256 is computed over those
     * bytes, in lowercase hex with two digits per byte, which gives 64 characters.
     */
    private fun offerUpdate(sha256: String? = null) {
        val apk = "not really an apk".toByteArray()
        File(StubServer.data, "gseditor-9.9.9.apk").writeBytes(apk)
        val sha = sha256 ?: MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        File(StubServer.data, "update.json").writeText(
            """{"version": "9.9.9", "filename": "gseditor-9.9.9.apk", "sha256": "$sha", "size": ${apk.size}, "notesEn": "Faster reads", "notesRu": ""}"""
        )
        enter(Screen.CONNECT)
        waitForText("Version 9.9.9 is available")
    }

    @Test fun updateIsCheckedAndHandedToTheInstaller() {
        offerUpdate()
        click("Notes")
        waitForText("Faster reads")
        click("Close")
        click("Update now")
        // The update has finished once it is no longer busy and its progress stands at 100.
        waitFor { !vm.state.value.updateBusy && vm.state.value.updateProgress == 100 }
        assertEquals("", vm.state.value.error)
        // The downloaded file is handed on as an ACTION_VIEW intent with a content URI.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content", intent.data!!.scheme)
    }

    @Test fun badSha256FailsTheUpdate() {
        // The offered digest is not the one computed over the file, so the check must fail.
        offerUpdate(sha256 = "0".repeat(64))
        click("Update now")
        waitForText("The update failed")
        // When the check fails, no installer activity is started.
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
    }
}
