/*
 * Saves a copy of the given last pre-order through the interactor with isSent set to false,
 * returning saveLastPreOrder's result.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.domain.interactors.OrdersInteractor

internal suspend fun saveLastPreOrderUpdate(
    interactor: OrdersInteractor,
    lastPreOrder: LastPreOrder
) = interactor.saveLastPreOrder(
    lastPreOrder.copy(isSent = false)
)
