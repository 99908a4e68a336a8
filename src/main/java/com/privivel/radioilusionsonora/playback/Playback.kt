/* RadioService plays the stream in a MediaSession; RadioViewModel mirrors it into `state`. */
package com.privivel.radioilusionsonora.playback

import android.app.Application
import android.content.ComponentName
import androidx.lifecycle.AndroidViewModel
import androidx.media3.common.*
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.*
import com.google.common.util.concurrent.ListenableFuture
import com.privivel.radioilusionsonora.R
import com.privivel.radioilusionsonora.RadioConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runs playback in the background: onCreate builds one ExoPlayer with the station item already
 * set, wraps it in a MediaSession, and every controller, whether the screen or the media
 * notification, drives that same player.
 */
class RadioService : MediaSessionService() {
    private lateinit var session: MediaSession

    override fun onCreate() {
        super.onCreate()
        // The user agent goes on the HTTP data source factory, so every request the player makes
        // for the stream carries it.
        val http = DefaultMediaSourceFactory(DefaultHttpDataSource.Factory().setUserAgent(RadioConfig.USER_AGENT))
        val player = ExoPlayer.Builder(this, http).build()
        val metadata = MediaMetadata.Builder().setTitle(RadioConfig.STATION_NAME).setArtist(RadioConfig.SLOGAN)
            .setArtworkData(resources.openRawResource(R.raw.notification_artwork).readBytes(), null).build()
        // A system property named radio.stream.url overrides the configured URL; the test stub
        // sets it before the service is created, so tests play from the local server.
        val url = System.getProperty("radio.stream.url", RadioConfig.STREAM_URL)
        player.setMediaItem(MediaItem.Builder().setMediaId(RadioConfig.MEDIA_ID).setUri(url).setMediaMetadata(metadata).build())
        // This Stop button sits in the media button preferences, which is how the notification
        // gets a Stop action besides the default play and pause.
        val stop = CommandButton.Builder(CommandButton.ICON_STOP).setPlayerCommand(Player.COMMAND_STOP)
            .setDisplayName(getString(R.string.media3_controls_stop_description)).build()
        session = MediaSession.Builder(this, player).setMediaButtonPreferences(listOf(stop)).build()
        val notification = DefaultMediaNotificationProvider.Builder(this).setChannelName(R.string.notification_channel_name)
        setMediaNotificationProvider(notification.build().apply { setSmallIcon(R.drawable.ic_notification) })
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = session

    /**
     * The player is released before the session that wraps it, then the service itself shuts down.
     */
    override fun onDestroy() = session.run {
        player.release()
        release()
        super.onDestroy()
    }
}

data class RadioState(val isPlaying: Boolean, val playbackState: Int, val error: String?, val volume: Float)

class RadioViewModel(application: Application) : AndroidViewModel(application), Player.Listener {
    val state = MutableStateFlow(RadioState(false, Player.STATE_IDLE, null, 1f))
    private var future: ListenableFuture<MediaController>? = null
    /**
     * This is null until buildAsync completes, because the isDone check comes first; so every
     * action below silently does nothing before the connection is made.
     */
    private val controller get() = future?.takeIf { it.isDone }?.get()

    /**
     * The listener runs directly on whichever thread completes the future; it registers this view
     * model for player events and mirrors once, so state matches a player that may already be
     * playing before any event arrives.
     */
    fun connect() {
        val app = getApplication<Application>()
        val token = SessionToken(app, ComponentName(app, RadioService::class.java))
        future = MediaController.Builder(app, token).buildAsync().apply {
            addListener({ controller?.run { addListener(this@RadioViewModel); mirror(this) } }) { it.run() }
        }
    }

    fun disconnect() = future?.let(MediaController::releaseFuture)

    /**
     * If a play button should show, this plays, preparing an idle player first and seeking back if
     * playback ended; otherwise it pauses.
     */
    fun togglePlayback() = controller?.let(Util::handlePlayPauseButtonAction)

    fun stop() = controller?.stop()

    /**
     * stop sends the player to idle and drops any error; prepare then opens the stream again from
     * scratch, and play starts it.
     */
    fun reconnect() = controller?.run { stop(); prepare(); play() }

    fun setVolume(volume: Float) = controller?.setVolume(volume)

    override fun onEvents(player: Player, events: Player.Events) = mirror(player)

    /**
     * isPlaying is true whenever a pause button should show, so it is already true while buffering
     * with playWhenReady set, and false when idle or ended even with playWhenReady set.
     */
    private fun mirror(player: Player) = with(player) {
        state.value = RadioState(!Util.shouldShowPlayButton(this), playbackState, playerError?.message, volume)
    }
}
