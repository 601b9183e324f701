package ua.com.wl.presentation.screens.main

/**
 * What MainActivityVM asks of its activity through its live bus: a city or a shop has to be
 * chosen before the tabs can show anything of the consumer's shop.
 */
sealed class MainEvent {

    /** The consumer has no city (or the city has no shops): the city selector opens. */
    data object RequireCity : MainEvent()

    /** No shop is current: the shop and chain selector opens. */
    data object RequireShop : MainEvent()
}
