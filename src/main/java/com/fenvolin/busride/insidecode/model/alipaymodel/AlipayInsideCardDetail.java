/*
 * Holds card data as a tree of plain objects with no logic of their own. The root carries a card
 * detail, a card config and a card code. The detail nests a style config, extra info, a list of
 * scenes and a list of card models, and the config holds four values under their raw names. Every
 * getter returns its field as is, so unset fields read as null and returned lists are the very
 * objects a caller can change. Every nested type implements Serializable, which Java serialization
 * of a root object needs in order to write its field values.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import java.io.Serializable;
import java.util.List;

/**
 * All three fields start null, and nothing here checks that a detail or a config is present, so
 * readers must handle either one missing.
 */
public class AlipayInsideCardDetail implements Serializable {
    private CardDetailEntity cardDetail;
    private CardConfigEntity cardConfig;
    private String cardCode;

    public CardDetailEntity getCardDetail() {
        return cardDetail;
    }

    public void setCardDetail(CardDetailEntity cardDetail) {
        this.cardDetail = cardDetail;
    }

    public CardConfigEntity getCardConfig() {
        return cardConfig;
    }

    public void setCardConfig(CardConfigEntity cardConfig) {
        this.cardConfig = cardConfig;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * Describes one card. The creation and change times are stored as strings exactly as set, with
     * no parsing, so any date comparison needs the caller to parse them in a known format.
     */
    public static class CardDetailEntity implements Serializable {
        private String gmtCreate;
        private String gmtModified;
        private String cardType;
        private String functionType;
        private String cardTitle;
        private StyleConfigEntity styleConfig;
        private ExtInfoEntity extInfo;
        /**
         * Both lists stay null until set. A null list and an empty list are different states that
         * readers need to test for separately.
         */
        private List<CardScenesEntity> cardScenes;
        private List<CardModelsEntity> cardModels;

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle =cardTitle;
        }

        public StyleConfigEntity getStyleConfig() {
            return styleConfig;
        }

        public void setStyleConfig(StyleConfigEntity styleConfig) {
            this.styleConfig = styleConfig;
        }

        public ExtInfoEntity getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(ExtInfoEntity extInfo) {
            this.extInfo = extInfo;
        }

        public List<CardScenesEntity> getCardScenes() {
            return cardScenes;
        }

        public void setCardScenes(List<CardScenesEntity> cardScenes) {
            this.cardScenes = cardScenes;
        }

        public List<CardModelsEntity> getCardModels() {
            return cardModels;
        }

        public void setCardModels(List<CardModelsEntity> cardModels) {
            this.cardModels = cardModels;
        }

        /**
         * Two address strings, image and logo, stored with no validation.
         */
        public static class StyleConfigEntity implements Serializable {
            private String imageUrl;
            private String logoUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }
        }

        /**
         * Four address strings plus two polling values that are strings, not numbers. A caller
         * that needs numbers must parse them, for example "3" through Integer.parseInt gives 3,
         * and must expect null or non-numeric text.
         */
        public static class ExtInfoEntity implements Serializable {
            private String showOrderResultPollingSec;
            private String cardApplyUrl;
            private String cardDetailUrl;
            private String cardServiceScopeUrl;
            private String cardHistoryRecordUrl;
            private String showOrderResultPollingMaxSec;

            public String getShowOrderResultPollingSec() {
                return showOrderResultPollingSec;
            }

            public void setShowOrderResultPollingSec(String showOrderResultPollingSec) {
                this.showOrderResultPollingSec = showOrderResultPollingSec;
            }

            public String getCardApplyUrl() {
                return cardApplyUrl;
            }

            public void setCardApplyUrl(String cardApplyUrl) {
                this.cardApplyUrl = cardApplyUrl;
            }

            public String getCardDetailUrl() {
                return cardDetailUrl;
            }

            public void setCardDetailUrl(String cardDetailUrl) {
                this.cardDetailUrl = cardDetailUrl;
            }

            public String getCardServiceScopeUrl() {
                return cardServiceScopeUrl;
            }

            public void setCardServiceScopeUrl(String cardServiceScopeUrl) {
                this.cardServiceScopeUrl = cardServiceScopeUrl;
            }

            public String getCardHistoryRecordUrl() {
                return cardHistoryRecordUrl;
            }

            public void setCardHistoryRecordUrl(String cardHistoryRecordUrl) {
                this.cardHistoryRecordUrl = cardHistoryRecordUrl;
            }

            public String getShowOrderResultPollingMaxSec() {
                return showOrderResultPollingMaxSec;
            }

            public void setShowOrderResultPollingMaxSec(String showOrderResultPollingMaxSec) {
                this.showOrderResultPollingMaxSec = showOrderResultPollingMaxSec;
            }
        }

        /**
         * One entry of the scene list. Its cardType is separate from the enclosing detail's
         * cardType, and nothing here keeps the two in step.
         */
        public static class CardScenesEntity implements Serializable {
            private String sceneCode;
            private String subSceneCode;
            private String cardType;
            private String subCodeName;
            /**
             * Typed as ExtInfoEntityX rather than ExtInfoEntity, so scene extras and card extras
             * cannot be swapped by mistake.
             */
            private ExtInfoEntityX extInfo;

            public String getSceneCode() {
                return sceneCode;
            }

            public void setSceneCode(String sceneCode) {
                this.sceneCode = sceneCode;
            }

            public String getSubSceneCode() {
                return subSceneCode;
            }

            public void setSubSceneCode(String subSceneCode) {
                this.subSceneCode = subSceneCode;
            }

            public String getCardType() {
                return cardType;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public String getSubCodeName() {
                return subCodeName;
            }

            public void setSubCodeName(String subCodeName) {
                this.subCodeName = subCodeName;
            }

            public ExtInfoEntityX getExtInfo() {
                return extInfo;
            }

            public void setExtInfo(ExtInfoEntityX extInfo) {
                this.extInfo = extInfo;
            }

            /**
             * A separate type from ExtInfoEntity despite the similar name; it holds only
             * subCodePinYin.
             */
            public static class ExtInfoEntityX implements Serializable {
                private String subCodePinYin;

                public String getSubCodePinYin() {
                    return subCodePinYin;
                }

                public void setSubCodePinYin(String subCodePinYin) {
                    this.subCodePinYin = subCodePinYin;
                }
            }
        }

        /**
         * One entry of the card model list, pairing a card number with its creation time, both as
         * plain strings.
         */
        public static class CardModelsEntity implements Serializable {
            private String cardNo;
            private String gmtCreate;

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }
        }
    }

    /**
     * Four string values kept under their upper-case field names, with getters and setters named
     * to match. No value is parsed or checked here, so callers convert them themselves and must
     * allow for null.
     */
    public static class CardConfigEntity implements Serializable {
        private String QR_OG_TIM;
        private String QR_AR_SEC;
        private String QR_MR_SEC;
        private String QR_MG_TIM;

        public String getQR_OG_TIM() {
            return QR_OG_TIM;
        }

        public void setQR_OG_TIM(String QR_OG_TIM) {
            this.QR_OG_TIM = QR_OG_TIM;
        }

        public String getQR_AR_SEC() {
            return QR_AR_SEC;
        }

        public void setQR_AR_SEC(String QR_AR_SEC) {
            this.QR_AR_SEC = QR_AR_SEC;
        }

        public String getQR_MR_SEC() {
            return QR_MR_SEC;
        }

        public void setQR_MR_SEC(String QR_MR_SEC) {
            this.QR_MR_SEC = QR_MR_SEC;
        }

        public String getQR_MG_TIM() {
            return QR_MG_TIM;
        }

        public void setQR_MG_TIM(String QR_MG_TIM) {
            this.QR_MG_TIM = QR_MG_TIM;
        }
    }
}
