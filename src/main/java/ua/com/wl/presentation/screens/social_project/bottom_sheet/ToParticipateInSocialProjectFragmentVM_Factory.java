/*
 * Keeps the Application and the ConsumerInteractor and SocialProjectInteractor providers.
 * ToParticipateInSocialProjectFragmentVM_Factory_Impl combines them with a Bundle supplied at
 * runtime to construct a ToParticipateInSocialProjectFragmentVM. The class only stores what its
 * constructor receives.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ToParticipateInSocialProjectFragmentVM_Factory {
  /**
   * Holds one fixed Application, exposed through its instance field.
   */
  public final InstanceFactory applicationFactory;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<SocialProjectInteractor> socialProjectInteractorProvider;

  public ToParticipateInSocialProjectFragmentVM_Factory(InstanceFactory applicationFactory,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<SocialProjectInteractor> socialProjectInteractorProvider) {
    this.applicationFactory = applicationFactory;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.socialProjectInteractorProvider = socialProjectInteractorProvider;
  }
}
