/*
 * Removes the given order's item from the cart through the cart interactor.
 */
package ua.com.wl.presentation.screens.cart.ordering

internal suspend fun deletePreOrder(vm: OrderingFragmentVM, orderId: Int) =
    vm.cartInteractor
        .removeFromCart(orderId)
