/*
 * Declares the status-table writes, plus the sorted, change-tracked read, that StatusDaoImpl
 * carries out in SQL.
 */
package com.obrirex.fakechatprank.persistence.dao;

import com.obrirex.fakechatprank.persistence.entity.Status;

import java.util.List;

/**
 * Data-access contract for the status table; every method except observeStatuses blocks the
 * calling thread.
 */
public interface StatusDao {

    void insert(Status status);

    void update(Status status);

    void delete(Status status);

    kotlinx.coroutines.flow.Flow<List<Status>> observeStatuses();
}
