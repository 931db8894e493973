/*
 * Exposes the messages that MessageDao returns for messageId as LiveData through getChatData. The
 * messageLiveData initializer calls loadMessagesByIdList, which launches a coroutine in
 * viewModelScope that routes the DAO flow through a pass-through wrapper, the IO dispatcher and a
 * duplicate filter into LiveData and stores it in messageLiveData.
 */
package com.obrirex.fakechatprank.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obrirex.fakechatprank.persistence.dao.MessageDao
import com.obrirex.fakechatprank.persistence.entity.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * messageId is fixed per instance, so showing another id's messages needs a new ViewModel.
 */
class MessageViewModel(private val messageDao: MessageDao, private val messageId: Int): ViewModel() {

    private var messageLiveData: LiveData<List<Message>> = loadMessagesByIdList()

    private fun loadMessagesByIdList(): LiveData<List<Message>> = viewModelScope.launch {
        val flow = messageDao.getAllByChatId(messageId)

        messageLiveData = flow
            .readAsMessageFlow()
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .asLiveData()

    }.let {
        return messageLiveData
    }

    fun getChatData() = messageLiveData

    // Wraps the upstream flow and passes every emitted list on unchanged.
    private fun Flow<List<Message>>.readAsMessageFlow(): Flow<List<Message>> {
        return object : Flow<List<Message>> {
            override suspend fun collect(collector: FlowCollector<List<Message>>) {
                return this@readAsMessageFlow.collect(object : FlowCollector<List<Message>> {
                    override suspend fun emit(value: List<Message>) {
                        collector.emit(value)
                    }
                })
            }
        }
    }
}
