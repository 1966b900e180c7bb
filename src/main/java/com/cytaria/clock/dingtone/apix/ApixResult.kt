package com.cytaria.clock.dingtone.apix

import com.cytaria.clock.dingtone.bean.UpdateEntry

/** answer of api/feedback: {code, message, data} */
data class ApixResult(val code: Int, val message: String, val data: String)

/** answer of api/update: {code, message, data{status, configValue}} */
data class ApixUpdateResult(val code: Int, val message: String, val data: UpdateEntry)
