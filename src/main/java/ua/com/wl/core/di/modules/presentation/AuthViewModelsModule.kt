package ua.com.wl.core.di.modules.presentation

import dagger.Module

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class AuthViewModelsModule
