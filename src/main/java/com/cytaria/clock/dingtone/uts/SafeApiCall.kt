package com.cytaria.clock.dingtone.uts

import com.cytaria.clock.dingtone.bean.base.ResultEntry
import java.io.IOException

/** Runs an API call; a thrown exception (no network, bad answer) becomes ResultEntry.Error. */
suspend fun <T> safeApiCall(errorMessage: String = "网络请求失败", call: suspend () -> ResultEntry<T>): ResultEntry<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultEntry.Error(IOException(errorMessage, e))
    }
}
