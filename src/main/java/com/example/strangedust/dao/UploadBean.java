/*
 * A mutable holder for an integer code, a text message and a nested DataBean payload. Each value
 * is reached through plain getters and setters that do no validation or conversion. DataBean holds
 * 56 private fields, 47 of them strings, so flags, sizes, dates and counts stay as text and any
 * parsing is left to the caller. Objects start empty and are filled by setters in any order, since
 * no setter depends on another. Both classes override toString to print every field, and the outer
 * output embeds the nested one.
 */
package com.example.strangedust.dao;

import java.util.List;

/**
 * Top-level holder. A new instance has code 0 and null message and data until the setters run, so
 * a fresh object cannot be told apart from one explicitly set to those values.
 */
public class UploadBean {

    /**
     * A primitive int, so an unset code reads as 0, the same as an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so chained calls such as getData().getBuildKey() throw
     * NullPointerException on a bean whose data was never set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Accepts any int, including negatives, with no range check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null is accepted and stored as is; toString then prints message='null'.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference, not a copy, so setters called on the result change the
     * DataBean held by this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Builds the text by string concatenation, which turns null references into the word null
     * instead of throwing.
     */
    @Override
    public String toString() {
        // Example: code 0, message null and data null give UploadBean{code=0, message='null',
        // data=null}. A non-null data is printed through DataBean.toString. Quotes inside the
        // message are not escaped.
        return "UploadBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it holds no reference to an enclosing UploadBean and can be created
     * alone with new UploadBean.DataBean().
     */
    public static class DataBean {

        /**
         * Every String field starts as null. The getters return null until the matching setter is
         * called.
         */
        private String buildKey;
        private String buildType;
        private String buildIsFirst;
        private String buildIsLastest;
        /**
         * The size is kept as text, so any arithmetic or comparison needs parsing first, and
         * parsing fails if the text is not numeric.
         */
        private String buildFileSize;
        private String buildName;
        private String buildPassword;
        private String buildVersion;
        private String buildVersionNo;
        private String buildQrcodeShowAppIcon;
        private String buildVersionType;
        private String buildBuildVersion;
        private String buildIdentifier;
        private String buildIcon;
        private String buildDescription;
        private String buildUpdateDescription;
        private String buildScreenshots;
        private String buildShortcutUrl;
        private String buildSignatureType;
        private String buildIsAcceptFeedback;
        private String buildIsUploadCrashlog;
        private String buildIsOriginalBuildInHouse;
        private String buildAdhocUuids;
        private String buildTemplate;
        private String buildInstallType;
        private String buildManuallyBlocked;
        private String buildIsPlaceholder;
        /**
         * Timestamps are plain strings with no enforced format. Comparing two of them as strings
         * orders by characters, not by time.
         */
        private String buildCreated;
        private String buildUpdated;
        private String buildQRCodeURL;
        /**
         * Unlike most fields this is an int, so an unset value reads as 0 and cannot be told apart
         * from an explicit 0.
         */
        private int isOwner;
        private int isJoin;
        private String buildFollowed;
        private String appExpiredDate;
        /**
         * Defaults to false when never set.
         */
        private boolean isImmediatelyExpired;
        private int appExpiredStatus;
        /**
         * Held as text and set on its own. Nothing here keeps it in step with the size of
         * otherApps.
         */
        private String otherAppsCount;
        private int todayDownloadCount;
        private String appKey;
        private String appAutoSync;
        private String appShowPgyerCopyright;
        private String appDownloadPay;
        private String appDownloadDescription;
        private String appGameLicenseStatus;
        private String appLang;
        private String appIsTestFlight;
        private String appIsInstallDate;
        private String appInstallStartDate;
        private String appInstallEndDate;
        private String appInstallQuestion;
        private String appInstallAnswer;
        private String appFeedbackStatus;
        private int isMerged;
        /**
         * Typed as Object, so it can hold any value. Callers must check its type with instanceof
         * before casting, or risk ClassCastException.
         */
        private Object mergeAppInfo;
        private int canPayDownload;
        /**
         * Wildcard list: elements can be read only as Object, and nothing but null can be added
         * through this reference.
         */
        private List<?> otherApps;

        public String getBuildKey() {
            return buildKey;
        }

        /**
         * Stores the argument unchanged, with no trimming and no check for null or empty text.
         */
        public void setBuildKey(String buildKey) {
            this.buildKey = buildKey;
        }

        public String getBuildType() {
            return buildType;
        }

        public void setBuildType(String buildType) {
            this.buildType = buildType;
        }

        public String getBuildIsFirst() {
            return buildIsFirst;
        }

        public void setBuildIsFirst(String buildIsFirst) {
            this.buildIsFirst = buildIsFirst;
        }

        public String getBuildIsLastest() {
            return buildIsLastest;
        }

        public void setBuildIsLastest(String buildIsLastest) {
            this.buildIsLastest = buildIsLastest;
        }

        public String getBuildFileSize() {
            return buildFileSize;
        }

        public void setBuildFileSize(String buildFileSize) {
            this.buildFileSize = buildFileSize;
        }

        public String getBuildName() {
            return buildName;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public String getBuildPassword() {
            return buildPassword;
        }

        public void setBuildPassword(String buildPassword) {
            this.buildPassword = buildPassword;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        public String getBuildVersionNo() {
            return buildVersionNo;
        }

        public void setBuildVersionNo(String buildVersionNo) {
            this.buildVersionNo = buildVersionNo;
        }

        /**
         * The getter and setter names follow the field name exactly, so JavaBeans introspection
         * reports the property as buildQrcodeShowAppIcon.
         */
        public String getBuildQrcodeShowAppIcon() {
            return buildQrcodeShowAppIcon;
        }

        public void setBuildQrcodeShowAppIcon(String buildQrcodeShowAppIcon) {
            this.buildQrcodeShowAppIcon = buildQrcodeShowAppIcon;
        }

        public String getBuildVersionType() {
            return buildVersionType;
        }

        public void setBuildVersionType(String buildVersionType) {
            this.buildVersionType = buildVersionType;
        }

        public String getBuildBuildVersion() {
            return buildBuildVersion;
        }

        public void setBuildBuildVersion(String buildBuildVersion) {
            this.buildBuildVersion = buildBuildVersion;
        }

        public String getBuildIdentifier() {
            return buildIdentifier;
        }

        public void setBuildIdentifier(String buildIdentifier) {
            this.buildIdentifier = buildIdentifier;
        }

        public String getBuildIcon() {
            return buildIcon;
        }

        public void setBuildIcon(String buildIcon) {
            this.buildIcon = buildIcon;
        }

        public String getBuildDescription() {
            return buildDescription;
        }

        public void setBuildDescription(String buildDescription) {
            this.buildDescription = buildDescription;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public void setBuildUpdateDescription(String buildUpdateDescription) {
            this.buildUpdateDescription = buildUpdateDescription;
        }

        public String getBuildScreenshots() {
            return buildScreenshots;
        }

        public void setBuildScreenshots(String buildScreenshots) {
            this.buildScreenshots = buildScreenshots;
        }

        public String getBuildShortcutUrl() {
            return buildShortcutUrl;
        }

        public void setBuildShortcutUrl(String buildShortcutUrl) {
            this.buildShortcutUrl = buildShortcutUrl;
        }

        public String getBuildSignatureType() {
            return buildSignatureType;
        }

        public void setBuildSignatureType(String buildSignatureType) {
            this.buildSignatureType = buildSignatureType;
        }

        public String getBuildIsAcceptFeedback() {
            return buildIsAcceptFeedback;
        }

        public void setBuildIsAcceptFeedback(String buildIsAcceptFeedback) {
            this.buildIsAcceptFeedback = buildIsAcceptFeedback;
        }

        public String getBuildIsUploadCrashlog() {
            return buildIsUploadCrashlog;
        }

        public void setBuildIsUploadCrashlog(String buildIsUploadCrashlog) {
            this.buildIsUploadCrashlog = buildIsUploadCrashlog;
        }

        public String getBuildIsOriginalBuildInHouse() {
            return buildIsOriginalBuildInHouse;
        }

        public void setBuildIsOriginalBuildInHouse(String buildIsOriginalBuildInHouse) {
            this.buildIsOriginalBuildInHouse = buildIsOriginalBuildInHouse;
        }

        public String getBuildAdhocUuids() {
            return buildAdhocUuids;
        }

        public void setBuildAdhocUuids(String buildAdhocUuids) {
            this.buildAdhocUuids = buildAdhocUuids;
        }

        public String getBuildTemplate() {
            return buildTemplate;
        }

        public void setBuildTemplate(String buildTemplate) {
            this.buildTemplate = buildTemplate;
        }

        public String getBuildInstallType() {
            return buildInstallType;
        }

        public void setBuildInstallType(String buildInstallType) {
            this.buildInstallType = buildInstallType;
        }

        public String getBuildManuallyBlocked() {
            return buildManuallyBlocked;
        }

        public void setBuildManuallyBlocked(String buildManuallyBlocked) {
            this.buildManuallyBlocked = buildManuallyBlocked;
        }

        public String getBuildIsPlaceholder() {
            return buildIsPlaceholder;
        }

        public void setBuildIsPlaceholder(String buildIsPlaceholder) {
            this.buildIsPlaceholder = buildIsPlaceholder;
        }

        public String getBuildCreated() {
            return buildCreated;
        }

        public void setBuildCreated(String buildCreated) {
            this.buildCreated = buildCreated;
        }

        public String getBuildUpdated() {
            return buildUpdated;
        }

        public void setBuildUpdated(String buildUpdated) {
            this.buildUpdated = buildUpdated;
        }

        /**
         * Under JavaBeans decapitalization the suffix BuildQRCodeURL becomes buildQRCodeURL,
         * because only its first character is upper case. The property name therefore matches the
         * field.
         */
        public String getBuildQRCodeURL() {
            return buildQRCodeURL;
        }

        public void setBuildQRCodeURL(String buildQRCodeURL) {
            this.buildQRCodeURL = buildQRCodeURL;
        }

        /**
         * An int getter with the get prefix, so the bean property is named isOwner, which matches
         * the field name.
         */
        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public String getBuildFollowed() {
            return buildFollowed;
        }

        public void setBuildFollowed(String buildFollowed) {
            this.buildFollowed = buildFollowed;
        }

        public String getAppExpiredDate() {
            return appExpiredDate;
        }

        public void setAppExpiredDate(String appExpiredDate) {
            this.appExpiredDate = appExpiredDate;
        }

        /**
         * A boolean getter uses the is prefix. Here the suffix is IsImmediatelyExpired, so
         * JavaBeans introspection names the property isImmediatelyExpired, which pairs it with
         * setIsImmediatelyExpired.
         */
        public boolean isIsImmediatelyExpired() {
            return isImmediatelyExpired;
        }

        public void setIsImmediatelyExpired(boolean isImmediatelyExpired) {
            this.isImmediatelyExpired = isImmediatelyExpired;
        }

        public int getAppExpiredStatus() {
            return appExpiredStatus;
        }

        public void setAppExpiredStatus(int appExpiredStatus) {
            this.appExpiredStatus = appExpiredStatus;
        }

        public String getOtherAppsCount() {
            return otherAppsCount;
        }

        public void setOtherAppsCount(String otherAppsCount) {
            this.otherAppsCount = otherAppsCount;
        }

        /**
         * Returns the primitive count. A value of 0 may mean either that no count was set or that
         * the count was zero.
         */
        public int getTodayDownloadCount() {
            return todayDownloadCount;
        }

        public void setTodayDownloadCount(int todayDownloadCount) {
            this.todayDownloadCount = todayDownloadCount;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppAutoSync() {
            return appAutoSync;
        }

        public void setAppAutoSync(String appAutoSync) {
            this.appAutoSync = appAutoSync;
        }

        public String getAppShowPgyerCopyright() {
            return appShowPgyerCopyright;
        }

        public void setAppShowPgyerCopyright(String appShowPgyerCopyright) {
            this.appShowPgyerCopyright = appShowPgyerCopyright;
        }

        public String getAppDownloadPay() {
            return appDownloadPay;
        }

        public void setAppDownloadPay(String appDownloadPay) {
            this.appDownloadPay = appDownloadPay;
        }

        public String getAppDownloadDescription() {
            return appDownloadDescription;
        }

        public void setAppDownloadDescription(String appDownloadDescription) {
            this.appDownloadDescription = appDownloadDescription;
        }

        public String getAppGameLicenseStatus() {
            return appGameLicenseStatus;
        }

        public void setAppGameLicenseStatus(String appGameLicenseStatus) {
            this.appGameLicenseStatus = appGameLicenseStatus;
        }

        public String getAppLang() {
            return appLang;
        }

        public void setAppLang(String appLang) {
            this.appLang = appLang;
        }

        public String getAppIsTestFlight() {
            return appIsTestFlight;
        }

        public void setAppIsTestFlight(String appIsTestFlight) {
            this.appIsTestFlight = appIsTestFlight;
        }

        public String getAppIsInstallDate() {
            return appIsInstallDate;
        }

        public void setAppIsInstallDate(String appIsInstallDate) {
            this.appIsInstallDate = appIsInstallDate;
        }

        public String getAppInstallStartDate() {
            return appInstallStartDate;
        }

        public void setAppInstallStartDate(String appInstallStartDate) {
            this.appInstallStartDate = appInstallStartDate;
        }

        public String getAppInstallEndDate() {
            return appInstallEndDate;
        }

        public void setAppInstallEndDate(String appInstallEndDate) {
            this.appInstallEndDate = appInstallEndDate;
        }

        public String getAppInstallQuestion() {
            return appInstallQuestion;
        }

        public void setAppInstallQuestion(String appInstallQuestion) {
            this.appInstallQuestion = appInstallQuestion;
        }

        public String getAppInstallAnswer() {
            return appInstallAnswer;
        }

        public void setAppInstallAnswer(String appInstallAnswer) {
            this.appInstallAnswer = appInstallAnswer;
        }

        public String getAppFeedbackStatus() {
            return appFeedbackStatus;
        }

        public void setAppFeedbackStatus(String appFeedbackStatus) {
            this.appFeedbackStatus = appFeedbackStatus;
        }

        public int getIsMerged() {
            return isMerged;
        }

        public void setIsMerged(int isMerged) {
            this.isMerged = isMerged;
        }

        /**
         * Returns the stored object itself, with no copy or cast. The caller decides how to
         * interpret it.
         */
        public Object getMergeAppInfo() {
            return mergeAppInfo;
        }

        /**
         * Any object, or null, is accepted. toString later prints it through its own toString.
         */
        public void setMergeAppInfo(Object mergeAppInfo) {
            this.mergeAppInfo = mergeAppInfo;
        }

        public int getCanPayDownload() {
            return canPayDownload;
        }

        public void setCanPayDownload(int canPayDownload) {
            this.canPayDownload = canPayDownload;
        }

        /**
         * Returns the same list instance that was stored. Changes made through it, where the list
         * allows them, show in this bean and in toString.
         */
        public List<?> getOtherApps() {
            return otherApps;
        }

        /**
         * Keeps the caller's list reference without copying. Later changes the caller makes to
         * that list therefore show through getOtherApps.
         */
        public void setOtherApps(List<?> otherApps) {
            this.otherApps = otherApps;
        }

        /**
         * Prints the fields in declaration order. A field added to the class is not printed until
         * it is also added to this concatenation.
         */
        @Override
        public String toString() {
            // String fields are wrapped in single quotes; ints, the boolean, mergeAppInfo and
            // otherApps are not. For example, with only buildKey set to k1 the output starts
            // DataBean{buildKey='k1', buildType='null' and shows isOwner=0 and otherApps=null
            // further on.
            return "DataBean{" +
                    "buildKey='" + buildKey + '\'' +
                    ", buildType='" + buildType + '\'' +
                    ", buildIsFirst='" + buildIsFirst + '\'' +
                    ", buildIsLastest='" + buildIsLastest + '\'' +
                    ", buildFileSize='" + buildFileSize + '\'' +
                    ", buildName='" + buildName + '\'' +
                    ", buildPassword='" + buildPassword + '\'' +
                    ", buildVersion='" + buildVersion + '\'' +
                    ", buildVersionNo='" + buildVersionNo + '\'' +
                    ", buildQrcodeShowAppIcon='" + buildQrcodeShowAppIcon + '\'' +
                    ", buildVersionType='" + buildVersionType + '\'' +
                    ", buildBuildVersion='" + buildBuildVersion + '\'' +
                    ", buildIdentifier='" + buildIdentifier + '\'' +
                    ", buildIcon='" + buildIcon + '\'' +
                    ", buildDescription='" + buildDescription + '\'' +
                    ", buildUpdateDescription='" + buildUpdateDescription + '\'' +
                    ", buildScreenshots='" + buildScreenshots + '\'' +
                    ", buildShortcutUrl='" + buildShortcutUrl + '\'' +
                    ", buildSignatureType='" + buildSignatureType + '\'' +
                    ", buildIsAcceptFeedback='" + buildIsAcceptFeedback + '\'' +
                    ", buildIsUploadCrashlog='" + buildIsUploadCrashlog + '\'' +
                    ", buildIsOriginalBuildInHouse='" + buildIsOriginalBuildInHouse + '\'' +
                    ", buildAdhocUuids='" + buildAdhocUuids + '\'' +
                    ", buildTemplate='" + buildTemplate + '\'' +
                    ", buildInstallType='" + buildInstallType + '\'' +
                    ", buildManuallyBlocked='" + buildManuallyBlocked + '\'' +
                    ", buildIsPlaceholder='" + buildIsPlaceholder + '\'' +
                    ", buildCreated='" + buildCreated + '\'' +
                    ", buildUpdated='" + buildUpdated + '\'' +
                    ", buildQRCodeURL='" + buildQRCodeURL + '\'' +
                    ", isOwner=" + isOwner +
                    ", isJoin=" + isJoin +
                    ", buildFollowed='" + buildFollowed + '\'' +
                    ", appExpiredDate='" + appExpiredDate + '\'' +
                    ", isImmediatelyExpired=" + isImmediatelyExpired +
                    ", appExpiredStatus=" + appExpiredStatus +
                    ", otherAppsCount='" + otherAppsCount + '\'' +
                    ", todayDownloadCount=" + todayDownloadCount +
                    ", appKey='" + appKey + '\'' +
                    ", appAutoSync='" + appAutoSync + '\'' +
                    ", appShowPgyerCopyright='" + appShowPgyerCopyright + '\'' +
                    ", appDownloadPay='" + appDownloadPay + '\'' +
                    ", appDownloadDescription='" + appDownloadDescription + '\'' +
                    ", appGameLicenseStatus='" + appGameLicenseStatus + '\'' +
                    ", appLang='" + appLang + '\'' +
                    ", appIsTestFlight='" + appIsTestFlight + '\'' +
                    ", appIsInstallDate='" + appIsInstallDate + '\'' +
                    ", appInstallStartDate='" + appInstallStartDate + '\'' +
                    ", appInstallEndDate='" + appInstallEndDate + '\'' +
                    ", appInstallQuestion='" + appInstallQuestion + '\'' +
                    ", appInstallAnswer='" + appInstallAnswer + '\'' +
                    ", appFeedbackStatus='" + appFeedbackStatus + '\'' +
                    ", isMerged=" + isMerged +
                    ", mergeAppInfo=" + mergeAppInfo +
                    ", canPayDownload=" + canPayDownload +
                    ", otherApps=" + otherApps +
                    '}';
        }
    }
}
