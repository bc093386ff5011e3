package org.eltavik.graap.wsag.server.persistence;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Holds the one EntityManagerFactory of the agreement store (META-INF/persistence.xml).
 */
public class EmfRegistry {

   private static EntityManagerFactory factory;

   /**
    * A new EntityManager on each call; the caller closes it.
    */
   public static synchronized EntityManager getEntityManager() {
      if (factory == null) {
         factory = Persistence.createEntityManagerFactory("wsag-agreements");
      }
      return factory.createEntityManager();
   }
}
