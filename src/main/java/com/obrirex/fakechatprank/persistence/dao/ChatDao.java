/*
 * Declares Chat persistence: whole-row insert, update and delete, single-column updates keyed by
 * chatId, and a Flow that re-emits the full chat list.
 */
package com.obrirex.fakechatprank.persistence.dao;

import com.obrirex.fakechatprank.persistence.entity.Chat;

import java.util.List;

public interface ChatDao {

    void updateConversationInfo(int chatId , String conversationInfo);

    void updateLastMessageId(int chatId , int lastMessageId);

    void update(Chat chat);

    void updateIsReaded(int chatId , boolean isReaded);

    kotlinx.coroutines.flow.Flow<List<Chat>> getAll();

    void insert(Chat chat);

    void delete(Chat chat);
}
