/*
 * Shows the radio player screen and connects its controls to RadioViewModel, and to browser and
 * share intents. The Compose tree redraws from the view model's state flow. Each UI callback
 * either calls a view model method or starts an external activity. The view model is told to
 * connect when the activity becomes visible and to disconnect when it stops.
 */
package com.privivel.radioilusionsonora

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privivel.radioilusionsonora.playback.RadioViewModel
import com.privivel.radioilusionsonora.ui.RadioScreen
import com.privivel.radioilusionsonora.ui.RadioTheme

class MainActivity : ComponentActivity() {
    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * such as rotation.
     */
    private val radio: RadioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.rgb(5, 13, 43)),
        )
        setContent {
            RadioTheme {
                // Collection pauses while the lifecycle is below STARTED, so the UI takes no state
                // updates while hidden.
                val state by radio.state.collectAsStateWithLifecycle()
                RadioScreen(
                    state = state,
                    onPlayPause = radio::togglePlayback,
                    onStop = radio::stop,
                    onReconnect = radio::reconnect,
                    onVolumeChange = radio::setVolume,
                    onWebsite = { openLink(RadioConfig.WEBSITE_URL) },
                    onSchedule = { openLink(RadioConfig.SCHEDULE_URL) },
                    onShare = ::shareRadio,
                )
            }
        }
    }

    /**
     * Paired with onStop, so a connect call is always followed by a disconnect call when the
     * activity leaves the foreground.
     */
    override fun onStart() {
        super.onStart()
        radio.connect()
    }

    override fun onStop() {
        radio.disconnect()
        super.onStop()
    }

    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: ActivityNotFoundException) {
            // Shown when no installed app can handle ACTION_VIEW for the URL, instead of letting
            // the exception crash the activity.
            Toast.makeText(this, "No hay un navegador disponible.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds a plain-text message from the slogan and website URL, then opens a chooser so the
     * user picks the target app.
     */
    fun shareRadio() = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(
            Intent.EXTRA_TEXT,
            "Escucha Radio Ilusión Sonora. ${RadioConfig.SLOGAN}. ${RadioConfig.WEBSITE_URL}",
        )
    }.let { intent ->
        try {
            startActivity(Intent.createChooser(intent, "Compartir Radio Ilusión Sonora"))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, "No hay aplicaciones para compartir.", Toast.LENGTH_LONG).show()
        }
    }
}
