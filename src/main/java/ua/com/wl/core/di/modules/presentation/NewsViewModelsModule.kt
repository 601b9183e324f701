/*
 * Registers the coupon, article, news feed and story view models only through their factories.
 * Every entry here goes to the stateless factory map, and none goes to the instance map.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.article.ArticleFragmentVM
import ua.com.wl.presentation.screens.coupon.CouponFragmentVM
import ua.com.wl.presentation.screens.news_feed.NewsFeedFragmentVM
import ua.com.wl.presentation.screens.stories.story.StoryFragmentVM

/**
 * View models that take their screen's bundle (see ViewModelsModule): coupons, news and stories.
 */
@Module
abstract class NewsViewModelsModule {

    /**
     * The key is CouponFragmentVM's class while the value is CouponFragmentVM.Factory, so a lookup
     * by the view model class finds its factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CouponFragmentVM::class)
    abstract fun coupon(f: CouponFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(ArticleFragmentVM::class)
    abstract fun article(f: ArticleFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(NewsFeedFragmentVM::class)
    abstract fun newsFeed(f: NewsFeedFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    /**
     * StoryFragmentVM.Factory must be a type Dagger can build that also implements the stateless
     * factory interface.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StoryFragmentVM::class)
    abstract fun story(f: StoryFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
