package com.cytaria.clock.dingtone.bean

/** data of the update answer: status 1 = a version is offered; configValue is an UpdateInfoEntry in JSON. */
data class UpdateEntry(var status: Int = 0, var configValue: String? = null)
