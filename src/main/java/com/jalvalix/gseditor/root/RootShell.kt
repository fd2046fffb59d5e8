package com.jalvalix.gseditor.root

import com.jalvalix.gseditor.game.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Runs commands as root on the device, each through `su -c`. */
object RootShell {
    /** The device's data folder; the save of a game lies under its package's folder there. */
    @Volatile var dataDir: String = "/data/data"

    private fun savePath(game: Game) = "'$dataDir/${game.id}/files/save.db'"

    /** Runs [cmd] as root with [input] on its standard input; answers its exit code and output. */
    private suspend fun su(cmd: String, input: ByteArray? = null): Pair<Int, ByteArray> = withContext(Dispatchers.IO) {
        val p = ProcessBuilder("su", "-c", cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        p.outputStream.use { if (input != null) it.write(input) }
        val out = p.inputStream.use { it.readBytes() }
        p.waitFor() to out
    }

    private suspend fun run(cmd: String, input: ByteArray? = null): ByteArray {
        val (code, out) = su(cmd, input)
        if (code != 0) throw IOException("root command failed ($code): $cmd")
        return out
    }

    suspend fun hasRoot(): Boolean = su("id").let { (code, out) -> code == 0 && String(out).contains("uid=0") }

    suspend fun forceStop(game: Game) { run("am force-stop ${game.id}") }

    suspend fun saveExists(game: Game): Boolean = su("test -f ${savePath(game)}").first == 0

    suspend fun readSave(game: Game): ByteArray = run("cat ${savePath(game)}")

    suspend fun backupSave(game: Game) { run("cp ${savePath(game)} ${savePath(game)}.bak") }

    suspend fun writeSave(game: Game, bytes: ByteArray) { run("cat > ${savePath(game)}", bytes) }

    suspend fun launch(game: Game) { run("monkey -p ${game.id} -c android.intent.category.LAUNCHER 1") }
}
