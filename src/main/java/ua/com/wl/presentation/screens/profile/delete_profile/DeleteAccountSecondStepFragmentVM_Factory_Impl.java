/*
 * Implements DeleteAccountSecondStepFragmentVM.Factory: create takes the screen's Bundle and pairs
 * it with the Application, an AuthInteractor and a Validator, all read from the shared
 * DeleteAccountSecondStepFragmentVM_Factory.
 */
package ua.com.wl.presentation.screens.profile.delete_profile;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.utils.Validator;

@DaggerGenerated
public final class DeleteAccountSecondStepFragmentVM_Factory_Impl implements DeleteAccountSecondStepFragmentVM.Factory {
  public final DeleteAccountSecondStepFragmentVM_Factory factory;

  public DeleteAccountSecondStepFragmentVM_Factory_Impl(DeleteAccountSecondStepFragmentVM_Factory factory) {
    this.factory = factory;
  }

  @Override
  public final ViewModel create(Bundle bundle) {
    DeleteAccountSecondStepFragmentVM_Factory factory = this.factory;
    Application application = (Application) factory.applicationFactory.instance;
    AuthInteractor authInteractor = (AuthInteractor) factory.authInteractorProvider.get();
    Validator validator = (Validator) factory.validatorFactory.get();
    return new DeleteAccountSecondStepFragmentVM(bundle, application, authInteractor, validator);
  }
}
