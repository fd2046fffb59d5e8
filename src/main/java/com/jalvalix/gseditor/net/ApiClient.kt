package com.jalvalix.gseditor.net

import android.content.Context
import android.util.Base64
import com.jalvalix.gseditor.R
import com.jalvalix.gseditor.game.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/** HTTP JSON client of the maker's server: licence, notices, messages, updates and the save codec. */
class ApiClient(context: Context) {
    var baseUrl: String = context.getString(R.string.server_url).trimEnd('/')

    private val prefs = context.getSharedPreferences("gseditor", Context.MODE_PRIVATE)

    /** Made once per install and kept; the server binds licences to it. */
    val nodeId: String = prefs.getString("node_id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("node_id", it).apply() }

    /** The short form of [nodeId] that the user gives to get a licence, e.g. "1A2B-3C4D-5E6F". */
    val deviceCode: String = nodeId.replace("-", "").take(12).uppercase().chunked(4).joinToString("-")

    private fun open(path: String) = URL(baseUrl + path).openConnection() as HttpURLConnection

    /** GET [path], or POST [body] to it; an error answer throws its "error" key. */
    private suspend fun call(path: String, body: JSONObject? = null): JSONObject = withContext(Dispatchers.IO) {
        val c = open(path)
        try {
            c.connectTimeout = 5_000
            c.readTimeout = 60_000
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = c.responseCode
            val text = (if (code < 400) c.inputStream else c.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
            if (code >= 400) throw ApiException(runCatching { JSONObject(text).getString("error") }.getOrDefault("http_$code"))
            JSONObject(text)
        } finally {
            c.disconnect()
        }
    }

    suspend fun health(): Boolean = call("/health").optBoolean("ok")

    suspend fun licenseInfo(game: Game): LicenseInfo =
        call("/license", JSONObject().put("node", nodeId).put("game", game.id)).let { j ->
            LicenseInfo(
                j.getString("status"), j.optString("id"), j.optString("type"), j.optLong("expiry"),
                j.optJSONObject("message")?.let { SupportMessage(it.getString("id"), it.optString("textEn"), it.optString("textRu"), it.optString("kind", "reply")) },
            )
        }

    suspend fun notice(): Notice = call("/notice").let { Notice(it.getString("id"), it.getString("text")) }

    suspend fun ackMessage(id: String) {
        call("/ack", JSONObject().put("node", nodeId).put("id", id))
    }

    suspend fun updateManifest(): UpdateManifest = call("/update").let {
        UpdateManifest(it.getString("version"), it.getString("filename"), it.getString("sha256"), it.getLong("size"), it.optString("notesEn"), it.optString("notesRu"))
    }

    /** Downloads an update file, reporting the percentage done. */
    suspend fun download(filename: String, onProgress: (Int) -> Unit): ByteArray = withContext(Dispatchers.IO) {
        val c = open("/files/" + URLEncoder.encode(filename, "UTF-8"))
        try {
            if (c.responseCode != 200) throw ApiException("err_update_failed")
            val total = c.contentLengthLong
            val out = ByteArrayOutputStream()
            val buf = ByteArray(64 * 1024)
            c.inputStream.use { input ->
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                    if (total > 0) onProgress((out.size() * 100 / total).toInt())
                }
            }
            out.toByteArray()
        } finally {
            c.disconnect()
        }
    }

    /** Decodes the raw save into what the editor shows. */
    suspend fun decode(cipher: ByteArray, game: Game): SaveView {
        val j = call("/decode", JSONObject().put("game", game.id).put("node", nodeId).put("data", b64(cipher)))
        // Name, level, coins, stars and energy: the editor shows none of them.
        return SaveView(
            null, null, null, null, null,
            cards = j.optJSONObject("cards")?.let { c ->
                val counts = c.getJSONObject("counts")
                CardData(c.optString("collection"), counts.keys().asSequence().associate { it.toInt() to counts.getLong(it) })
            },
            titles = j.optJSONObject("titles")?.let { TitleData(it.getJSONArray("catalog").strings(), it.getJSONObject("owned").flags(), it.optString("active")) },
            badges = j.optJSONObject("badges")?.let { BadgeData(it.getJSONArray("catalog").strings(), it.getJSONObject("owned").flags()) },
            nameStyles = j.optJSONObject("nameStyles")?.let { StyleData(it.getJSONArray("catalog").strings(), it.getJSONObject("owned").flags(), it.optString("current")) },
            styleSingle = j.optBoolean("styleSingle"),
        )
    }

    /** Applies [edits] to the raw save [raw]; the answer holds the new save file. */
    suspend fun save(raw: ByteArray, edits: Edits, game: Game, lang: String): SaveResult {
        val e = JSONObject()
            .put("cards", JSONObject(edits.cards.mapKeys { it.key.toString() }))
            .put("titles", JSONObject().put("enabled", JSONObject(edits.titles.enabled)).put("active", edits.titles.active))
            .put("badges", JSONObject(edits.badges))
            .put("styles", JSONObject(edits.styles))
            .put("styleCurrent", edits.styleCurrent)
        val j = call("/save", JSONObject().put("game", game.id).put("node", nodeId).put("lang", lang).put("data", b64(raw)).put("edits", e))
        return SaveResult(Base64.decode(j.getString("data"), Base64.NO_WRAP))
    }

    private fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
    private fun JSONArray.strings() = List(length()) { getString(it) }
    private fun JSONObject.flags() = keys().asSequence().associateWith { getBoolean(it) }
}
