package app.bootstrap;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Each Launcher hands ObjectMapper its own new JsonFactory.
 */
public final class Launcher extends ObjectMapper {
   public Launcher() {
      super(new JsonFactory());
   }
}
