/*
 * Supplies the status DAO given at construction to each status view model the provider requests,
 * since that model needs it in its constructor.
 */
package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obrirex.fakechatprank.persistence.dao.StatusDao;
import com.obrirex.fakechatprank.viewmodel2.StatusViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom view model factory to create a StatusViewModel
 */
public final class StatusViewModelFactory implements ViewModelProvider.Factory {

    private final StatusDao statusDao;

    public StatusViewModelFactory(StatusDao statusDao) {
        Intrinsics.checkNotNullParameter(statusDao, "statusDao");
        this.statusDao = statusDao;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The class argument only gets a null check; a StatusViewModel is returned regardless.
        return (T) new StatusViewModel(statusDao);
    }
}
