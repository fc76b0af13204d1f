/*
 * Fragment-side presenter that keeps its view under the fragment contract type, along with the
 * fragment's activity and a GoldenServiceImpl model. Its only behavior beyond BaseCardPresenter is
 * a detach that clears these fields first and then clears the base view.
 */
package com.fenvolin.busride.insidecode.mvp;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenvolin.busride.insidecode.contract3.CardContracts.CardContractListView;
import com.fenvolin.busride.insidecode.contract3.CardContracts.CardContractPresenter;
import com.fenvolin.busride.insidecode.contract3.CardContracts.CardContractView;
import com.fenvolin.busride.insidecode.model.service.GoldenServiceImpl;

public class FragmentCardPresenter extends BaseCardPresenter implements CardContractView {

    private static final String TAG = FragmentCardPresenter.class.getSimpleName();

    private CardContractListView view;
    private Activity activity;
    private CardContractPresenter model;

    public FragmentCardPresenter(CardContractListView view) {
        super(view);
        this.view = view;
        // The view is cast to Fragment, so any view passed in must be a Fragment subclass, or a
        // ClassCastException follows.
        this.activity = ((Fragment) view).getActivity();
        model = new GoldenServiceImpl();
    }

    @Override
    public void detach() {
        this.view = null;
        activity = null;
        super.detach();
    }

}
