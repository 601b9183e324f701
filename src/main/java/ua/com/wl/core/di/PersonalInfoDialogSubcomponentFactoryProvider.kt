/*
 * Supplies the factory for PersonalInfoDialogSubcomponent through Dagger's Provider interface,
 * built from the MainActivitySubcomponentImpl it keeps.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributePersonalInfoDialog

internal class PersonalInfoDialogSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributePersonalInfoDialog.PersonalInfoDialogSubcomponent.Factory> {
    /**
     * Nothing is stored, so each get() call goes to DaggerAppComponent again with the component's
     * appComponentImpl and mainActivitySubcomponentImpl.
     */
    override fun get(): MainFragmentsModule_ContributePersonalInfoDialog.PersonalInfoDialogSubcomponent.Factory =
        DaggerAppComponent.PersonalInfoDialogSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
