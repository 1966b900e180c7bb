/*
 * Koin definitions: each repository is a singleton built with its own data source, and each view
 * model gets its repository through get(), which Koin resolves by the constructor's parameter
 * type. MainRepository and FeedbackRepository therefore hold separate RemotexDataSource objects.
 */
package com.cytaria.clock.dingtone.appx

import app.clock.core.common.splash.remote.SplashDataSource
import app.repository.FeedbackRepository
import app.repository.MainRepository
import app.repository.SplashRepository
import com.cytaria.clock.dingtone.repotor.datasource.RemotexDataSource
import com.cytaria.clock.dingtone.vm.FeedbackViewModel
import com.cytaria.clock.dingtone.vm.MainViewModel
import com.cytaria.clock.dingtone.vm.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** View models the screens resolve through Koin, with their repositories. */
val appModule = module {
    single { MainRepository(RemotexDataSource()) }
    single { FeedbackRepository(RemotexDataSource()) }
    single { SplashRepository(SplashDataSource()) }
    viewModel { MainViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
    viewModel { SplashViewModel(get()) }
}
