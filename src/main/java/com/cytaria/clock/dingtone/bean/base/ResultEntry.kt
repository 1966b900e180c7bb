/*
 * Outcome of a call: Success carries the data, and Error carries the caught exception.
 */
package com.cytaria.clock.dingtone.bean.base

sealed class ResultEntry<out T> {
    data class Success<out T>(val data: T) : ResultEntry<T>()
    data class Error(val exception: Exception) : ResultEntry<Nothing>()
}
