/*
 * Builds the calls view model with the call DAO it was given, since that model needs a constructor
 * argument the default provider cannot supply.
 */
package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obrirex.fakechatprank.persistence.dao.CallDao;
import com.obrirex.fakechatprank.viewmodel2.CallsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CallViewModelFactory implements ViewModelProvider.Factory {

    private final CallDao callDao;

    public CallViewModelFactory(CallDao callDao) {
        Intrinsics.checkNotNullParameter(callDao, "callDao");
        this.callDao = callDao;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The requested class is not checked; a CallsViewModel comes back for any request.
        return (T) new CallsViewModel(callDao);
    }
}
