/*
 * Reacts to each list of calls delivered by observed live data, switching the fragment's view
 * between the call list and the first-call message. A non-empty list gets a new adapter on every
 * change, wired to a click listener bound to the fragment, and that adapter is also stored in the
 * shared reference the fragment created.
 */
package com.obrirex.fakechatprank.calls;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.ResourceIds;
import com.obrirex.fakechatprank.adapter.CallListAdapter;
import com.obrirex.fakechatprank.persistence.entity.Call;

import kotlin.jvm.internal.Ref;

import java.util.List;

public final class CallListObserver<T> implements Observer {

    final Ref.ObjectRef adapterRef;

    final CallsFragment fragment;

    public CallListObserver(Ref.ObjectRef adapterRef, CallsFragment fragment) {
        this.adapterRef = adapterRef;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        List<Call> calls = (List<Call>) o;

        // A null list is treated like an empty one: the message is shown and the list is hidden.
        if(calls != null && !calls.isEmpty()) {
            adapterRef.element = new CallListAdapter(calls, new CallItemListener(fragment));
            ((RecyclerView) fragment.requireView().findViewById(ResourceIds.callList)).setAdapter((RecyclerView.Adapter) adapterRef.element);

            fragment.requireView().findViewById(ResourceIds.txtFirstCallMsg).setVisibility(View.GONE);
            fragment.requireView().findViewById(ResourceIds.callList).setVisibility(View.VISIBLE);
        } else {
            fragment.requireView().findViewById(ResourceIds.txtFirstCallMsg).setVisibility(View.VISIBLE);
            fragment.requireView().findViewById(ResourceIds.callList).setVisibility(View.GONE);
        }
    }
}
