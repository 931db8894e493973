package com.obrirex.fakechatprank.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import g.x.d.g_2;

/**
 * Subclasses supply the layout through getLayoutId and may override onViewReady for view setup.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Return the layout to display with this fragment
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void c0(Bundle bundle) {
        super.c0(bundle);
    }

    @Override
    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g_2.e(inflater, "inflater");
        // The layout is inflated with no parent, so layout attributes on its root element are not
        // applied against the container.
        return inflater.inflate(getLayoutId(), null, false);
    }

    @Override
    public void H0(View view, Bundle savedInstanceState) {
        g_2.e(view, "view");
        super.H0(view, savedInstanceState);
        // Runs after the superclass call, so overrides can rely on the inflated view.
        onViewReady();
    }

    /**
     * Called when the view is completely ready, that allows to do view interaction with no problem
     */
    public void onViewReady() {
        // do nothing
    }

    @Override
    public void i0(Bundle savedInstanceState) {
        super.i0(savedInstanceState);
    }

    @Override
    public void l0(Menu menu, MenuInflater inflater) {
        g_2.e(menu, "menu");
        g_2.e(inflater, "inflater");
        super.l0(menu, inflater);
    }
}
