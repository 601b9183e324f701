/*
 * Supplies PromotionsFragmentVM instances through Dagger's Factory interface. Each get() call
 * collects the Application and four dependencies and passes them to the view model's constructor.
 * The screen passes in no Bundle or other runtime argument here, so everything the view model
 * receives comes from the injected sources.
 */
package ua.com.wl.presentation.screens.promotions;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PromotionsFragmentVM_Factory implements Factory<PromotionsFragmentVM> {
  /**
   * Wraps an Application that is already built; get() reads its instance field directly instead of
   * asking it for a new object.
   */
  public final InstanceFactory applicationFactory;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<PromotionsInteractor> promotionsInteractorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public PromotionsFragmentVM_Factory(InstanceFactory applicationFactory,
      Provider<Configurator> configuratorProvider,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<PromotionsInteractor> promotionsInteractorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider) {
    this.applicationFactory = applicationFactory;
    this.configuratorProvider = configuratorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.promotionsInteractorProvider = promotionsInteractorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
  }

  @Override
  public final PromotionsFragmentVM get() {
    Application application = (Application) applicationFactory.instance;
    Configurator configurator = (Configurator) configuratorProvider.get();
    ShopsInteractor shopsInteractor = (ShopsInteractor) shopsInteractorProvider.get();
    PromotionsInteractor promotionsInteractor = (PromotionsInteractor) promotionsInteractorProvider.get();
    BusinessDataStore businessDataStore = (BusinessDataStore) businessDataStoreProvider.get();
    // Argument order must match PromotionsFragmentVM's constructor: application, configurator,
    // shops interactor, promotions interactor, then business data store.
    return new PromotionsFragmentVM(application, configurator, shopsInteractor, promotionsInteractor, businessDataStore);
  }
}
