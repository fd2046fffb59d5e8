package com.jalvalix.gseditor

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.jalvalix.gseditor.root.RootShell
import com.jalvalix.gseditor.ui.Screen
import com.jalvalix.gseditor.ui.UiState
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** The stand-in server (stubs/server.py), started once per run on a free port. */
object StubServer {
    val data: File = Files.createTempDirectory("stub-data").toFile()
    val url: String by lazy {
        val p = ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--data", data.path)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        "http://127.0.0.1:" + p.inputStream.bufferedReader().readLine()
    }
}

/** While this file exists, the device stand-in's su refuses root. */
val suDeny = File(System.getenv("TMPDIR") ?: "/tmp", "gseditor-su-deny")

const val SAVE = """{"cards": {"collection": "c1", "counts": {"1": 5, "2": 3, "7": 1}},
 "titles": {"catalog": ["t1", "t2", "t3"], "owned": {"t1": true}, "active": "t1"},
 "badges": {"catalog": ["b1", "b2"], "owned": {"b2": true}},
 "nameStyles": {"catalog": ["s1", "s2"], "owned": {"s1": true}, "current": "s1"}, "styleSingle": false}"""

/** MainActivity against the stand-in server, with a temp folder as the device's data folder. */
abstract class AppTestBase {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    val vm get() = rule.activity.vm
    val device: File = Files.createTempDirectory("device").toFile()
    val saveFile get() = File(device, "com.playrix.gardenscapes/files/save.db")

    @Before fun connect() {
        StubServer.data.listFiles()?.forEach { it.deleteRecursively() }
        vm.api.baseUrl = StubServer.url
        RootShell.dataDir = device.path
    }

    @After fun cleanUp() {
        suDeny.delete()
        device.deleteRecursively()
    }

    /** A test's own step past the licence gate, which the stand-in never opens. */
    fun state(f: (UiState) -> UiState) = vm._state.update(f)
    fun enter(screen: Screen) = state { it.copy(screen = screen) }

    /** Waits with the main looper idled, so that the view model's work resumes on it. */
    fun waitFor(cond: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); cond() }
    /** Lets work that raises no flag finish: the stand-in server answers well within this. */
    fun settle() = repeat(30) { rule.waitForIdle(); Thread.sleep(50) }
    fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithTextCount(text) > 0 }
    fun click(text: String) = rule.onNodeWithText(text).performClick()
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Writes [save] as the game's save file, reads it through the CONNECT screen and waits for EDITOR. */
    fun readSave(save: String = SAVE) {
        saveFile.parentFile!!.mkdirs()
        saveFile.writeText(save)
        enter(Screen.CONNECT)
        click("Read save")
        waitFor { vm.state.value.screen == Screen.EDITOR }
    }
}

fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
