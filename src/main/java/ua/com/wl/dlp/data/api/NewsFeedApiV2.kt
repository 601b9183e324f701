/*
 * Declares Retrofit suspend endpoints to list news articles, filtered by city and shop and paged,
 * to fetch one article, and to report that an article was viewed.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse

interface NewsFeedApiV2 {

    @GET("/api/mobile/v2/news/")
    suspend fun getArticles(
        @Query("city") city: Int?,
        @Query("shop") shop: Int?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseArticleResponse>>>

    @GET("/api/mobile/v2/news/{article_id}/")
    suspend fun getArticle(
        @Path("article_id") articleId: Int
    ): Response<DataResponse<ArticleResponse>>

    /**
     * The view report answers with a BalanceChangeResponse rather than the article, and its path
     * placeholder is item_id, bound from articleId.
     */
    @POST("/api/mobile/v2/news/{item_id}/view/")
    suspend fun markArticleViewed(
        @Path("item_id") articleId: Int
    ): Response<DataResponse<BalanceChangeResponse>>
}
