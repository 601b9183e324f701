/*
 * Declares the local Room database: the entity list in @Database fixes its seventeen tables,
 * VERSION gives the schema version, and exportSchema = false means no schema file is written.
 * Callers open the database under NAME and reach the tables only through the DAO accessors below.
 * nativeCityDao is the one concrete accessor, and it hands back the cities DAO, so both names
 * share one object and one table. Any entity added to the list needs matching SQL in the DAO
 * implementations, because those implementations spell out every column by hand.
 */
package ua.com.wl.dlp.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ua.com.wl.dlp.data.db.dao.BookingDao
import ua.com.wl.dlp.data.db.dao.CartDao
import ua.com.wl.dlp.data.db.dao.ChainsDao
import ua.com.wl.dlp.data.db.dao.CitiesDao
import ua.com.wl.dlp.data.db.dao.ConsumerDao
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao
import ua.com.wl.dlp.data.db.dao.OffersDao
import ua.com.wl.dlp.data.db.dao.OrdersDao
import ua.com.wl.dlp.data.db.dao.ShopChainDao
import ua.com.wl.dlp.data.db.dao.ShopsDao
import ua.com.wl.dlp.data.db.dao.StoriesDao
import ua.com.wl.dlp.data.db.dao.internal.city.NativeCityDao
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.db.entities.story.Story

/**
 * The app's local database. Its implementation is UployalDatabase_Impl, written by hand in the
 * style of Room's generated code; Room.databaseBuilder finds it by name.
 */
@Database(
    entities = [Rank::class, Profile::class, City::class, Chain::class, Shop::class, ShopChain::class, Cart::class, Offer::class,
        IndexInRubric::class, IndexInSearch::class, IndexInPromos::class, IndexInNovelties::class, IndexInFavourites::class,
        Order::class, LastPreOrder::class, Booking::class, Story::class],
    version = UployalDatabase.VERSION,
    exportSchema = false
)
abstract class UployalDatabase : RoomDatabase() {

    /**
     * The consumer DAO covers the profile and rank tables, each of which holds at most one row.
     */
    abstract fun consumerDao(): ConsumerDao

    abstract fun citiesDao(): CitiesDao

    /**
     * The native city is a flag of the cities table, so its DAO is the cities DAO.
     */
    fun nativeCityDao(): NativeCityDao = citiesDao()

    /**
     * The chains DAO reads and writes the chains table; shopChainDao and shopsDao cover the shop
     * tables that sit beside it.
     */
    abstract fun chainsDao(): ChainsDao

    abstract fun shopChainDao(): ShopChainDao

    abstract fun shopsDao(): ShopsDao

    abstract fun bookingDao(): BookingDao

    /**
     * The cart DAO keeps one row per offer in each shop's cart.
     */
    abstract fun cartDao(): CartDao

    abstract fun offersDao(): OffersDao

    abstract fun ordersDao(): OrdersDao

    abstract fun lastPreOrderDao(): LastPreOrderDao

    abstract fun storiesDao(): StoriesDao

    companion object {
        const val NAME = "uployal.db"
        const val VERSION = 3
    }
}
