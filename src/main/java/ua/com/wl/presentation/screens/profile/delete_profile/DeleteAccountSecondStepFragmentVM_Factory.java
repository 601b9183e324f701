/*
 * Holds the Application and the two dependency sources that a DeleteAccountSecondStepFragmentVM
 * needs. DeleteAccountSecondStepFragmentVM_Factory_Impl reads them once a Bundle is supplied at
 * creation time. This class builds nothing itself and only keeps the references passed to its
 * constructor.
 */
package ua.com.wl.presentation.screens.profile.delete_profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.utils.Validator_Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeleteAccountSecondStepFragmentVM_Factory {
  public final InstanceFactory applicationFactory;

  public final Provider<AuthInteractor> authInteractorProvider;

  /**
   * Held as the concrete Validator_Factory rather than a Provider, and its get() is called
   * directly for each new Validator.
   */
  public final Validator_Factory validatorFactory;

  public DeleteAccountSecondStepFragmentVM_Factory(
      InstanceFactory applicationFactory, Provider<AuthInteractor> authInteractorProvider,
      Validator_Factory validatorFactory) {
    this.applicationFactory = applicationFactory;
    this.authInteractorProvider = authInteractorProvider;
    this.validatorFactory = validatorFactory;
  }
}
