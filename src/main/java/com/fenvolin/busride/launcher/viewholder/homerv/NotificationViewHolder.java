/*
 * Shows a push-notification card with a fixed title, subtitle, body and relative time. If either
 * text wraps, both collapse to one line and an expand/collapse toggle appears. Line counts are
 * measured off-screen with a StaticLayout built from each TextView's own settings, at a width
 * computed once from the screen width. Tapping the card opens the message's jump URL through
 * SchemeRouter. isExpand is per-holder state that each bind resets.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.DateUtils2;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.message.CommonCardMessage;

public class NotificationViewHolder extends RecyclerView.ViewHolder {


    Context mContext;
    LinearLayout mLlContainer;
    ImageView mIvLogo;
    TextView mTvNoticeTitle;
    TextView mTvNoticeSubTitle;
    TextView mTvNoticeContent;
    ImageView mIvTime;
    TextView mTvNoticeTime;
    TextView mTvControl;
    boolean isExpand;
    /**
     * Measuring width is the screen width minus 71dp; for example, a 1080px screen at density 3
     * gives 1080 - 213 = 867px.
     */
    int textWidth;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        textWidth = screenWidth - DensityUtil.dp2px(mContext, 71);
        mLlContainer = itemView.findViewById(R.id.ll_container);
        mIvLogo = itemView.findViewById(R.id.notice_logo);
        mTvNoticeTitle = itemView.findViewById(R.id.tv_notice_title);
        mTvNoticeSubTitle = itemView.findViewById(R.id.tv_notice_sub_title);
        mTvNoticeContent = itemView.findViewById(R.id.tv_notice_content);
        mIvTime = itemView.findViewById(R.id.iv_notice_time);
        mTvNoticeTime = itemView.findViewById(R.id.tv_notice_time);
        mTvControl = itemView.findViewById(R.id.tv_control);
    }

    public void bindData(CommonCardMessage message, int type) {
        // Recycled holders always start collapsed.
        isExpand = false;
        mTvNoticeTitle.setText("通知消息");
        // Single-line is cleared before setting text and measuring, because in single-line mode
        // max lines is 1 and the clamp in getTextViewLines would always return 1.
        mTvNoticeSubTitle.setSingleLine(false);
        mTvNoticeContent.setSingleLine(false);
        mTvNoticeSubTitle.setText(getSafeValue(message.getShowBodyNote()));
        mTvNoticeContent.setText(getSafeValue(message.getShowBody()));//消息内容
        // createTime is held as a numeric string and parsed to a long for the relative-time
        // formatter.
        mTvNoticeTime.setText(DateUtils2.formatRelativeTime(Long.parseLong(message.getCreateTime())));
        int lineCount = getTextViewLines(mTvNoticeSubTitle, textWidth);
        int contentLines = getTextViewLines(mTvNoticeContent, textWidth);
        // The toggle appears when at least one text wraps; for example, a 1-line subtitle with a
        // 3-line body still collapses both texts and shows the control.
        if (lineCount == 1 && contentLines == 1) {
            //都只有1行，不需要展开
            mTvControl.setVisibility(View.GONE);
        } else {
            //标题或内容超过1行
            mTvControl.setVisibility(View.VISIBLE);
            mTvNoticeSubTitle.setSingleLine(true);
            mTvNoticeContent.setSingleLine(true);
        }
        mTvControl.setText(isExpand ? "收起" : "展开");

        // The listener captures this bind's message and builds a fresh ConfigBlock carrying its
        // jump URL and login requirement.
        mLlContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.trackEvent("HomePage_MessageNotification_Pushjump");
                ConfigBlock block = new ConfigBlock();
                block.setDetailUrl(message.getJumpUrl());
                block.setIsNeedLogin(message.isNeedLogin() ? 1 : 0);
                SchemeRouter.openBlock(mContext, block);
            }
        });

        mTvControl.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Single-line is re-applied to both texts together, so they always expand and
                // collapse as a pair.
                isExpand = !isExpand;
                mTvNoticeSubTitle.setSingleLine(!isExpand);
                mTvNoticeContent.setSingleLine(!isExpand);
                mTvControl.setText(isExpand ? "收起" : "展开");
            }
        });
    }

    private String getSafeValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 获取TextView实际占有的行数
     */
    public static int getTextViewLines(TextView textView, int textWidth) {
        //实际文本显示区域的宽度需要减去左右padding
        int availableTextWidth = textWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout staticLayout;
        // The Builder exists from API 23 and also copies break strategy and hyphenation; older
        // devices use the constructor, which has no such options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = getStaticLayout23(textView, availableTextWidth);
        } else {
            staticLayout = getStaticLayout(textView, availableTextWidth);
        }
        int lineCount = staticLayout.getLineCount();
        int maxLines = textView.getMaxLines();
        return maxLines <= lineCount ? maxLines : lineCount;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView textView, int availableTextWidth) {
        // A max lines value of -1 is treated as no limit.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), availableTextWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());

        // Justification mode only exists from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is copied only for views without a key listener, using the same width as the
        // layout.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(availableTextWidth);
        }
        return builder.build();
    }

    private static StaticLayout getStaticLayout(TextView textView, int availableTextWidth) {
        // This constructor takes the spacing multiplier before the extra, the reverse of
        // Builder.setLineSpacing above.
        return new StaticLayout(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), availableTextWidth, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(), textView.getEllipsize(), availableTextWidth);
    }
}
