/*
 * Holds one configurable content block, such as a banner, article, splash ad or activity, together
 * with its sharing, timing and pop-up settings. Plain accessors read and write each field, and
 * small predicates turn coded ints and strings into booleans for file type, activity type and
 * pop-up display. It can travel as a Parcelable or a Serializable. The Parcel path depends on
 * writeToParcel and the Parcel constructor handling all 24 fields in exactly the same order and
 * with the same types.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Both interfaces are implemented: Parcel transfer goes through writeToParcel, the Parcel
 * constructor and CREATOR, while Serializable uses default field serialization, so any field added
 * must be handled on the Parcel path separately.
 */
public class ConfigBlock implements Parcelable,Serializable {
    /**
     * id
     */
    private int id;
    /**
     * 阅读量
     */
    private int readCount;
    /**
     * 是否可用分享
     */
    private int shareFlag;
    /**
     * banner图链接;路径id
     */
    private String bannerImageUrl;
    /**
     * 文章链接
     */
    private String detailUrl;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 修改时间
     */
    private String updateTime;
    /**
     * 是否需要登录
     */
    private int isNeedLogin;
    /**
     * 版本号
     */
    private int needVersion;
    /**
     * 上线时间
     */
    private String onlineTime;
    /**
     * 下线时间
     */
    private String overdueTime;
    /**
     * 活动id
     */
    private String activetyId;
    /**
     * 文件类型
     */
    private int fileType;
    /**
     * 开屏广告，出现次数限制
     */
    private int frequency;
    /**
     * 首页模块序号
     */
    private int indexNumer;
    /**
     * 文章来源,根据此字段，前端做跳转：
     * 0->详情
     * 1->分享页面
     * 2->积分任务
     * 3->规则说明
     */
    private String articleSource;
    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享副标题
     */
    private String shareSubtitle;
    /**
     * 分享图片链接
     */
    private String shareImage;
    /**
     * 分享链接
     */
    private String shareUrl;
    /**
     * 是否展示弹窗0不弹，2弹窗
     */
    private int popStatus;
    /**
     * 活动类型:
     * 1分享赶路人
     * 2积分任务
     * 其它字段不处理
     */
    private String activityType;

    /**
     * Leaves every int at 0 and every string null, so asOpenAdImg, asOpenAdVideo, asShareEvent,
     * asMissionEvent and asShow all return false until the fields are set.
     */
    public ConfigBlock() {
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

    /**
     * Only fileType 1 means an image; 0 or any value other than 1 and 2 matches neither this check
     * nor asOpenAdVideo.
     */
    public boolean asOpenAdImg(){
        return 1==fileType;
    }

    /**
     * Only fileType 2 means a video.
     */
    public boolean asOpenAdVideo(){
        return 2==fileType;
    }

    /**
     * True only for the exact string "1"; a null activityType gives false.
     */
    public boolean asShareEvent(){
        return TextUtils.equals(activityType,"1");
    }

    /**
     * True only for "2". Together with asShareEvent this leaves every other activityType
     * unhandled, as the field's own description requires.
     */
    public boolean asMissionEvent(){
        return TextUtils.equals(activityType,"2");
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

    /**
     * Only popStatus 2 shows the pop-up; 0, 1 or any other value returns false.
     */
    public boolean asShow(){
        return popStatus==2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order: indexNumer comes first and
        // activityType follows activetyId. The Parcel constructor reads in this exact sequence, so
        // a new field must be added at the same position and with the same type in both places, or
        // every later field will be read as the wrong value.
        dest.writeInt(this.indexNumer);
        dest.writeInt(this.id);
        dest.writeInt(this.readCount);
        dest.writeInt(this.shareFlag);
        dest.writeString(this.bannerImageUrl);
        dest.writeString(this.detailUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.isNeedLogin);
        dest.writeInt(this.needVersion);
        dest.writeString(this.onlineTime);
        dest.writeString(this.overdueTime);
        dest.writeString(this.activetyId);
        // Written here rather than at its declared position; the matching read is the one right
        // after activetyId in the Parcel constructor.
        dest.writeString(this.activityType);
        dest.writeInt(this.fileType);
        dest.writeInt(this.frequency);
        dest.writeString(this.articleSource);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareSubtitle);
        dest.writeString(this.shareImage);
        dest.writeString(this.shareUrl);
        // Last value written; the reader also ends with popStatus, so any field appended after it
        // must be appended in both places.
        dest.writeInt(this.popStatus);
    }

    /**
     * Reads each value in the order writeToParcel wrote it, pairing readInt with writeInt and
     * readString with writeString. It is protected, so outside code rebuilds instances through
     * CREATOR.
     */
    protected ConfigBlock(Parcel in) {
        this.indexNumer = in.readInt();
        this.id = in.readInt();
        this.readCount = in.readInt();
        this.shareFlag = in.readInt();
        this.bannerImageUrl = in.readString();
        this.detailUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.isNeedLogin = in.readInt();
        this.needVersion = in.readInt();
        this.onlineTime = in.readString();
        this.overdueTime = in.readString();
        this.activetyId = in.readString();
        this.activityType = in.readString();
        this.fileType = in.readInt();
        this.frequency = in.readInt();
        this.articleSource = in.readString();
        this.shareTitle = in.readString();
        this.shareSubtitle = in.readString();
        this.shareImage = in.readString();
        this.shareUrl = in.readString();
        this.popStatus = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a ConfigBlock,
     * so the name and modifiers must stay as they are.
     */
    public static final Creator<ConfigBlock> CREATOR = new Creator<ConfigBlock>() {
        @Override
        public ConfigBlock createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which expects the parcel to be positioned at
            // the first value written by writeToParcel.
            return new ConfigBlock(source);
        }

        @Override
        public ConfigBlock[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new ConfigBlock[size];
        }
    };
}
