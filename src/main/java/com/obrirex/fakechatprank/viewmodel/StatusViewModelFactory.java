package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.k0;
import androidx.lifecycle.m0;

import com.obrirex.fakechatprank.persistence.dao.StatusDao;
import com.obrirex.fakechatprank.viewmodel2.StatusViewModel;

import g.x.d.g_2;

/**
 * Custom view model factory to create a StatusViewModel
 */
public final class StatusViewModelFactory implements m0.b_2 {

    private final StatusDao statusDao;

    public StatusViewModelFactory(StatusDao statusDao) {
        g_2.e(statusDao, "statusDao");
        this.statusDao = statusDao;
    }

    @Override
    public <T extends k0> T a(Class<T> modelClass) {
        g_2.e(modelClass, "modelClass");
        // The requested class is never checked: every call returns a StatusViewModel over
        // statusDao, so the cast holds only for StatusViewModel.
        return (T) new StatusViewModel(statusDao);
    }
}
