package com.obrirex.fakechatprank.persistence.dao;

import com.obrirex.fakechatprank.persistence.entity.Call;

import java.util.List;

/**
 * Data-access contract for the call table; every method except getAll blocks the calling thread.
 */
public interface CallDao {

    void update(Call call);

    /**
     * The Flow emits the whole list again after any write to the call table.
     */
    kotlinx.coroutines.flow.Flow<List<Call>> getAll();

    void insert(Call call);

    void delete(Call call);
}
