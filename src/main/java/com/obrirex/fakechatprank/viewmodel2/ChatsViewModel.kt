/*
 * Exposes the chats from ChatDao as LiveData through getChatData. The chatData initializer calls
 * loadAllChatData, which launches a coroutine in viewModelScope that routes the DAO flow through a
 * pass-through wrapper and the IO dispatcher into LiveData and stores it in chatData.
 */
package com.obrirex.fakechatprank.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obrirex.fakechatprank.persistence.dao.ChatDao
import com.obrirex.fakechatprank.persistence.entity.Chat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ChatsViewModel(private val chatDao: ChatDao): ViewModel() {

    private var chatData: LiveData<List<Chat>> = loadAllChatData()

    private fun loadAllChatData(): LiveData<List<Chat>> = viewModelScope.launch {
        val flow = chatDao.getAll()

        // No duplicate filter here, so each list the DAO emits, even one equal to the last,
        // reaches observers.
        chatData = flow
            .readAsChatFlow()
            .flowOn(Dispatchers.IO)
            .asLiveData()

    }.let {
        return chatData
    }

    fun getChatData() = chatData

    // Wraps the upstream flow and passes every emitted list on unchanged.
    private fun Flow<List<Chat>>.readAsChatFlow(): Flow<List<Chat>> {
        return object : Flow<List<Chat>> {
            override suspend fun collect(collector: FlowCollector<List<Chat>>) {
                // Each collector starts its own collection of the DAO flow.
                return this@readAsChatFlow.collect(object : FlowCollector<List<Chat>> {
                    override suspend fun emit(value: List<Chat>) {
                        collector.emit(value)
                    }
                })
            }
        }
    }
}
