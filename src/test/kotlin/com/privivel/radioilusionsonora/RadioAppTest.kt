/* Each job from MainActivity under Robolectric, RadioService playing the stream stub. */
package com.privivel.radioilusionsonora

import android.app.NotificationManager
import android.content.*
import androidx.compose.ui.semantics.SemanticsActions.SetProgress
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.privivel.radioilusionsonora.playback.RadioService
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubs.startStreamStub

@RunWith(RobolectricTestRunner::class)
class RadioAppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh stub starts for each test, before the service is created, so the service reads the
     * stub's URL from the system property.
     */
    private var server = startStreamStub()
    /**
     * The service is created by hand and its binder is registered for its component name, so that
     * when MainActivity binds a MediaController, Robolectric hands it this same service instance.
     */
    private val service = Robolectric.setupService(RadioService::class.java).also {
        val binder = it.onBind(Intent("androidx.media3.session.MediaSessionService"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), binder)
    }
    private val session get() = service.sessions.single()

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @After fun tearDown() = service.onDestroy()

    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Polls for up to 9000 ms and idles the main looper on every poll, so posted player and
     * controller callbacks get to run; the second argument asks for substring matching, so Error
     * also matches Error: followed by the message.
     */
    private fun waitFor(text: String, condition: () -> Boolean = { true }) = compose.waitUntil(9000) {
        ShadowLooper.idleMainLooper()
        condition() && compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty()
    }
    /**
     * Waiting for the position to advance proves audio was actually read from the stub, not just
     * that the button label changed.
     */
    private fun play() {
        click("Reproducir")
        waitFor("Pausar") { session.player.currentPosition > 0 }
    }

    @Test fun opensPlayerScreen() = listOf(RadioConfig.STATION_NAME, RadioConfig.SLOGAN, "Detenido").forEach(::waitFor)

    @Test fun playsThenPauses() {
        play()
        click("Pausar")
        waitFor("Reproducir")
    }

    @Test fun stops() {
        play()
        click("Detener")
        waitFor("Detenido")
    }

    @Test fun reconnectsAfterStreamCouldNotBeReached() {
        // With the server stopped, playback fails and shows an error; the new stub reuses the same
        // port, so the URL already set on the media item becomes reachable again.
        server.stop(0)
        click("Reproducir")
        waitFor("Error")
        server = startStreamStub(server.address.port)
        click("Reconectar")
        waitFor("Pausar") { session.player.currentPosition > 0 }
    }

    @Test fun volumeFollowsSlider() {
        // Sets the slider through its semantics action; 0.3 must come back from the player as
        // Volumen 30 %.
        compose.onNode(SemanticsMatcher.keyIsDefined(SetProgress)).performSemanticsAction(SetProgress) { it(0.3f) }
        waitFor("Volumen 30 %")
    }

    @Test fun opensWebsiteAndSchedule() {
        click("Sitio web")
        click("Programación")
        val urls = List(2) { shadowOf(app).nextStartedActivity.dataString }
        // The expected order is the reverse of the clicks: the schedule, opened last, comes out
        // first.
        assertEquals(listOf(RadioConfig.SCHEDULE_URL, RadioConfig.WEBSITE_URL), urls)
    }

    @Test fun sharesThroughChooser() {
        click("Compartir")
        // Sharing starts a chooser, and the share intent itself travels inside it as EXTRA_INTENT.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(RadioConfig.SLOGAN))
    }

    @Test fun disconnectsWhenHiddenWhileServicePlaysOn() {
        play()
        compose.activityRule.scenario.close()
        // Once the activity closes, only the notification's controller may stay connected, and the
        // player must still be set to play.
        assertTrue(session.connectedControllers.all(session::isMediaNotificationController) && session.player.playWhenReady)
    }

    @Test fun notifiesWhilePlaying() {
        play()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Radio en vivo", app.getSystemService(NotificationManager::class.java)!!.notificationChannels.single().name)
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
        assertEquals("Detener", notification.actions.last().title)
    }
}
