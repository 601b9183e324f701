/*
 * Builds a RubricOffersFragmentVM by joining two values the caller supplies, the argument Bundle
 * and the SavedStateHandle, with the Application and five dependencies held by a
 * RubricOffersFragmentVM_Factory. Callers go through the RubricOffersFragmentVM.Factory interface.
 * On every call, create reads the shared factory's fields and asks each provider for its object,
 * so the view model gets whatever those providers return at that moment.
 */
package ua.com.wl.presentation.screens.offers.rubrics.rubric;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;

import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;

@DaggerGenerated
public final class RubricOffersFragmentVM_Factory_Impl implements RubricOffersFragmentVM.Factory {
  public final RubricOffersFragmentVM_Factory factory;

  public RubricOffersFragmentVM_Factory_Impl(RubricOffersFragmentVM_Factory factory) {
    this.factory = factory;
  }

  @Override
  public final RubricOffersFragmentVM create(Bundle args, SavedStateHandle savedStateHandle) {
    RubricOffersFragmentVM_Factory factory = this.factory;
    // The Application comes from the InstanceFactory's stored instance rather than from a get()
    // call, so it is the one object bound when the graph was built.
    Application application = (Application) factory.applicationFactory.instance;
    OffersInteractor offersInteractor = (OffersInteractor) factory.offersInteractorProvider.get();
    AuthInteractor authInteractor = (AuthInteractor) factory.authInteractorProvider.get();
    CartInteractor cartInteractor = (CartInteractor) factory.cartInteractorProvider.get();
    ShopsInteractor shopsInteractor = (ShopsInteractor) factory.shopsInteractorProvider.get();
    BusinessDataStore businessDataStore = (BusinessDataStore) factory.businessDataStoreProvider.get();
    return new RubricOffersFragmentVM(args, savedStateHandle, application, offersInteractor, authInteractor,
        cartInteractor, shopsInteractor, businessDataStore);
  }
}
