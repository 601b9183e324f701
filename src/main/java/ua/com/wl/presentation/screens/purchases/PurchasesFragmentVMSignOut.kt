/*
 * Signing out here only disables auto-login through the auth interactor.
 */
package ua.com.wl.presentation.screens.purchases

suspend fun PurchasesFragmentVM.signOut() {
    authInteractor.setAutoLogin(false)
}
