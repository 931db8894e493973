/*
 * Declares Message persistence: insert, update, delete, a single lookup by id, and a Flow of
 * messages filtered by chat id.
 */
package com.obrirex.fakechatprank.persistence.dao;

import com.obrirex.fakechatprank.persistence.entity.Message;

import java.util.List;

public interface MessageDao {

    void insert(Message message);

    Message getById(int messageId);

    kotlinx.coroutines.flow.Flow<List<Message>> getAllByChatId(int chatId);

    void update(Message message);

    void delete(Message message);
}
