/*
 * Lets Dagger inject members into the coupon, article, news feed and story fragments. Each method
 * yields a generated subcomponent.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.article.ArticleFragment
import ua.com.wl.presentation.screens.coupon.CouponFragment
import ua.com.wl.presentation.screens.news_feed.NewsFeedFragment
import ua.com.wl.presentation.screens.stories.story.StoryFragment

/**
 * Fragments of MainActivity that get members injected: coupons, news and stories.
 */
@Module
abstract class NewsFragmentsModule {

    /**
     * The return type names the exact fragment class the injector is keyed by, so a subclass of it
     * gets no injector from this entry.
     */
    @ContributesAndroidInjector
    abstract fun contributeCouponFragment(): CouponFragment

    @ContributesAndroidInjector
    abstract fun contributeArticleFragment(): ArticleFragment

    @ContributesAndroidInjector
    abstract fun contributeNewsFeedFragment(): NewsFeedFragment

    @ContributesAndroidInjector
    abstract fun contributeStoryFragment(): StoryFragment
}
