/*
 * Tests drive PersistentAgreementContainer through create, load, list, save and delete against the
 * store that EmfRegistry opens. TestAgreement supplies an agreement whose context and Observed
 * state are fixed, so every stored container holds known values. Each test creates its own
 * containers under this instance's factoryId, and some checks read the raw state column with
 * native SQL. This confirms what reached the table, not only what the container reports.
 */
package org.eltavik.graap.wsag.server.persistence.impl;

import javax.persistence.EntityManager;

import org.apache.xmlbeans.XmlObject;
import org.eltavik.graap.wsag.api.Agreement;
import org.eltavik.graap.wsag.api.exceptions.AgreementFactoryException;
import org.eltavik.graap.wsag.api.types.AbstractAgreementType;
import org.eltavik.graap.wsag.server.persistence.EmfRegistry;
import org.eltavik.graap.wsag.testutils.WsagTestCase;
import org.eltavik.graap.wsag4j.types.engine.PersistenceAgreementContextType;
import org.eltavik.schemas.graap.wsAgreement.AgreementStateDefinition;
import org.eltavik.schemas.graap.wsAgreement.AgreementStateType;

public class PersistentAgreementContainerTest extends WsagTestCase {

   /** The agreement that the agreement factory would hand in. */
   static class TestAgreement extends AbstractAgreementType implements Agreement {
      /**
       * Reads the id from the properties XML, where createContainer writes the id it generates.
       */
      public String getAgreementId() {
         return xmlObject.getAgreementId();
      }

      public XmlObject getContext() {
         // Parses a new context on each call; a parse failure is wrapped because the interface
         // method declares no checked exception.
         try {
            return XmlObject.Factory.parse("<Context xmlns=\"urn:test\">test context</Context>");
         } catch (Exception e) {
            throw new IllegalStateException(e);
         }
      }

      public AgreementStateType getState() {
         // Builds a new Observed state on each call, apart from the properties XML, so the stored
         // state is always Observed until a test changes and saves it.
         AgreementStateType state = AgreementStateType.Factory.newInstance();
         state.setState(AgreementStateDefinition.OBSERVED);
         return state;
      }

      public AbstractAgreementType getAgreementInstance() {
         // Returns itself, so the container receives this object's properties XML.
         return this;
      }
   }

   /**
    * The nanoTime suffix keeps this instance's containers apart from rows that other tests or runs
    * leave in the store, so per-factory counts stay exact.
    */
   private final String factoryId = "factory-" + System.nanoTime();

   public PersistentAgreementContainerTest(String testName) {
      super(testName);
   }

   private static String stateColumn(String agreementId) {
      // EmfRegistry hands out a new EntityManager per call, so it is closed in finally;
      // getSingleResult throws unless exactly one row matches the id.
      EntityManager em = EmfRegistry.getEntityManager();
      try {
         return (String) em.createNativeQuery(
               "SELECT state FROM PERSISTENT_AGREEMENT_CONTAINER WHERE agreement_id = ?1")
               .setParameter(1, agreementId).getSingleResult();
      } finally {
         em.close();
      }
   }

   public void testCreateContainerStoresGeneratedId() throws Exception {
      TestAgreement agreement = new TestAgreement();
      PersistentAgreementContainer container = PersistentAgreementContainer.createContainer(agreement, factoryId);

      String agreementId = container.getAgreementId();
      assertNotNull(agreementId);
      assertEquals(agreementId, agreement.getXMLObject().getAgreementId());
      // The column holds the state's text form, Observed for AgreementStateDefinition.OBSERVED.
      assertEquals("Observed", stateColumn(agreementId));

      PersistenceAgreementContextType stored = PersistentAgreementContainer.loadContainer(agreementId)
            .getPersistedAgreementContextType();
      assertEquals(agreementId, stored.getAgreementProperties().getAgreementId());
      assertEquals(AgreementStateDefinition.OBSERVED, stored.getAgreementProperties().getAgreementState().getState());
      // Entry 0 of the stored context is the agreement's context under the name agreement_context.
      assertEquals("agreement_context", stored.getEntryArray(0).getName());
      assertTrue(stored.getEntryArray(0).getValue().xmlText().contains("test context"));
   }

   public void testLoadContainerByIdAndFactory() throws Exception {
      String agreementId = PersistentAgreementContainer.createContainer(new TestAgreement(), factoryId).getAgreementId();

      PersistentAgreementContainer loaded = PersistentAgreementContainer.loadContainer(agreementId, factoryId);
      assertEquals(factoryId, loaded.getAgreementFactoryId());
      assertEquals(TestAgreement.class.getName(), loaded.getAgreementClassName());
      assertEquals(AgreementStateDefinition.OBSERVED, loaded.getState().getState());
      assertTrue(loaded.toString().contains(agreementId));

      // A known id paired with the wrong factory id yields null, as an unknown id does, rather
      // than an exception.
      assertNull(PersistentAgreementContainer.loadContainer(agreementId, factoryId + "-other"));
      assertNull(PersistentAgreementContainer.loadContainer("no-such-agreement"));
   }

   public void testListContainersByFactory() throws Exception {
      String first = PersistentAgreementContainer.createContainer(new TestAgreement(), factoryId).getAgreementId();
      String second = PersistentAgreementContainer.createContainer(new TestAgreement(), factoryId).getAgreementId();
      // This third container goes under another factory id, so the filtered list must leave it
      // out.
      PersistentAgreementContainer.createContainer(new TestAgreement(), factoryId + "-other");

      PersistentAgreementContainer[] listed = PersistentAgreementContainer.listContainers(factoryId);
      assertEquals(2, listed.length);
      for (PersistentAgreementContainer container : listed) {
         assertTrue(container.getAgreementId().equals(first) || container.getAgreementId().equals(second));
         assertEquals(AgreementStateDefinition.OBSERVED, container.getState().getState());
      }
      // Uses at least 3 rather than exactly 3 because the unfiltered list also holds rows left by
      // other tests.
      assertTrue(PersistentAgreementContainer.listContainers().length >= 3);
   }

   public void testSaveContainerStoresChanges() throws Exception {
      String agreementId = PersistentAgreementContainer.createContainer(new TestAgreement(), factoryId).getAgreementId();

      PersistentAgreementContainer loaded = PersistentAgreementContainer.loadContainer(agreementId);
      AgreementStateType terminated = AgreementStateType.Factory.newInstance();
      terminated.setState(AgreementStateDefinition.TERMINATED);
      loaded.setState(terminated);
      // The context is copied, changed and set back, so the change reaches the container only
      // through the setter.
      PersistenceAgreementContextType context = (PersistenceAgreementContextType) loaded.getPersistedAgreementContextType().copy();
      context.addNewEntry().setName("added_entry");
      loaded.setPersistedAgreementContextType(context);
      loaded.saveContainer();

      PersistentAgreementContainer reloaded = PersistentAgreementContainer.loadContainer(agreementId);
      assertEquals(AgreementStateDefinition.TERMINATED, reloaded.getState().getState());
      // Saving rewrites the raw state column as well as the stored XML.
      assertEquals("Terminated", stateColumn(agreementId));
      // Index 2 because the container stored two entries, the first being agreement_context,
      // before this one was appended.
      assertEquals("added_entry", reloaded.getPersistedAgreementContextType().getEntryArray(2).getName());
   }

   public void testDeleteContainer() throws Exception {
      PersistentAgreementContainer container = PersistentAgreementContainer.createContainer(new TestAgreement(), factoryId);

      container.deleteContainer();
      // After deletion, loading by id gives null.
      assertNull(PersistentAgreementContainer.loadContainer(container.getAgreementId()));
      try {
         container.saveContainer();
         fail("saving a deleted agreement did not throw");
      } catch (AgreementFactoryException expected) {
      }
      // A second delete must finish without throwing, since any exception fails the test.
      container.deleteContainer();
   }
}
