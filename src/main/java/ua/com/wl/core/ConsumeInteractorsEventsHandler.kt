package ua.com.wl.core

import android.content.Intent
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler
import ua.com.wl.presentation.screens.auth.AuthActivity

/**
 * The app's answer to the interactors' events: when the session ends (sign-out, or a token that
 * the server no longer accepts), the app starts over at authentication.
 */
class ConsumeInteractorsEventsHandler(private val app: App) : EventsHandler<GeneralEvent> {

    override suspend fun handleEvent(event: GeneralEvent) {
        if (event is AuthEvents.LoggedOut) {
            app.startActivity(
                Intent(app, AuthActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
