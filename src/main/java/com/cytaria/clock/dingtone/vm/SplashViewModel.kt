/*
 * Splash-screen view model holding a SplashRepository, with no behaviour beyond BaseViewModel.
 */
package com.cytaria.clock.dingtone.vm

import app.repository.SplashRepository
import com.cytaria.clock.dingtone.vm.base.BaseViewModel

class SplashViewModel(private val splashRepository: SplashRepository) : BaseViewModel()
