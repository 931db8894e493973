/*
 * Base for fragments whose layout comes from a subclass: onCreateView inflates the id from
 * getLayoutId, and onViewCreated then calls the onViewReady hook, so subclasses can look up views
 * there with requireView. The remaining overrides only pass through to the framework.
 */
package com.obrirex.fakechatprank.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {

    /**
     * Return the layout to display with this fragment
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflating with a null parent and no attaching returns the layout's root on its own, so
        // no parent's layout parameters are applied to it.
        return inflater.inflate(getLayoutId(), null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // By now requireView already returns this view, which is what onViewReady implementations
        // rely on.
        onViewReady();
    }

    /**
     * Called when the view is completely ready, that allows to do view interaction with no problem
     */
    public void onViewReady() {
        // do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
    }
}
