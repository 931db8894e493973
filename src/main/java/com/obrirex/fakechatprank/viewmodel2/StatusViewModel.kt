/*
 * Exposes the statuses observed through StatusDao as LiveData. The statusData initializer calls
 * loadAllStatusData, which launches a coroutine in viewModelScope that routes the DAO flow through
 * a pass-through wrapper, the IO dispatcher and a duplicate filter into LiveData, storing it in
 * statusData, whose setter is private.
 */
package com.obrirex.fakechatprank.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obrirex.fakechatprank.persistence.dao.StatusDao
import com.obrirex.fakechatprank.persistence.entity.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class StatusViewModel(private val statusDao: StatusDao): ViewModel() {

    var statusData: LiveData<List<Status>> = loadAllStatusData()
        private set

    private fun loadAllStatusData(): LiveData<List<Status>> = viewModelScope.launch {
        val flow = statusDao.observeStatuses()

        statusData = flow
            .readAsStatusFlow()
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .asLiveData()
    }.let {
        // Yields the statusData value present when launch returns; the property initializer then
        // stores that value again.
        return statusData
    }


    // Wraps the upstream flow and passes every emitted list on unchanged.
    private fun Flow<List<Status>>.readAsStatusFlow(): Flow<List<Status>> {
        return object : Flow<List<Status>> {
            override suspend fun collect(collector: FlowCollector<List<Status>>) {
                return this@readAsStatusFlow.collect(object : FlowCollector<List<Status>> {
                    override suspend fun emit(value: List<Status>) {
                        collector.emit(value)
                    }
                })
            }
        }
    }
}
