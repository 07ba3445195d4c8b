/*
 * Holds one update-check result as eight nullable strings. equals compares them field by field,
 * and hashCode mixes them in the same order, so two entries with the same texts are equal and hash
 * alike. UpdateCheckRequest fills every field from one appInfo element.
 */
package app.update;

public final class AppUpdateInfo {
    /**
     * All fields start null. Entries built by UpdateCheckRequest replace each one with element
     * text, which is "" when the tag is absent.
     */
    public String appId = null;
    public String contentSize = null;
    public String productId = null;
    public String productName = null;
    public String resultCode = null;
    public String resultMsg = null;
    public String versionCode = null;
    public String versionName = null;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUpdateInfo)) {
            return false;
        }
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal and null against non-null as unequal, so
        // two unfilled entries are equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.appId, appUpdateInfo.appId) && kotlin.jvm.internal.Intrinsics.areEqual(this.resultCode, appUpdateInfo.resultCode) && kotlin.jvm.internal.Intrinsics.areEqual(this.resultMsg, appUpdateInfo.resultMsg) && kotlin.jvm.internal.Intrinsics.areEqual(this.versionCode, appUpdateInfo.versionCode) && kotlin.jvm.internal.Intrinsics.areEqual(this.versionName, appUpdateInfo.versionName) && kotlin.jvm.internal.Intrinsics.areEqual(this.contentSize, appUpdateInfo.contentSize) && kotlin.jvm.internal.Intrinsics.areEqual(this.productId, appUpdateInfo.productId) && kotlin.jvm.internal.Intrinsics.areEqual(this.productName, appUpdateInfo.productName);
    }

    /**
     * Rolls the fields in order from appId to productName, multiplying the running total by 31
     * before adding each next field and counting null as 0; int overflow simply wraps. With only
     * productId = "a" (hash 97) the result is 97 * 31 = 3007, and with all fields null it is 0.
     */
    public final int hashCode() {
        String str = this.appId;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.resultCode;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.resultMsg;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.versionCode;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.versionName;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.contentSize;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.productId;
        int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.productName;
        if (str8 != null) {
            i = str8.hashCode();
        }
        return hashCode7 + i;
    }

    public final String toString() {
        String str = this.appId;
        String str2 = this.resultCode;
        String str3 = this.resultMsg;
        String str4 = this.versionCode;
        String str5 = this.versionName;
        String str6 = this.contentSize;
        String str7 = this.productId;
        String str8 = this.productName;
        // The printed label is StubData rather than the class name, so log searches must use that
        // prefix.
        return "StubData(appId=" + str + ", resultCode=" + str2 + ", resultMsg=" + str3 + ", versionCode=" + str4 + ", versionName=" + str5 + ", contentSize=" + str6 + ", productId=" + str7 + ", productName=" + str8 + ")";
    }
}
