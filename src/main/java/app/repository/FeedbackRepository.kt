/*
 * Forwards a feedback submission to the remote data source and returns its result.
 */
package app.repository

import com.cytaria.clock.dingtone.repotor.datasource.RemotexDataSource as FeedbackRemoteDataSource
import com.cytaria.clock.dingtone.bean.FeedbackEntry
import com.cytaria.clock.dingtone.bean.base.ResultEntry

/**
 * @Description 反馈
 */
class FeedbackRepository(feedbackRemotexDataSource: FeedbackRemoteDataSource) {

    private val remoteDataSource: FeedbackRemoteDataSource = feedbackRemotexDataSource

    /**
     * Returns the data source's ResultEntry as received, so callers must check for Success and
     * handle any other case themselves.
     */
    suspend fun feedback(feedbackEntry: FeedbackEntry): ResultEntry<String> {
        val result = remoteDataSource.feedback(feedbackEntry)
        if (result is ResultEntry.Success) {
        }
        return result
    }

}
