package com.obrirex.fakechatprank.calls;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.d0;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.ResourceIds;
import com.obrirex.fakechatprank.adapter.CallListAdapter;
import com.obrirex.fakechatprank.persistence.entity.Call;

import g.x.d.m;

import java.util.List;

public final class CallListObserver<T> implements d0 {

    final m adapterRef;

    final CallsFragment fragment;

    public CallListObserver(m adapterRef, CallsFragment fragment) {
        this.adapterRef = adapterRef;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        // Assumes the observed data is a List<Call>.
        List<Call> calls = (List<Call>) o;

        // A null or empty list shows the first-call message. Otherwise a new adapter is built and
        // installed on every emission.
        if(calls != null && !calls.isEmpty()) {
            adapterRef.g = new CallListAdapter(calls, new CallItemListener(fragment));
            ((RecyclerView) fragment.O().findViewById(ResourceIds.callList)).setAdapter((RecyclerView.f_2) adapterRef.g);

            ((TextView) fragment.O().findViewById(ResourceIds.txtFirstCallMsg)).setVisibility(View.GONE);
            ((RecyclerView) fragment.O().findViewById(ResourceIds.callList)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) fragment.O().findViewById(ResourceIds.txtFirstCallMsg)).setVisibility(View.VISIBLE);
            ((RecyclerView) fragment.O().findViewById(ResourceIds.callList)).setVisibility(View.GONE);
        }
    }
}
