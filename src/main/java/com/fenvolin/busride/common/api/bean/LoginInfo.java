/*
 * Models the account data returned by login; it is stored as JSON and read back with Gson, so the
 * private field names are the JSON keys. The top level holds a status, a new-user flag, a login
 * token, the profile in LoginAccountEntity and the linked third-party accounts in
 * ThridUserListEntity, each of which may nest a UserEntity with its own access token. Every nested
 * class is static and Serializable, so the whole tree serializes together.
 */
package com.fenvolin.busride.common.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的账号信息，以 JSON 存入 SharedPreferences（USERCENTER_LOGIN_ACCOUNT）
 */
public class LoginInfo implements Serializable {

    //1：登录成功 0：第三方账号需绑定
    private int status;
    /**
     * Has no setter here, so its value comes from deserialized JSON and is false when the field is
     * absent.
     */
    private boolean newUser;
    private String loginToken;
    private LoginAccountEntity loginAccount;
    /**
     * Null when the JSON has no such list, because Gson leaves absent fields null; callers must
     * check before iterating.
     */
    private List<ThridUserListEntity> thridUserList;

    public int getStatus() {
        return status;
    }

    /**
     * 是否新注册用户
     */
    public boolean asNewUser() {
        return newUser;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public LoginAccountEntity getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(LoginAccountEntity loginAccount) {
        this.loginAccount = loginAccount;
    }

    public List<ThridUserListEntity> getThridUserList() {
        return thridUserList;
    }

    public void setThridUserList(List<ThridUserListEntity> thridUserList) {
        this.thridUserList = thridUserList;
    }

    /**
     * Profile of the logged-in account; all of its fields are strings and any of them is null when
     * missing from the JSON.
     */
    public static class LoginAccountEntity implements Serializable {
        private String loginAccountId;
        private String loginName;
        private String nickName;
        private String avatar;
        private String gender;
        private String signature;

        public String getLoginAccountId() {
            return loginAccountId;
        }

        public void setLoginAccountId(String loginAccountId) {
            this.loginAccountId = loginAccountId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    /**
     * One linked third-party account; channelId is a boxed Integer, so a value missing from the
     * JSON stays null instead of becoming 0.
     */
    public static class ThridUserListEntity implements Serializable {
        //渠道：1 支付宝 4 金码
        private Integer channelId;
        private String userId;
        private UserEntity user;

        /**
         * Unboxes with a default: for JSON without channelId the field is null and 0 is returned
         * instead of throwing NullPointerException, while {"channelId":4} gives 4.
         */
        public int getChannelId() {
            return channelId == null ? 0 : channelId;
        }

        public void setChannelId(Integer channelId) {
            this.channelId = channelId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public UserEntity getUser() {
            return user;
        }

        /**
         * Details of the third-party user; accessTokenRefreshTime is a primitive long, so it reads
         * as 0 when absent, and it has a setter but no getter here.
         */
        public static class UserEntity implements Serializable {
            private String userId;
            private String nickName;
            private String accessToken;
            private long accessTokenRefreshTime;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public void setAccessTokenRefreshTime(long accessTokenRefreshTime) {
                this.accessTokenRefreshTime = accessTokenRefreshTime;
            }
        }
    }
}
