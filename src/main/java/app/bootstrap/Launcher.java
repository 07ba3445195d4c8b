package app.bootstrap;

import app.encoding.ServiceHandler;
import app.json.ComponentBase;

/**
 * Each Launcher hands ComponentBase its own new ServiceHandler.
 */
public final class Launcher extends ComponentBase {
   public Launcher() {
      super(new ServiceHandler());
   }
}
