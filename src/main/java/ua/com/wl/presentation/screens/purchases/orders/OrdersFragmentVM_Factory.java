/*
 * Supplies OrdersFragmentVM instances through Dagger's Factory interface and takes no runtime
 * arguments. Each get() reads the Application from its InstanceFactory and asks the orders and
 * auth providers for their objects before calling the view model's constructor.
 */
package ua.com.wl.presentation.screens.purchases.orders;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.OrdersInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OrdersFragmentVM_Factory implements Factory<OrdersFragmentVM> {
  public final InstanceFactory applicationFactory;

  public final Provider<OrdersInteractor> ordersInteractorProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  public OrdersFragmentVM_Factory(InstanceFactory applicationFactory,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<AuthInteractor> authInteractorProvider) {
    this.applicationFactory = applicationFactory;
    this.ordersInteractorProvider = ordersInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  @Override
  public final OrdersFragmentVM get() {
    Application application = (Application) applicationFactory.instance;
    OrdersInteractor ordersInteractor = (OrdersInteractor) ordersInteractorProvider.get();
    AuthInteractor authInteractor = (AuthInteractor) authInteractorProvider.get();
    return new OrdersFragmentVM(application, ordersInteractor, authInteractor);
  }
}
