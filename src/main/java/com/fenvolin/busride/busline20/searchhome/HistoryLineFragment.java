/*
 * Shows the saved history lines for the current city in a list, switching to an empty-state layout
 * when there are none. The list is loaded from the local database on every resume and on each
 * refreshHistoryLine call. The query runs on the io scheduler and its result is applied on the
 * main thread. Subscriptions go into a CompositeDisposable that is cleared when the view is
 * destroyed. The adapter reports taps on its clear entry through onClearClick, which asks for
 * confirmation, deletes the city's rows on a one-off worker thread and then queries again.
 */
package com.fenvolin.busride.busline20.searchhome;

import io.reactivex.observers.DisposableSingleObserver;

import com.fenvolin.busride.busline20.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.fenvolin.busride.busline20.model.database.HistoryLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;
import com.fenvolin.busride.busline20.searchlist.SearchHistoryAdapter;
import com.fenvolin.busride.util.CityPrefs;
import app.log.ErrorLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HistoryLineFragment extends Fragment implements SearchHistoryAdapter.OnClearClickListener {

    private RecyclerView mRvHistoryLine;
    private LinearLayout mLlEmptyView;
    private HistoryLineAdapter mHistoryLineAdapter;
    /**
     * Created in onCreate rather than onCreateView, so it outlives view recreation; clear() in
     * onDestroyView disposes pending queries but leaves the container usable for the next view.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_line, container, false);
        mLlEmptyView = view.findViewById(R.id.ll_history_empty);
        mRvHistoryLine = view.findViewById(R.id.rv_history_line);
        // Starts with an empty list; rows arrive only through the onSuccess callback of
        // getHistoryLine.
        mHistoryLineAdapter = new HistoryLineAdapter(new ArrayList<Object>());
        mHistoryLineAdapter.setOnClearClickListener(this);
        mRvHistoryLine.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvHistoryLine.setNestedScrollingEnabled(false);
        mRvHistoryLine.setAdapter(mHistoryLineAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying here means the list is reloaded each time the fragment comes back to the
        // foreground, not only when it is first created.
        getHistoryLine();
    }


    /**
     * Rows are filtered by the city app key stored in CityPrefs, so each city has its own history.
     */
    private void getHistoryLine() {

        mCompositeDisposable.add(HistoryLineDatabase.getDatabase(getActivity().getApplication())
                .historyLineDao().getHistoryLines(CityPrefs.getCityAppKey(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<HistoryLine>>() {
                    @Override
                    public void onSuccess(List<HistoryLine> historyLines) {
                        // The clear-history entry is added after the lines, so it ends up at the
                        // end of the list; with zero lines neither is added and only the empty
                        // layout is shown.
                        if (historyLines != null && historyLines.size() > 0) {
                            mHistoryLineAdapter.addLines(historyLines);
                            mHistoryLineAdapter.addClearHistory();
                            mHistoryLineAdapter.notifyDataSetChanged();
                            mRvHistoryLine.setVisibility(View.VISIBLE);
                            mLlEmptyView.setVisibility(View.GONE);
                        } else {
                            mRvHistoryLine.setVisibility(View.GONE);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures are only reported; the list and empty layout keep whatever
                        // visibility they had before.
                        ErrorLogger.report(t);
                    }
                }));

    }

    /**
     * Public entry point used by the host activity's pull-to-refresh when this tab is the selected
     * one.
     */
    public void refreshHistoryLine() {
        getHistoryLine();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeDisposable.clear();
    }

    @Override
    public void onClearClick() {
        AUNoticeDialog auNoticeDialog = new AUNoticeDialog(getContext(), "", "清空历史记录", "立即清空", "取消", true);
        auNoticeDialog.setPositiveListener(() -> {
            // The delete runs on a single-use executor; calling shutdown() right after execute
            // still lets the queued task finish, and then the thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
            HistoryLineDatabase.getDatabase(getContext()).historyLineDao().deleteAll(CityPrefs.getCityAppKey(getContext()));
            // Runs after deleteAll on the same worker thread, so the reload sees the emptied
            // table; the query itself still subscribes on io and delivers on the main thread.
            getHistoryLine();
            });
            executor.shutdown();
        });
        auNoticeDialog.show();
    }
}
