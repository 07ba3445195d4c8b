/*
 * Server requests, each pairing a ServerRoot base URL with a StoragePath segment and a retry
 * count. buildPath joins the two by plain concatenation, so any separator must already be part of
 * those values.
 */
package app.request;

public enum ServerRequest {
   DATA_DELETE(ServerRoot.REGISTRATION, StoragePath.DATA_DELETE, 2),
   GET_POLICY(ServerRoot.POLICY, StoragePath.DEVICE_CONTROLLER_DIR, 1),
   SEND_LOG(ServerRoot.DLS, StoragePath.DLS_DIR, 2),
   SEND_BUFFERED_LOG(ServerRoot.DLS, StoragePath.DLS_DIR_BAT, 2);

   public final ServerRoot group;
   public final StoragePath storage;
   public final int retryCount;

   private ServerRequest(ServerRoot group, StoragePath storage, int retryCount) {
      this.group = group;
      this.storage = storage;
      this.retryCount = retryCount;
   }

   public final String buildPath() {
      return this.group.baseUrl + this.storage.path;
   }
}
