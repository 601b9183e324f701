/*
 * Builds the network and storage objects that the interactors depend on. A single Gson, a single
 * OkHttpClient and a single Retrofit are chained, and every API interface is then created from
 * that one Retrofit, so all of them share the base address, the auth interceptor and the timeouts.
 * Two Room databases are provided: the unqualified one on disk, and an in-memory one under
 * @Named("memory"). The DAO providers are unscoped and read from the on-disk database.
 */
package ua.com.wl.dlp.core.di

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.core.network.ApiBaseUrl
import ua.com.wl.dlp.core.network.AuthorizationInterceptor
import ua.com.wl.dlp.core.network.WildcardTypeAdapterFactory
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.BookingApiV2
import ua.com.wl.dlp.data.api.ConsumerApiV1
import ua.com.wl.dlp.data.api.ConsumerApiV2
import ua.com.wl.dlp.data.api.CouponsApiV2
import ua.com.wl.dlp.data.api.HistoryApiV2
import ua.com.wl.dlp.data.api.NewsFeedApiV2
import ua.com.wl.dlp.data.api.OffersApiV1
import ua.com.wl.dlp.data.api.OffersApiV2
import ua.com.wl.dlp.data.api.OrdersApiV2
import ua.com.wl.dlp.data.api.PromotionsApiV2
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.SocialProjectsApiV2
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.dao.CartDao
import ua.com.wl.dlp.data.db.dao.ChainsDao
import ua.com.wl.dlp.data.db.dao.CitiesDao
import ua.com.wl.dlp.data.db.dao.ConsumerDao
import ua.com.wl.dlp.data.db.dao.ShopChainDao
import ua.com.wl.dlp.data.db.dao.ShopsDao

/**
 * The data layer: the server's API (Retrofit over OkHttp, JSON by Gson, the address from the
 * setting DLP_API_BASE_URL), the local database and its DAOs. The stores, the events center and
 * the interactors are built by their @Inject constructors; DlpBindingsModule binds the
 * interfaces to them.
 */
@Module(includes = [DlpBindingsModule::class])
object DlpDataModule {

    /**
     * WildcardTypeAdapterFactory is registered on the single Gson that the Retrofit converter
     * uses, so every API response is parsed through it.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapterFactory(WildcardTypeAdapterFactory())
        .create()

    /**
     * Each call passes through AuthorizationInterceptor as an application interceptor, once per
     * call, before OkHttp's own retries and redirects.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authorizationInterceptor: AuthorizationInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authorizationInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so the address that ApiBaseUrl
     * builds from the configuration has to end with one.
     */
    @Provides
    @Singleton
    fun provideRetrofit(configurator: Configurator, client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(ApiBaseUrl.from(configurator))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    @Provides @Singleton fun provideAuthApi(retrofit: Retrofit): AuthApiV2 = retrofit.create(AuthApiV2::class.java)

    @Provides @Singleton fun provideBookingApi(retrofit: Retrofit): BookingApiV2 = retrofit.create(BookingApiV2::class.java)

    /**
     * The V1 and V2 interfaces come from the same Retrofit, so they share one base address; any
     * version difference lies in their own paths.
     */
    @Provides @Singleton fun provideConsumerApiV1(retrofit: Retrofit): ConsumerApiV1 = retrofit.create(ConsumerApiV1::class.java)

    @Provides @Singleton fun provideConsumerApi(retrofit: Retrofit): ConsumerApiV2 = retrofit.create(ConsumerApiV2::class.java)

    @Provides @Singleton fun provideCouponsApi(retrofit: Retrofit): CouponsApiV2 = retrofit.create(CouponsApiV2::class.java)

    @Provides @Singleton fun provideHistoryApi(retrofit: Retrofit): HistoryApiV2 = retrofit.create(HistoryApiV2::class.java)

    @Provides @Singleton fun provideNewsFeedApi(retrofit: Retrofit): NewsFeedApiV2 = retrofit.create(NewsFeedApiV2::class.java)

    @Provides @Singleton fun provideOffersApiV1(retrofit: Retrofit): OffersApiV1 = retrofit.create(OffersApiV1::class.java)

    @Provides @Singleton fun provideOffersApi(retrofit: Retrofit): OffersApiV2 = retrofit.create(OffersApiV2::class.java)

    @Provides @Singleton fun provideOrdersApi(retrofit: Retrofit): OrdersApiV2 = retrofit.create(OrdersApiV2::class.java)

    @Provides @Singleton fun providePromotionsApi(retrofit: Retrofit): PromotionsApiV2 = retrofit.create(PromotionsApiV2::class.java)

    @Provides @Singleton fun provideShopsApi(retrofit: Retrofit): ShopsApiV2 = retrofit.create(ShopsApiV2::class.java)

    @Provides @Singleton fun provideSocialProjectsApi(retrofit: Retrofit): SocialProjectsApiV2 = retrofit.create(SocialProjectsApiV2::class.java)

    /**
     * A schema change drops the old tables: everything in them is loaded again from the server.
     */
    @Provides
    @Singleton
    fun provideDatabase(context: Context): UployalDatabase =
        Room.databaseBuilder(context.applicationContext, UployalDatabase.NAME) { UployalDatabase_Impl() }
            .fallbackToDestructiveMigration(true)
            .build()

    /**
     * A database that lives in memory only, for lists that are not kept between runs.
     */
    @Provides
    @Singleton
    @Named("memory")
    fun provideMemoryDatabase(context: Context): UployalDatabase =
        Room.inMemoryDatabaseBuilder<UployalDatabase>(context.applicationContext) { UployalDatabase_Impl() }.build()

    @Provides fun provideConsumerDao(database: UployalDatabase): ConsumerDao = database.consumerDao()

    @Provides fun provideCitiesDao(database: UployalDatabase): CitiesDao = database.citiesDao()

    @Provides fun provideChainsDao(database: UployalDatabase): ChainsDao = database.chainsDao()

    @Provides fun provideShopChainDao(database: UployalDatabase): ShopChainDao = database.shopChainDao()

    @Provides fun provideShopsDao(database: UployalDatabase): ShopsDao = database.shopsDao()

    /**
     * Unscoped, so each injection calls cartDao() again; whether that returns the same object is
     * up to the database.
     */
    @Provides fun provideCartDao(database: UployalDatabase): CartDao = database.cartDao()
}
