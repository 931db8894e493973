/*
 * Exposes the calls from CallDao as LiveData. The callData initializer runs loadAllCallData, which
 * launches a coroutine in viewModelScope that chains the DAO flow through a pass-through wrapper,
 * the IO dispatcher and a duplicate filter into LiveData, storing it in callData.
 */
package com.obrirex.fakechatprank.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obrirex.fakechatprank.persistence.dao.CallDao
import com.obrirex.fakechatprank.persistence.entity.Call
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CallsViewModel(private val callDao: CallDao): ViewModel() {

    var callData: LiveData<List<Call>> = loadAllCallData()
        private set

    /**
     * Returns whatever callData holds once launch returns; the coroutine writes that same field.
     */
    private fun loadAllCallData(): LiveData<List<Call>> = viewModelScope.launch {
        val flow = callDao.getAll()
        callData = flow.readAsCallFlow()
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .asLiveData()
    }.let {
        return callData
    }



    // Wraps the upstream flow and passes every emitted list on unchanged.
    private fun Flow<List<Call>>.readAsCallFlow(): Flow<List<Call>> {
        return object : Flow<List<Call>> {
            override suspend fun collect(collector: FlowCollector<List<Call>>) {
                return this@readAsCallFlow.collect(object : FlowCollector<List<Call>> {
                    override suspend fun emit(value: List<Call>) {
                        collector.emit(value)
                    }
                })
            }
        }
    }
}
