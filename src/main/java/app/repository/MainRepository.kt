/*
 * Asks the remote data source for update information and passes its ResultEntry back to the
 * caller.
 */
package app.repository

import com.cytaria.clock.dingtone.repotor.datasource.RemotexDataSource as FeedbackRemoteDataSource
import com.cytaria.clock.dingtone.bean.UpdateEntry
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame
import com.cytaria.clock.dingtone.bean.base.ResultEntry

class MainRepository(mainDatasource: FeedbackRemoteDataSource) {

    private val remoteDataSource: FeedbackRemoteDataSource = mainDatasource

    /**
     * Suspends until the data source replies; a non-Success outcome reaches the caller unchanged.
     */
    suspend fun getUpdate(prame: UpdateRequestPrame): ResultEntry<UpdateEntry> {
        val result = remoteDataSource.getUpdate(prame)
        if (result is ResultEntry.Success) {
        }
        return result
    }
}
