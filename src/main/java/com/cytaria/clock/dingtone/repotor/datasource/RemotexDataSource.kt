/*
 * Sends feedback and update-check requests through the service returned by ApixRetrofitClient(2).
 * A response with code 200 becomes ResultEntry.Success carrying its data, and any other code
 * becomes ResultEntry.Error wrapping an IOException with the response message. The public entry
 * points run those calls inside safeApiCall.
 */
package com.cytaria.clock.dingtone.repotor.datasource

import com.cytaria.clock.dingtone.apix.ApixResult
import com.cytaria.clock.dingtone.apix.ApixRetrofitClient
import com.cytaria.clock.dingtone.bean.FeedbackEntry
import com.cytaria.clock.dingtone.bean.UpdateEntry
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame
import com.cytaria.clock.dingtone.bean.base.ResultEntry
import com.cytaria.clock.dingtone.uts.safeApiCall
import java.io.IOException

class RemotexDataSource{

    suspend fun requestFeedback(bean : FeedbackEntry): ResultEntry<String> {
        // Each call constructs a new ApixRetrofitClient rather than reusing one.
        val apiResponse : ApixResult = ApixRetrofitClient(2).getService().getFeedResult(bean)
        return if (apiResponse.code == 200) {
            ResultEntry.Success(apiResponse.data)
        } else {
            // The message is appended with no separator, so a message of "timeout" gives "Failed
            // to get feedbacktimeout".
            ResultEntry.Error(IOException("Failed to get feedback${apiResponse.message}"))
        }
    }

    suspend fun feedback(bean: FeedbackEntry): ResultEntry<String> {
        // Runs requestFeedback through safeApiCall; getUpdate pairs with updateStatu the same
        // way.
        return safeApiCall { requestFeedback(bean) }
    }

    suspend fun updateStatu(bean: UpdateRequestPrame): ResultEntry<UpdateEntry>{
        val apiResponse = ApixRetrofitClient(2).getService().getUpdate(bean)
        // Only exactly 200 counts as success, so a response with code 201 still ends up as
        // ResultEntry.Error.
        return if (apiResponse.code == 200) {
            ResultEntry.Success(apiResponse.data)
        } else {
            ResultEntry.Error(IOException("Failed to ${apiResponse.message}"))
        }
    }

    suspend fun getUpdate(bean: UpdateRequestPrame): ResultEntry<UpdateEntry> {
        return safeApiCall { updateStatu(bean) }
    }
}
