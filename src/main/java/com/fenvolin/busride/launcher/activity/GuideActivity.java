/*
 * Shows a three-page swipeable intro built from drawable images, with an enter button on the last
 * page only. Pressing the button records the current version code in LauncherPrefs. It then routes
 * by PageRouter's ad type to the image ad, the video ad, the YunQing ad or straight to
 * MainActivity, and finishes the guide.
 */
package com.fenvolin.busride.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.GuideAdapter;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Must match the length of guideImages in initView, or indexing that array overflows.
     */
    private final int PAGE_COUNT = 3;
    private List<View> mViews = new ArrayList<>(PAGE_COUNT);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        hideNoticeBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        ViewPager pager = findViewById(R.id.pager);

        int[] guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

        for (int i = 0; i < PAGE_COUNT; i++) {
            View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, null, false);
            ImageView ivGuide = view.findViewById(R.id.iv_guide);
            ivGuide.setImageResource(guideImages[i]);
            // Only the last page gets a visible enter button with a click handler; the other pages
            // are plain images.
            if (i == PAGE_COUNT - 1) {
                Button button = view.findViewById(R.id.btn_into);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        LauncherPrefs.saveCurrentVersionCode(GuideActivity.this);
                        // Types 1 and 2 open the image and video ad screens; any other value
                        // except 3 goes straight to MainActivity.
                        switch (PageRouter.getAdType(getApplicationContext())) {
                            case 1://图片
                                startActivity(new Intent(GuideActivity.this, ImageAdActivity.class));
                                break;
                            case 2://视频
                                startActivity(new Intent(GuideActivity.this, VideoAdActivity.class));
                                break;
                            case 3:   //云趣
                                GetYunQingAdConfig yunquConfig = LauncherPrefs.getYunqingAdConfig(getApplicationContext());
                                // Type 3 needs a stored config with a non-empty open ad key;
                                // without one the user goes to MainActivity, as in the default
                                // case.
                                if (yunquConfig != null && !TextUtils.isEmpty(yunquConfig.getOpenAdKey())) {
                                    YunQingAdActivity.startActivityByIntent(GuideActivity.this, yunquConfig.getOpenAdKey(), yunquConfig.getAppKey());
                                } else {
                                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                                }
                                break;
                            default:
                                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                                break;
                        }
                        // Finishing after startActivity keeps the guide off the back stack, so
                        // Back from the next screen does not return here.
                        finish();
                    }
                });
            }
            mViews.add(view);
        }

        GuideAdapter guideAdapter = new GuideAdapter(mViews);
        pager.setAdapter(guideAdapter);
    }
}
