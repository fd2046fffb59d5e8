package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvalix.gseditor.R
import com.jalvalix.gseditor.game.Games
import com.jalvalix.gseditor.keyText

@Composable
private fun Page(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) { content() }
}

@Composable
private fun Title(text: String) = Text(text, fontSize = 22.sp, fontWeight = FontWeight.Bold)

@Composable
private fun ErrorLine(text: String) = Text(text, color = MaterialTheme.colorScheme.error)

/** The licence gate, the first screen: this install's device code and Activate. */
@Composable
fun ActivationScreen(vm: EditorViewModel, state: UiState) {
    val ctx = LocalContext.current
    Page {
        Title(stringResource(R.string.activation_title))
        Text(stringResource(R.string.activation_need))
        Text(stringResource(R.string.device_code))
        SelectionContainer { Text(state.deviceCode, fontFamily = FontFamily.Monospace, fontSize = 20.sp) }
        Button(onClick = { vm.activateAndEnter() }, enabled = !state.gateBusy) { Text(stringResource(R.string.activation_activate)) }
        if (state.gateBusy) Text(stringResource(R.string.activation_verifying))
        if (state.license != null && !state.license.valid) {
            ErrorLine(stringResource(R.string.activation_blocked) + " " + ctx.keyText("lic_" + state.licenseStatus))
        }
        if (state.error.isNotEmpty()) ErrorLine(ctx.keyText(state.error))
        Text(stringResource(R.string.activation_hint), fontSize = 12.sp)
    }
}

/** The licence info for the current game, with Activate again and back to CONNECT. */
@Composable
fun LicenseScreen(vm: EditorViewModel, state: UiState) {
    val ctx = LocalContext.current
    LaunchedEffect(Unit) { vm.refreshLicense() }
    val na = stringResource(R.string.field_na)
    val lic = state.license
    Page {
        Title(stringResource(R.string.license_info))
        Text(stringResource(R.string.license_status) + ": " + (if (lic == null) na else ctx.keyText("lic_" + lic.status)))
        Text(stringResource(R.string.lic_id) + ": " + (lic?.id?.ifEmpty { null } ?: na))
        Text(stringResource(R.string.lic_type) + ": " + (lic?.type?.ifEmpty { null } ?: na))
        Text(stringResource(R.string.lic_expiry) + ": " + (lic?.expiry?.takeIf { it > 0 }?.toString() ?: na))
        if (state.gateBusy) Text(stringResource(R.string.lic_checking))
        if (state.error.isNotEmpty()) ErrorLine(ctx.keyText(state.error))
        Button(onClick = { vm.activateLicense() }, enabled = !state.gateBusy) { Text(stringResource(R.string.lic_activate)) }
        OutlinedButton(onClick = { vm.show(Screen.CONNECT) }) { Text(stringResource(R.string.btn_close)) }
    }
}

/** Check, status, game picker and Read; the update banner and the notice and message dialogs. */
@Composable
fun ConnectScreen(vm: EditorViewModel, state: UiState) {
    val ctx = LocalContext.current
    val labels = ConnectScreenLabels
    var notes by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        vm.refreshNotice()
        vm.refreshMessage()
        vm.checkUpdate()
    }
    Page {
        Title(stringResource(R.string.app_name))
        state.update?.let { u ->
            Surface(color = MaterialTheme.colorScheme.surfaceVariant, shape = MaterialTheme.shapes.medium) {
                Column(Modifier.fillMaxWidth().padding(12.dp)) {
                    Text(stringResource(R.string.update_available, u.version))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = { notes = true }, content = labels.updateNotes)
                        Button(onClick = { vm.startUpdate() }, enabled = !state.updateBusy, content = labels.updateNow)
                    }
                    if (state.updateBusy) LinearProgressIndicator(progress = { state.updateProgress / 100f }, Modifier.fillMaxWidth())
                }
            }
            if (notes) {
                AlertDialog(
                    onDismissRequest = { notes = false },
                    title = { Text(stringResource(R.string.update_notes_title)) },
                    text = { Text(u.notes(state.lang)) },
                    confirmButton = { TextButton(onClick = { notes = false }, content = labels.close) },
                )
            }
        }
        Button(onClick = ConnectScreenCheckStatus(vm), enabled = !state.busy, content = labels.check)
        if (state.root != Tri.UNKNOWN) {
            Text(stringResource(R.string.root_status) + ": " + stringResource(if (state.root == Tri.OK) R.string.root_ok else R.string.root_denied))
            Text(stringResource(R.string.server_status) + ": " + stringResource(if (state.server == Tri.OK) R.string.server_ok else R.string.server_fail))
        }
        if (state.statusKey.isNotEmpty()) Text(ctx.keyText(state.statusKey), fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.pick_game))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Games.ALL.forEach { g ->
                FilterChip(selected = state.game == g, onClick = { vm.readLicense(g) }, label = { Text(stringResource(g.nameRes)) })
            }
        }
        Button(onClick = { vm.read() }, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(if (state.busy) R.string.reading else R.string.btn_connect))
        }
        if (state.error.isNotEmpty()) {
            val text = ctx.keyText(state.error)
            ErrorLine(if (text != state.error) text else stringResource(R.string.err_read_failed) + " (" + state.error + ")")
        }
        TextButton(onClick = { vm.show(Screen.LICENSE) }) { Text(stringResource(R.string.open_license)) }
    }
    state.notice?.let { n ->
        AlertDialog(
            onDismissRequest = { vm.closeNotice() },
            text = { Text(n.text) },
            confirmButton = { TextButton(onClick = { vm.closeNotice() }, content = labels.ok) },
        )
    }
    state.message?.let { m ->
        AlertDialog(
            onDismissRequest = {},
            text = { Text(m.text(state.lang)) },
            confirmButton = { TextButton(onClick = { vm.dismissMessage(m) }, content = labels.messageClose) },
        )
    }
}

/** The sections of the read save, and Save. */
@Composable
fun EditorScreen(vm: EditorViewModel, state: UiState) {
    Page {
        CardsSection(vm, state)
        TitlesSection(vm, state)
        BadgesSection(vm, state)
        StylesSection(vm, state)
        Button(onClick = { vm.save() }, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(if (state.busy) R.string.saving else R.string.btn_save))
        }
    }
}
