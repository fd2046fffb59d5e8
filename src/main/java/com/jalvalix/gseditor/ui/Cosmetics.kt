package com.jalvalix.gseditor.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvalix.gseditor.R

/** An editor section: a title row that folds [content] away; the state is kept per [sectionKey]. */
@Composable
fun CollapsibleCard(
    title: String,
    sectionKey: String,
    initiallyExpanded: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    var expanded by rememberSaveable(sectionKey) { mutableStateOf(initiallyExpanded) }
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth().clickable { expanded = !expanded }, verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Icon(if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, null)
            }
            if (expanded) content()
        }
    }
}

/** The row inside a section that opens its dialog, with a counter at its end. */
@Composable
fun CosmeticEntryRow(title: String, subtitle: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(40.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(Modifier.fillMaxSize().padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            Text(subtitle, color = MaterialTheme.colorScheme.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Title bar of a full-screen cosmetics dialog: title, counter and a close button. */
@Composable
fun CosmeticHeader(title: String, counterText: String, onClose: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary).padding(start = 14.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(counterText, color = MaterialTheme.colorScheme.onPrimary, fontSize = 13.sp)
        IconButton(onClick = onClose) {
            Icon(Icons.Filled.Close, stringResource(R.string.btn_close), tint = MaterialTheme.colorScheme.onPrimary)
        }
    }
}

/**
 * A "none" row (checked when [current] is empty, equips "") and then a grid of [catalog], each
 * drawn by [tile] with its owned flag and whether it is the current one.
 */
@Composable
fun CosmeticTypeSelector(
    catalog: List<String>,
    current: String,
    owned: Map<String, Boolean>,
    onEquip: (String) -> Unit,
    tile: @Composable (String, Boolean, Boolean) -> Unit,
) {
    StyleRadioRow(stringResource(R.string.style_default), current.isEmpty()) { onEquip("") }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        contentPadding = PaddingValues(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(catalog, key = { it }) { id -> tile(id, owned[id] == true, id == current) }
    }
}

/** The check mark on an owned item. */
@Composable
fun OwnedBadge(modifier: Modifier = Modifier) {
    Box(
        modifier.padding(4.dp).size(18.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Filled.Check, null, Modifier.size(12.dp), tint = MaterialTheme.colorScheme.onPrimary)
    }
}

/**
 * The app asset at [path]; where there is none, a placeholder: one solid shape in a colour taken
 * from the path, with the item's id (the file name) as its word.
 */
@Composable
fun AssetImage(vm: EditorViewModel, path: String, modifier: Modifier = Modifier) {
    val assets = LocalContext.current.assets
    val bitmap = remember(path) {
        runCatching { assets.open(path).use { BitmapFactory.decodeStream(it)?.asImageBitmap() } }.getOrNull()
    }
    if (bitmap != null) {
        Image(bitmap, null, modifier)
    } else {
        Box(modifier.clip(RoundedCornerShape(10.dp)).background(cardColor(path.hashCode())), contentAlignment = Alignment.Center) {
            Text(
                path.substringAfterLast('/').substringBeforeLast('.'),
                color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center, maxLines = 2,
            )
        }
    }
}

@Composable
fun CompactTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    OutlinedTextField(
        value, onValueChange, modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/** Dark tones that white text reads well on. */
private val cardColors = listOf(Color(0xFF1E6F5C), Color(0xFF2E4A9E), Color(0xFF8E3B46), Color(0xFF6B4E9B), Color(0xFF9C5A12))

/** The colour of card [id]; neighbouring numbers get different colours. */
fun cardColor(id: Int): Color = cardColors[Math.floorMod(id, cardColors.size)]
