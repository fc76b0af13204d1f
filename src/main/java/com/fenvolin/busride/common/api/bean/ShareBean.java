/*
 * Holds the inputs for one share, either a link share made of title, content, shareUrl and
 * shareIcon, or an image share carried as a Bitmap or a File, with the image flag telling which
 * set applies. It is a plain mutable holder with no validation, so a consumer reads the flag
 * before choosing fields. Unlike the other beans it is not Serializable, since it holds a Bitmap.
 */
package com.fenvolin.busride.common.api.bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享内容：链接分享用标题、内容、链接和图标，图片分享用 bitmap 或文件
 */
public class ShareBean {

    private String title;
    private String content;
    private String shareUrl;
    private String shareIcon;
    private Bitmap bitmap;
    private File file;
    private boolean image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }
}
