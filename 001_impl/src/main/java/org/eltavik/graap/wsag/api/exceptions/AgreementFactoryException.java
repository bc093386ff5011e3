/*
 * Checked exception with a message and optional cause; saving a deleted agreement container raises
 * it, as the container test expects.
 */
package org.eltavik.graap.wsag.api.exceptions;

public class AgreementFactoryException extends Exception {

   private static final long serialVersionUID = 1L;

   public AgreementFactoryException(String message) {
      super(message);
   }

   public AgreementFactoryException(String message, Throwable cause) {
      super(message, cause);
   }
}
