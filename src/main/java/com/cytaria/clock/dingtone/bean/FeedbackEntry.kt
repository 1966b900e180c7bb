package com.cytaria.clock.dingtone.bean

/** body of the feedback request */
data class FeedbackEntry(var content: String? = null, var appSource: String? = "ddql")
