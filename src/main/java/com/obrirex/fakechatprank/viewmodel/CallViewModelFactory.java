package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.k0;
import androidx.lifecycle.m0;

import com.obrirex.fakechatprank.persistence.dao.CallDao;
import com.obrirex.fakechatprank.viewmodel2.CallsViewModel;

import g.x.d.g_2;

public final class CallViewModelFactory implements m0.b_2 {

    private final CallDao callDao;

    public CallViewModelFactory(CallDao callDao) {
        g_2.e(callDao, "callDao");
        this.callDao = callDao;
    }

    @Override
    public <T extends k0> T a(Class<T> modelClass) {
        g_2.e(modelClass, "modelClass");
        // The requested class is never checked: every call returns a CallsViewModel sharing the
        // one callDao, so the cast holds only for CallsViewModel.
        return (T) new CallsViewModel(callDao);
    }
}
