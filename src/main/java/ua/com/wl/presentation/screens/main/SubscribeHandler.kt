package ua.com.wl.presentation.screens.main

import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler

/**
 * The main screen's answer to the interactors' events while it lives: when the session ends, the
 * screen closes (the app itself starts over at authentication).
 */
class SubscribeHandler(private val activity: MainActivity) : EventsHandler<GeneralEvent> {

    override suspend fun handleEvent(event: GeneralEvent) {
        if (event is AuthEvents.LoggedOut && !activity.isFinishing) {
            activity.finish()
        }
    }
}
