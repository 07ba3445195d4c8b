package app.codesync.task;

import java.util.List;

import app.codesync.CodeSyncManager;

/** Hands the collected status codes to the uploader, off the calling thread. */
public final class CodeSyncTask implements Runnable {
    public final CodeSyncManager.Uploader uploader;
    public final List<String> codes;
    public final int kind;

    public CodeSyncTask(CodeSyncManager.Uploader uploader, List<String> codes, int kind) {
        this.uploader = uploader;
        this.codes = codes;
        this.kind = kind;
    }

    @Override
    public void run() {
        uploader.upload(codes, kind);
    }
}
