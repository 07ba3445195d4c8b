/*
 * Describes one saved account as a list row, with its app name, user name, icon bytes, host URL
 * and whether it belongs to the host app. Equality and hashing depend only on the row type and the
 * three strings.
 */
package com.samsung.android.samsungpassautofill.model;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SpassAccountItem extends ListItem {
    public final byte[] iconData;
    public final String appName;
    public final String hostUrl; 
    public final String userName;
    public final int accountId; 
    public final int type;
    public final boolean isHostAppAccount; 

    /**
     * accountId is also passed to the parent as the id, so both hold the same number; appName must
     * not be null.
     */
    public SpassAccountItem(int type, int accountId, String appName, String userName, byte[] iconData, boolean isHostAppAccount, String hostUrl) {
        super(accountId);
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.type = type;
        this.accountId = accountId;
        this.appName = appName;
        this.userName = userName;
        this.iconData = iconData;
        this.isHostAppAccount = isHostAppAccount;
        this.hostUrl = hostUrl;
    }

    // Copies the item with its type set to 2.
    public static SpassAccountItem copyWithTypeTwo(SpassAccountItem item) {
        int accountId = item.accountId;
        String userName = item.userName;
        byte[] iconData = item.iconData;
        boolean isHostAppAccount = item.isHostAppAccount;
        String appName = item.appName;
        // hostUrl must be non-null here even though the constructor accepts null, so copying an
        // item that has no host URL fails.
        Intrinsics.checkNotNullParameter(appName, "appName");
        String hostUrl = item.hostUrl;
        Intrinsics.checkNotNullParameter(hostUrl, "hostUrl");
        return new SpassAccountItem(2, accountId, appName, userName, iconData, isHostAppAccount, hostUrl);
    }

    @Override
    public final int getId() {
        return this.accountId;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires exactly this class, then compares type, appName, userName and hostUrl.
        // accountId, iconData and isHostAppAccount are not compared, so two accounts with
        // different ids can be equal.
        boolean areEqual = Intrinsics.areEqual(SpassAccountItem.class, obj != null ? obj.getClass() : null);
        if (!areEqual) {
            return false;
        }
        if (this != obj) {
            if (!(obj instanceof SpassAccountItem)) {
                return false;
            }
            SpassAccountItem spassAccountItem = (SpassAccountItem) obj;
            if (!(this.type == spassAccountItem.type && Intrinsics.areEqual(this.appName, spassAccountItem.appName) && 
            		Intrinsics.areEqual(this.userName, spassAccountItem.userName) && 
            		Intrinsics.areEqual(this.hostUrl, spassAccountItem.hostUrl))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers type, appName, userName and hostUrl, the same fields as equals.
        return Objects.hash(new Object[]{Integer.valueOf(this.type), this.appName, this.userName, this.hostUrl});
    }

    @Override
    public final String toString() {
        // The icon bytes are left out of the text.
        return "SpassAccountItem(type=" + this.type + ", id=" + this.accountId + " appName=" + this.appName + ", userName=" + this.userName + ", isHostAppAccount=" + this.isHostAppAccount + ", hostUrl=" + this.hostUrl + ")";
    }
}
