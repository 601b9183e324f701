/*
 * Filters the consumer's stories to the type named in the bundle, again on each list that
 * observeStories emits.
 */
package ua.com.wl.presentation.screens.stories.story

import android.app.Application
import android.os.Bundle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor

/**
 * The stories shown today of the bundle's type.
 */
class StoryFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    consumerInteractor: ConsumerInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * getString gives null when type is missing, and the filter then compares each story's type
     * value with null.
     */
    private val type = bundle.getString("type")

    /**
     * The comparison is exact, so a type argument that differs from the value in letter case
     * matches nothing.
     */
    val stories: Flow<List<Story>> = consumerInteractor.observeStories().map { stories -> stories.filter { it.type.value == type } }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<StoryFragmentVM>
}
