/*
 * Fetches update info from the repository on the IO dispatcher, then publishes a successful result
 * to updateLiveData for observers; every other result only shows a toast.
 */
package com.cytaria.clock.dingtone.vm

import androidx.lifecycle.MutableLiveData
import app.repository.MainRepository
import com.blankj.utilcode.util.ToastUtils
import com.cytaria.clock.dingtone.bean.UpdateEntry
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame
import com.cytaria.clock.dingtone.bean.base.ResultEntry
import com.cytaria.clock.dingtone.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModel(private val mainxRepository: MainRepository) : BaseViewModel() {
    val updateLiveData: MutableLiveData<UpdateEntry?> = MutableLiveData<UpdateEntry?>()

    fun getMainUpdate(body: UpdateRequestPrame): Job {
        return launch {

            // Only the repository call runs on IO; withContext then resumes in the launch block's
            // context before the result is matched.
            when (val entry = withContext(Dispatchers.IO) { mainxRepository.getUpdate(body) }) {
                is ResultEntry.Success -> {
                    updateLiveData.value = entry.data
                }

                else -> {
                    // Failures also land here, so errors are reported as already being on the
                    // latest version.
                    ToastUtils.showShort("您已是最新版本")
                }
            }
        }
    }
}
