/*
 * Retrofit interface of two suspend POST calls, each sending its argument as a JSON body to a path
 * under the configured base URL.
 */
package com.cytaria.clock.dingtone.apix

import com.cytaria.clock.dingtone.bean.FeedbackEntry
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("api/update")
    suspend fun getUpdate(@Body body: UpdateRequestPrame): ApixUpdateResult

    @POST("api/feedback")
    suspend fun getFeedResult(@Body body: FeedbackEntry): ApixResult
}
