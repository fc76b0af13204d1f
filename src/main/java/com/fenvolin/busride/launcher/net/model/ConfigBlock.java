/*
 * Holds one configured content block, with display, sharing and scheduling data for banners, ads
 * and activity entries. It can be passed as a Parcelable or through Java serialization. The Parcel
 * constructor and writeToParcel must stay in lockstep: both handle the same twenty-six fields in
 * the same order, mixing ints, strings and one boolean packed as a byte. Besides plain accessors,
 * a few as* and is* helpers turn numeric or text codes into booleans by exact comparison.
 */
package com.fenvolin.busride.launcher.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ConfigBlock implements Parcelable, Serializable {
    private int indexNumer; //排序
    private int id; //广告id
    private int readCount;  //阅读人数
    private int shareFlag;  //能否分享，1为分享，其他不分享
    private String bannerImageUrl;
    private String detailUrl;  //广告连接url
    private String title;  //标题
    private String description;  //描述
    private String createTime;  //创建时间
    private String updateTime;  //更新时间
    private int isNeedLogin;  //是否登陆才可以
    /**
     * Stored and parcelled like the other ints, but no member of this class compares it with
     * anything.
     */
    private int needVersion;
    private String onlineTime;  //上线时间
    private String overdueTime;  //过期时间
    private String activetyId;  //活动id
    /**
     * Held as a string, unlike fileType and popStatus, so asShareEvent and asMissionEvent match
     * its codes as text.
     */
    private String activityType;      /*入口配置类型——邀请（type = 1） 金币任务（type = 2） */
    private int fileType; // 广告类型 1为静态图片 2为视频
    private int frequency;// 广告展示频率
    private String articleSource;// 文章来源
    //分享所需参数
    private String shareTitle;
    private String shareSubtitle;
    private String shareImage;
    private String shareUrl;
    private int popStatus;//人气赞状态，1：关闭、2：开启
    private boolean busQueryFlag;
    private String remark;

    public ConfigBlock() {
    }

    /**
     * Reads in writeToParcel's order. Each readInt, readString or readByte consumes the next value
     * in the parcel, so a mismatch in type or position misreads every field after it.
     */
    protected ConfigBlock(Parcel in) {
        indexNumer = in.readInt();
        id = in.readInt();
        readCount = in.readInt();
        shareFlag = in.readInt();
        bannerImageUrl = in.readString();
        detailUrl = in.readString();
        title = in.readString();
        description = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        isNeedLogin = in.readInt();
        needVersion = in.readInt();
        onlineTime = in.readString();
        overdueTime = in.readString();
        activetyId = in.readString();
        activityType = in.readString();
        fileType = in.readInt();
        frequency = in.readInt();
        articleSource = in.readString();
        shareTitle = in.readString();
        shareSubtitle = in.readString();
        shareImage = in.readString();
        shareUrl = in.readString();
        popStatus = in.readInt();
        // The flag was written as byte 1 or 0, and any non-zero byte reads back as true.
        busQueryFlag = in.readByte() != 0;
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // indexNumer is written first and remark last. A new field needs a write here and a read
        // in the constructor at the same position.
        dest.writeInt(indexNumer);
        dest.writeInt(id);
        dest.writeInt(readCount);
        dest.writeInt(shareFlag);
        dest.writeString(bannerImageUrl);
        dest.writeString(detailUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(isNeedLogin);
        dest.writeInt(needVersion);
        dest.writeString(onlineTime);
        dest.writeString(overdueTime);
        dest.writeString(activetyId);
        dest.writeString(activityType);
        dest.writeInt(fileType);
        dest.writeInt(frequency);
        dest.writeString(articleSource);
        dest.writeString(shareTitle);
        dest.writeString(shareSubtitle);
        dest.writeString(shareImage);
        dest.writeString(shareUrl);
        dest.writeInt(popStatus);
        // Packs the boolean into a single byte, 1 for true and 0 for false, to match the readByte
        // in the constructor.
        dest.writeByte((byte) (busQueryFlag ? 1 : 0));
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the contents flag is 0.
        return 0;
    }

    public int getIndexNumer() {
        return indexNumer;
    }

    public void setIndexNumer(int indexNumer) {
        this.indexNumer = indexNumer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public int getNeedVersion() {
        return needVersion;
    }

    public void setNeedVersion(int needVersion) {
        this.needVersion = needVersion;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean asOpenAdImg() {
        // A new instance has fileType 0, so both this and asOpenAdVideo return false until a type
        // is set. Any value other than 1 or 2 also matches neither helper.
        return 1 == fileType;
    }

    public boolean asOpenAdVideo() {
        return 2 == fileType;
    }


    /**
     * 是否为分享活动
     *
     * @return
     */
    public boolean asShareEvent() {
        // Compared as text through the null-safe TextUtils.equals. A null activityType, or one
        // like " 1" or "01", gives false here and in asMissionEvent.
        return TextUtils.equals("1", activityType);
    }


    /**
     * 是否为金币任务活动
     *
     * @return
     */
    public boolean asMissionEvent() {
        return TextUtils.equals("2", activityType);
    }


    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubtitle() {
        return shareSubtitle;
    }

    public void setShareSubtitle(String shareSubtitle) {
        this.shareSubtitle = shareSubtitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getPopStatus() {
        return popStatus;
    }

    public void setPopStatus(int popStatus) {
        this.popStatus = popStatus;
    }

    public boolean asShow() {
        // Only 2 counts as shown; 1, and the 0 a fresh instance starts with, both give false.
        return popStatus == 2;
    }

    public boolean isBusQueryFlag() {
        return busQueryFlag;
    }

    public void setBusQueryFlag(boolean busQueryFlag) {
        this.busQueryFlag = busQueryFlag;
    }

    public boolean isCanShare() {
        // Only 1 enables sharing; the default 0 of a new instance, and any other value, give
        // false.
        return shareFlag == 1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the protected
     * constructor, and newArray allocates an array with all slots null.
     */
    public static final Creator<ConfigBlock> CREATOR = new Creator<ConfigBlock>() {
        @Override
        public ConfigBlock createFromParcel(Parcel in) {
            return new ConfigBlock(in);
        }

        @Override
        public ConfigBlock[] newArray(int size) {
            return new ConfigBlock[size];
        }
    };
}
