package app.codesync;

import java.util.List;

/**
 * Holds the uploader that sends collected status codes; until one is set the sync is skipped.
 */
public final class CodeSyncManager {
    private static final CodeSyncManager INSTANCE = new CodeSyncManager();

    public Uploader uploader;

    public interface Uploader {
        void upload(List<String> codes, int kind);
    }

    public static CodeSyncManager getInstance() {
        return INSTANCE;
    }
}
