package com.jalvalix.gseditor

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.jalvalix.gseditor.ui.ActivationScreen
import com.jalvalix.gseditor.ui.ConnectScreen
import com.jalvalix.gseditor.ui.EditorScreen
import com.jalvalix.gseditor.ui.EditorViewModel
import com.jalvalix.gseditor.ui.LicenseScreen
import com.jalvalix.gseditor.ui.Screen
import com.jalvalix.gseditor.ui.theme.GSEditorTheme

class MainActivity : ComponentActivity() {
    // Made with this activity's application, not one a shared default factory kept from before.
    val vm: EditorViewModel by viewModels { viewModelFactory { initializer { EditorViewModel(application) } } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { GSEditorTheme { App(vm) } }
    }
}

/** Shows the screen of [com.jalvalix.gseditor.ui.UiState.screen], and its toast key as a Toast. */
@Composable
fun App(vm: EditorViewModel) {
    val state by vm.state.collectAsState()
    val ctx = LocalContext.current
    LaunchedEffect(state.toastKey) {
        if (state.toastKey.isNotEmpty()) {
            Toast.makeText(ctx, ctx.keyText(state.toastKey), Toast.LENGTH_SHORT).show()
            vm.clearToast()
        }
    }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        when (state.screen) {
            Screen.ACTIVATION -> ActivationScreen(vm, state)
            Screen.CONNECT -> ConnectScreen(vm, state)
            Screen.LICENSE -> LicenseScreen(vm, state)
            Screen.EDITOR -> EditorScreen(vm, state)
        }
    }
}

/** The string resource named [key] (state holds keys such as "check_all_ok"), or the key itself. */
fun Context.keyText(key: String): String =
    resources.getIdentifier(key, "string", packageName).let { if (it != 0) getString(it) else key }
