package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.game.Game
import com.jalvalix.gseditor.game.Games
import com.jalvalix.gseditor.net.LicenseInfo
import com.jalvalix.gseditor.net.Notice
import com.jalvalix.gseditor.net.SupportMessage
import com.jalvalix.gseditor.net.UpdateManifest

/** Estado de la interfaz del editor. */
data class UiState(
    val screen: Screen = Screen.ACTIVATION,
    val game: Game = Games.GARDENSCAPES,
    val root: Tri = Tri.UNKNOWN,
    val server: Tri = Tri.UNKNOWN,
    val busy: Boolean = false,
    val gateBusy: Boolean = false,
    val statusKey: String = "",
    val error: String = "",
    val nodeId: String = "",
    val deviceCode: String = "",
    val lang: String = "en",
    val theme: String = "dark",

    val toastKey: String = "",   // aviso efímero; "" = ninguno

    val license: LicenseInfo? = null, // snapshot de la licencia
    val licenseStatus: String = "",// estado de la licencia
    val notice: Notice? = null,// aviso remoto
    val message: SupportMessage? = null, // mensaje de soporte; null = ninguno
    val dismissedMessageId: String = "", // id del mensaje cuyo pop-up ya se cerró ("" = ninguno)
    val reportBusy: Boolean = false,   // subida del informe de error en curso
    val renewedUntil: Long = 0L,       // 0 = sin renovación reciente
    val update: UpdateManifest? = null,
    val updateBusy: Boolean = false,
    val updateProgress: Int = 0,         // progreso de la actualización
    // ── principales ───────────────────────────────────────────────────────────
    val level: Field = Field("", ""), val coins: Field = Field("", ""),
    val stars: Field = Field("", ""), val energy: Field = Field("", ""),
    val hasEnergy: Boolean = false,
    val name: Field = Field("", ""),

    // ── fecha de creación (valor actual + original) ──
    val createdEpoch: Long? = null,    // epoch de creación actual
    val createdOrig: Long? = null,     // epoch de creación en la carga, para la comprobación de edición

    // ── toggles ───────────────────────────────────────────────────────────────
    val unban: Boolean = false, val lightning10: Boolean = false, val gardenMax: Boolean = false,
    val goldpass: Boolean = false, val goldticket: Boolean = false, val ticketrewards: Boolean = false,
    val rainbow: Boolean = false, val homeMax: Boolean = false,
    val goldpassAvailable: Boolean = false,
    val goldticketAvailable: Boolean = false,

    // ── boosters (text mostrado; orig para comprobación) ──
    val boosterText: Map<String, String> = emptyMap(), val boosterOrig: Map<String, String> = emptyMap(),
    val unlRemain: Map<String, Double> = emptyMap(), // tiempo restante por booster
    val unlDays: Map<String, String> = emptyMap(),   // días por booster, como texto
    val unlClear: Set<String> = emptySet(),          // boosters marcados para limpiar

    // ── cartas + avatares ───────────────────────────────────────────────────────
    val cardsAvailable: Boolean = false,
    val cardCounts: Map<Int, Long> = emptyMap(),      // id de carta -> cantidad
    val cardCountsOrig: Map<Int, Long> = emptyMap(),
    val avatarsAvailable: Boolean = false,
    val avatarCatalog: List<String> = emptyList(),    // ids ordenados
    val avatarLocked: Set<String> = emptySet(),       // ids bloqueados
    val avatarOwned: Map<String, Boolean> = emptyMap(),
    val avatarOwnedOrig: Map<String, Boolean> = emptyMap(),
    val avatarCurrent: String? = null,                // avatar actual o null
    val avatarCurrentOrig: String? = null,
    val avatarEquip: Boolean = false,

    // ── marcos ──
    val framesAvailable: Boolean = false,
    val frameCatalog: List<String> = emptyList(),
    val frames: Map<String, Boolean> = emptyMap(),    // id -> desbloqueado
    val framesOrig: Map<String, Boolean> = emptyMap(),

    // ── estadísticas (se editan como texto) ──
    val statsText: Map<String, String> = emptyMap(), val statsOrig: Map<String, String> = emptyMap(),

    // ── clanes ──────────────────────────────────────────────────────────────────
    val clanAvailable: Boolean = false,
    val bowling: Field = Field(),
    val bowlingActive: Boolean = false,
    val clanCups: Field = Field(),
    val cupStage: Field = Field(),
    val cupsActive: Boolean = false,
    val clanChest: Field = Field(),
    val chestActive: Boolean = false,
    val chestJoined: Boolean = false,
    val chestJoinedOrig: Boolean = false,             // original, para la comprobación de edición

    // ── títulos / insignias / estilos ──
    val titlesAvailable: Boolean = false,
    val titleCatalog: List<String> = emptyList(),     // ids ordenados
    val titleOwned: Map<String, Boolean> = emptyMap(),
    val titleOwnedOrig: Map<String, Boolean> = emptyMap(),
    val titleActive: String = "",                     // "" = ninguno
    val titleActiveOrig: String = "",
    val badgesAvailable: Boolean = false,
    val badgeCatalog: List<String> = emptyList(),
    val badgeOwned: Map<String, Boolean> = emptyMap(),
    val badgeOwnedOrig: Map<String, Boolean> = emptyMap(),
    val stylesAvailable: Boolean = false,
    val styleSingle: Boolean = false,
    val styleCatalog: List<String> = emptyList(),    // ids ordenados
    val styleOwned: Map<String, Boolean> = emptyMap(),
    val styleOwnedOrig: Map<String, Boolean> = emptyMap(),
    val styleCurrent: String = "",                    // estilo equipado; "" = ninguno
    val styleCurrentOrig: String = "",

    // ── dorado ──
    val goldAvailable: Boolean = false,
    val goldName: Boolean = false, val goldNameOrig: Boolean = false,
    val goldFrame: Boolean = false, val goldFrameOrig: Boolean = false,

)
