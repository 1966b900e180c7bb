package com.cytaria.clock.dingtone.ui.content

import androidx.fragment.app.Fragment

/** The news tab's page (the main screen keeps a slot for it). */
class NewsxFragment : Fragment()
