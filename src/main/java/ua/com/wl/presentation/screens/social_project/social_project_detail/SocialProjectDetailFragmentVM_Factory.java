/*
 * Holds the Application and the AuthInteractor and SocialProjectInteractor providers that
 * SocialProjectDetailFragmentVM_Factory_Impl uses to build SocialProjectDetailFragmentVM instances
 * once a Bundle is available. It exposes them as public final fields and does no work of its own.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SocialProjectDetailFragmentVM_Factory {
  /**
   * Wraps one fixed Application, which is read through its instance field.
   */
  public final InstanceFactory applicationFactory;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<SocialProjectInteractor> socialProjectInteractorProvider;

  public SocialProjectDetailFragmentVM_Factory(InstanceFactory applicationFactory,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<SocialProjectInteractor> socialProjectInteractorProvider) {
    this.applicationFactory = applicationFactory;
    this.authInteractorProvider = authInteractorProvider;
    this.socialProjectInteractorProvider = socialProjectInteractorProvider;
  }
}
