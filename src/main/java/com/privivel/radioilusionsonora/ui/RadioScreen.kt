/* The player screen, in a dark Material3 theme on the navigation bar's navy. */
package com.privivel.radioilusionsonora.ui

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.*
import androidx.media3.common.Player
import com.privivel.radioilusionsonora.R
import com.privivel.radioilusionsonora.playback.RadioState

/**
 * The dark scheme only overrides the surface colour, and the Surface fills the whole window so
 * that navy is the background behind the screen.
 */
@Composable
fun RadioTheme(content: @Composable () -> Unit) =
    MaterialTheme(darkColorScheme(surface = Color(5, 13, 43))) { Surface(Modifier.fillMaxSize(), content = content) }

/**
 * The screen keeps no state of its own: everything it shows comes from RadioState, and each button
 * only calls back into the caller.
 */
@Composable
fun RadioScreen(
    state: RadioState,
    onPlayPause: () -> Unit,
    onStop: () -> Unit,
    onReconnect: () -> Unit,
    onVolumeChange: (Float) -> Unit,
    onWebsite: () -> Unit,
    onSchedule: () -> Unit,
    onShare: () -> Unit,
) = Column(Modifier.safeDrawingPadding().verticalScroll(rememberScrollState())) {
    Image(painterResource(R.drawable.logo_radio), null)
    Text(stringResource(R.string.app_name))
    Text(stringResource(R.string.app_slogan))
    // An error message wins over every other status; otherwise idle reads as stopped, and any
    // other non-playing state, such as paused or ended, reads as paused.
    Text(state.error?.let { "Error: $it" } ?: when {
        state.isPlaying -> "En vivo"
        state.playbackState == Player.STATE_IDLE -> "Detenido"
        else -> "En pausa"
    })
    Button(onPlayPause) {
        // Icon and label follow isPlaying, so while buffering with play requested the button
        // already offers Pausar.
        Image(painterResource(if (state.isPlaying) R.drawable.ic_pause else R.drawable.ic_play), null)
        Text(if (state.isPlaying) "Pausar" else "Reproducir")
    }
    // Volume runs from 0 to 1 and is shown as a rounded percentage, for example 0.3 becomes 30 %.
    Text("Volumen ${Math.round(state.volume * 100)} %")
    // The slider shows state.volume rather than its own value, so it only moves once the player
    // reports the new volume back through state.
    Slider(state.volume, onVolumeChange)
    Button(onStop) { Text("Detener") }
    Button(onReconnect) { Text("Reconectar") }
    Button(onWebsite) { Text("Sitio web") }
    Button(onSchedule) { Text("Programación") }
    Button(onShare) { Text("Compartir") }
}
