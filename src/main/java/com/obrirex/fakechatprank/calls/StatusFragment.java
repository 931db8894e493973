/*
 * Shows saved statuses in a vertical list and opens the status editor either empty, from the top
 * entry, or with a tapped status. The database singleton supplies the status DAO to a view-model
 * factory. The view model's status data is observed for the fragment's lifetime, and each emission
 * installs a new adapter over the whole list. Editing hands the chosen status to NewStatusActivity
 * through the intent extras.
 */
package com.obrirex.fakechatprank.calls;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.activity.NewStatusActivity;
import com.obrirex.fakechatprank.adapter.StatusListAdapter;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.entity.Status;
import com.obrirex.fakechatprank.viewmodel.BaseFragment;
import com.obrirex.fakechatprank.viewmodel.StatusViewModelFactory;
import com.obrirex.fakechatprank.viewmodel2.StatusViewModel;

/**
 * The Status tab: an entry that adds a status above the list of saved statuses.
 */
public final class StatusFragment extends BaseFragment {

    /**
     * Set in onActivityCreated; null before that.
     */
    private StatusViewModel viewModel;

    public static Fragment newInstance() {
        return new StatusFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        ((RecyclerView) requireView().findViewById(R.id.statusList)).setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts the editor without a status extra; openStatus is the path that passes one.
        requireView().findViewById(R.id.llNewStatus).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), NewStatusActivity.class)));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FakeChatDbManager databaseManager = FakeChatDbManager.companion.getDatabase(requireActivity());
        StatusViewModelFactory factory = new StatusViewModelFactory(databaseManager.getStatusDao());
        // ViewModelProviders keys the view model to this fragment, so the factory is used only
        // when none exists yet for it.
        viewModel = ViewModelProviders.of(this, factory).get(StatusViewModel.class);
        viewModel.getStatusData().observe(this, statuses ->
                ((RecyclerView) requireView().findViewById(R.id.statusList)).setAdapter(
                        new StatusListAdapter(statuses, this::openStatus)));
    }

    /**
     * Called by the adapter for a tapped row; the Status goes under "select_status" as a
     * Serializable extra.
     */
    private void openStatus(Status status) {
        Intent intent = new Intent(getActivity(), NewStatusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_status", status);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
