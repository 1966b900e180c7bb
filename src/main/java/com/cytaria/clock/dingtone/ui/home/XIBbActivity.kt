package com.cytaria.clock.dingtone.ui.home

import androidx.appcompat.app.AppCompatActivity

/**
 * Plain base of the overlay screens (XIHAActivity); each subclass sets its own content view.
 */
open class XIBbActivity : AppCompatActivity()
