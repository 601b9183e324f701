/*
 * Tests data-layer rules directly on the interactors, DAOs and datastore taken from the app's
 * dependency graph, without opening screens. page() runs one refresh load of 20 on a Room
 * PagingSource, and ids() reduces it to offer ids. The tests compare these with what a remote
 * mediator, favourite changes, a cart update or a failed transaction leave in the database. Each
 * test signs in first, so the interactors act for that consumer.
 */
package ua.com.wl.domain

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderItem
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.NoveltyOffersRemoteMediator
import ua.com.wl.main.MainScreen

/**
 * The rules the content screens rest on, through the app's own interactors against the stand-in
 * server, for the Kyiv consumer (city 1: novelties 2 and 4).
 */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
class DomainRulesTest {

    @get:Rule
    val app = AppTestRule()

    /**
     * Looked up by type and provider name on every access.
     */
    private val database get() = MainScreen.instance(UployalDatabase::class.java, "provideDatabaseProvider")

    /**
     * The cast to Page fails the test if the source returns an error or an invalid result.
     */
    private fun page(source: PagingSource<Int, Offer>) = MainScreen.background {
        (source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data
    }

    private fun ids(source: PagingSource<Int, Offer>) = page(source).map { it.id }

    @Test
    fun `the novelty mediator pages the server into Room, the next page after the first, and a refresh starts the list again`() {
        MainScreen.signIn(app.server, "+380501111111")
        val offers = MainScreen.instance<OffersInteractor>() as OffersInteractorImpl
        val keys = MainScreen.instance(PagingKeysDataStore::class.java, "pagingKeysDataStoreProvider")
        // With pageSize 1 each load brings one novelty. The refresh stores 2, and the append adds
        // 4 and reports the end.
        val mediator = NoveltyOffersRemoteMediator(1, -1, OffersSource.ALL, null, offers, keys)
        val state = PagingState<Int, Offer>(emptyList(), null, PagingConfig(pageSize = 1), 0)

        val first = MainScreen.background { mediator.load(LoadType.REFRESH, state) }
        assertFalse((first as MediatorResult.Success).endOfPaginationReached)
        assertEquals(listOf(2), ids(database.offersDao().getNoveltyOffers()))

        val second = MainScreen.background { mediator.load(LoadType.APPEND, state) }
        assertTrue((second as MediatorResult.Success).endOfPaginationReached)
        assertEquals(listOf(2, 4), ids(database.offersDao().getNoveltyOffers()))
        // The limited query returns only the first of the two stored offers.
        assertEquals(listOf(2), ids(database.offersDao().getNoveltyOffersLimited(1)))

        // A second refresh resets the stored list to the first page instead of adding to it.
        MainScreen.background { mediator.load(LoadType.REFRESH, state) }
        assertEquals(listOf(2), ids(database.offersDao().getNoveltyOffers()))
    }

    @Test
    fun `favourites, the newest comes first, a removed one leaves the rest renumbered, and the server keeps the same`() {
        MainScreen.signIn(app.server, "+380501111111")
        val offers = MainScreen.instance<OffersInteractor>()
        val dao = database.offersDao()
        MainScreen.background {
            // Both offers are loaded first so that they exist in Room before they are favourited.
            offers.loadOffer(1, null).getOrThrow()
            offers.loadOffer(2, null).getOrThrow()
            assertTrue(offers.addOfferToFavourite(2).getOrThrow())
            assertTrue(offers.addOfferToFavourite(1).getOrThrow())
            // The offer added last, 1, gets index 0, and 2 moves to 1.
            assertEquals(listOf(IndexInFavourites(1, 0), IndexInFavourites(2, 1)), dao.getIndicesInFavourites())

            assertTrue(offers.removeOfferFromFavourite(1).getOrThrow())
            // Removing 1 renumbers 2 to index 0. The flag is cleared in Room and in the server's
            // fresh answer alike.
            assertEquals(listOf(IndexInFavourites(2, 0)), dao.getIndicesInFavourites())
            assertFalse(dao.getOffer(1)!!.isFavourite)
            assertTrue(dao.getOffer(2)!!.isFavourite)
            assertFalse(offers.loadOffer(1, null).getOrThrow().isFavourite)
            assertTrue(offers.observeOffer(2).first()!!.isFavourite)
        }
    }

    @Test
    fun `a shop's limited novelties and its promo offers carry the shop and the pieces in its cart`() {
        MainScreen.signIn(app.server, "+380501111111")
        val dao = database.offersDao()
        MainScreen.background {
            (MainScreen.instance<OffersInteractor>() as OffersInteractorImpl).loadNoveltyOffers(OffersSource.SHOP, 1, 1, 20).getOrThrow()
            dao.upsertIndexInPromos(IndexInPromos(2, 0))
            MainScreen.instance<CartInteractor>().updateCartItem(1, 2, null).getOrThrow()
        }
        // After the cart update, both shop queries report offer 2 with shopId 1 and one piece in
        // the cart.
        for (source in listOf(dao.getShopNoveltyOffersLimited(1, 20), dao.getShopPromoOffers(1))) {
            val flatWhite = page(source).single { it.id == 2 }
            assertEquals(listOf(1, 1), listOf(flatWhite.shopId, flatWhite.preOrderCount))
        }
    }

    @Test
    fun `a query that fails part way through its transaction leaves the database as it was`() {
        MainScreen.signIn(app.server, "+380501111111")
        val dao = database.offersDao()
        MainScreen.background {
            MainScreen.instance<OffersInteractor>().loadOffer(1, null).getOrThrow()
            val offer = dao.getOffer(1)!!
            // The error thrown inside the block must end as Result.Failure and roll back the
            // update already made, so the name read afterwards is the original.
            val result = UseCase.callQuery(database) {
                dao.updateOffer(offer.copy(name = "Changed"))
                error("failed after the update")
            }
            assertTrue(result is Result.Failure)
            assertEquals(offer.name, dao.getOffer(1)!!.name)
        }
    }

    @Test
    fun `an online pre-order is stored as the last one, unpaid, and the server tells the same`() {
        MainScreen.signIn(app.server, "+380501111111")
        val orders = MainScreen.instance<OrdersInteractor>()
        val params = PreOrderParams(
            PreOrderParams.DeliveryType.TAKEAWAY, null, null, null, null, null, null, null, null,
            PreOrderParams.PaymentMethod.ONLINE, null, PreOrderParams.OperatorCallback.NOT_NEED
        )
        // Tomorrow's date comes from LocalDate in ISO form, followed by 12:00.
        val request = PreOrderRequest(1, listOf(PreOrderItem(1, 1f)), params, "${LocalDate.now().plusDays(1)} 12:00")
        MainScreen.background {
            val created = orders.createPreOrder(request).getOrThrow()
            // The payment the server returned is stored as the last pre-order's info, flagged for
            // payment in the app.
            orders.saveLastPreOrder(LastPreOrder(1, created.id, created.payment!!, isLocalPayRequired = true, isActive = true, isNeedCache = true))

            val last = orders.loadLastPreOrder()!!
            assertEquals(created.id, last.code)
            assertFalse(last.orderInfo.isPaid)
            // The server's reference is PO- followed by the pre-order id.
            assertEquals("PO-${created.id}", last.orderInfo.orderReference)
            assertFalse(orders.loadPreOrder(last.code).getOrThrow().payment!!.isPaid)
        }
    }
}
