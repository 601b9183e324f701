package ua.com.wl.core.di.modules.presentation

import dagger.Module

/**
 * Fragments of AuthActivity that get members injected.
 */
@Module
abstract class AuthFragmentsModule
