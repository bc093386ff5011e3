package org.eltavik.graap.wsag.api.logging;

import java.text.MessageFormat;

public class LogMessage {

   /**
    * Formats a message in MessageFormat's pattern style, e.g. "agreement ''{0}''".
    */
   public static String getMessage(String pattern, Object[] arguments) {
      return MessageFormat.format(pattern, arguments);
   }
}
