package com.obrirex.fakechatprank.calls;

import android.content.Intent;
import android.os.Bundle;

import com.obrirex.fakechatprank.activity.NewCallActivity;
import com.obrirex.fakechatprank.adapter.CallListAdapter;
import com.obrirex.fakechatprank.persistence.entity.Call;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listen click event on a displayed call item in the list
 */
public final class CallItemListener implements CallListAdapter.OnCallClickListener {

    final CallsFragment fragment;

    CallItemListener(CallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallClick(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");

        //We redirect the user to NewCallActivity to edit the call
        Intent intent = new Intent(this.fragment.getActivity(), NewCallActivity.class);
        Bundle bundle = new Bundle();
        // The Call must stay Serializable, and this key must match the one NewCallActivity reads
        // to edit an existing call.
        bundle.putSerializable("select_call", call);
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }
}
