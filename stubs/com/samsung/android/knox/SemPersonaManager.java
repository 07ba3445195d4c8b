package com.samsung.android.knox;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Samsung platform's Knox persona manager (a device API): secureFolderIds holds
 * the user ids of the device's Secure Folders.
 */
public class SemPersonaManager {
    public static final Set<Integer> secureFolderIds = new HashSet<>();

    public static boolean isSecureFolderId(int userId) {
        return secureFolderIds.contains(userId);
    }
}
