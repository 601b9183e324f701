package ua.com.wl.presentation.views.binding

/**
 * State that the stub bindings share: while [suppressEmptyState] is set, an empty loaded page shows
 * no empty stub; the next load lifts it.
 */
object AttrsStub {

    var suppressEmptyState: Boolean = false
}
