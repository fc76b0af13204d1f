/*
 * Shows the full list for one benefit activity type. Its data comes from a static getter on
 * BenefitsFragment, not from intent extras. When that data is present, it fills the title bar,
 * header, description and a list of entries, and makes the notice icon open the type's explain
 * URL. When the data is null, the layout is left unfilled.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitsAdapter;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.fragment.BenefitsFragment;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;

public class BenefitsMoreFirPartActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits_more);

        initView();
    }

    private void initView() {
        // Depends on BenefitsFragment having stored this data before the activity starts. Nothing
        // here reloads it.
        BenefitsActivityResponse.ActivityByTypeBean activityData = BenefitsFragment.getFirPartData();
        if (null != activityData) {
            ((TextView) findViewById(R.id.tv_action_bar_title)).setText(activityData.getTypeName());
            ((TextView) findViewById(R.id.tv_benefit_header_title)).setText(activityData.getTypeName());
            ((ImageView) findViewById(R.id.iv_notice_ic)).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Uses the activityData captured at setup, so the URL is the one present when
                    // the page was built.
                    PageRouter.openUrl(activityData.getExplainUrl(),false);
                }
            });
            ((TextView) findViewById(R.id.tv_benefit_entry)).setText(activityData.getDescription());
            RecyclerView rv = findViewById(R.id.rv_benefits_more);
            rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            BenefitsAdapter benefitsAdapter = new BenefitsAdapter(this);
            // The entries are handed to the adapter before it is attached to the RecyclerView.
            benefitsAdapter.setData(activityData.getContentList());
            rv.setAdapter(benefitsAdapter);
        }
    }
}
