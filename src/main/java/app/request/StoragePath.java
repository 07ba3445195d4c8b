package app.request;

/**
 * The path of a request under its server root.
 */
public enum StoragePath {
    DATA_DELETE("/data/delete"),
    DEVICE_CONTROLLER_DIR("/device/policy"),
    DLS_DIR("/dls/log"),
    DLS_DIR_BAT("/dls/log/bat");

    public final String path;

    StoragePath(String path) {
        this.path = path;
    }
}
