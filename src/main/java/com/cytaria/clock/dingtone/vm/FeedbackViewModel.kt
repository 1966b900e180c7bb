/*
 * Sends a feedback entry through the repository on the IO dispatcher and posts the returned string
 * to feedbackData only when the result is a success.
 */
package com.cytaria.clock.dingtone.vm

import androidx.lifecycle.MutableLiveData
import app.repository.FeedbackRepository
import com.cytaria.clock.dingtone.bean.FeedbackEntry
import com.cytaria.clock.dingtone.bean.base.ResultEntry
import com.cytaria.clock.dingtone.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackxRepository: FeedbackRepository) : BaseViewModel() {
    val feedbackData = MutableLiveData<String>()

    fun getFeedback(entry: FeedbackEntry): Job {
        // The returned Job lets the caller cancel or await the request.
        return launch(block = {
            val serverResponse = withContext(Dispatchers.IO) {
                feedbackxRepository.feedback(entry)
            }
            if (serverResponse is ResultEntry.Success) {
                // Any other result leaves feedbackData unchanged, so observers get no update on
                // failure.
                feedbackData.value = serverResponse.data
            }
        })
    }
}
