/*
 * Runs the persistence flow end to end. It creates two containers under different factory ids,
 * loads and lists them, terminates and saves the first, and deletes the second. It then
 * round-trips a negotiation output document and reads a data resource from a temporary web
 * application. Each step prints its result.
 */
package org.eltavik.graap.wsag.example;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.eltavik.graap.wsag.api.Agreement;
import org.eltavik.graap.wsag.api.types.AbstractAgreementType;
import org.eltavik.graap.wsag.server.persistence.impl.PersistentAgreementContainer;
import org.eltavik.graap.wsag.wsrf.bootstrap.BootstrapEnvironment;
import org.eltavik.schemas.graap.wsAgreement.AgreementStateDefinition;
import org.eltavik.schemas.graap.wsAgreement.AgreementStateType;
import org.eltavik.schemas.graap.wsAgreement.negotiation.InitiateNegotiationOutputDocument;

/**
 * Uses the library as a WS-Agreement server's agreement factory and web service do.
 */
public class Example {

   /** An agreement as the agreement factory hands it in; its properties hold its state. */
   static class ExampleAgreement extends AbstractAgreementType implements Agreement {
      /**
       * Parsed once in the constructor, so getContext returns the same object on each call.
       */
      private final XmlObject context;

      ExampleAgreement(String name) throws XmlException {
         context = XmlObject.Factory.parse("<ExampleContext xmlns=\"urn:example\">" + name + "</ExampleContext>");
         // The state lives in the properties XML, the same object the container receives through
         // getAgreementInstance.
         xmlObject.addNewAgreementState().setState(AgreementStateDefinition.OBSERVED);
      }

      public String getAgreementId() {
         return xmlObject.getAgreementId();
      }

      public XmlObject getContext() {
         return context;
      }

      public AgreementStateType getState() {
         // Returns the state object held in the properties XML.
         return xmlObject.getAgreementState();
      }

      public AbstractAgreementType getAgreementInstance() {
         return this;
      }
   }

   public static void main(String[] args) throws Exception {
      // Each createContainer generates an id and writes it into the agreement's properties.
      PersistentAgreementContainer first = PersistentAgreementContainer.createContainer(new ExampleAgreement("first"), "example-factory-1");
      PersistentAgreementContainer second = PersistentAgreementContainer.createContainer(new ExampleAgreement("second"), "example-factory-2");
      System.out.println("created agreements " + first.getAgreementId() + " and " + second.getAgreementId());

      PersistentAgreementContainer loaded = PersistentAgreementContainer.loadContainer(first.getAgreementId());
      System.out.println("loaded agreement " + first.getAgreementId() + ":\n" + loaded);
      System.out.println("its state: " + loaded.getState().getState());
      // Counts the containers stored under that factory id, not only the one created here.
      System.out.println("example-factory-1 holds " + PersistentAgreementContainer.listContainers("example-factory-1").length + " agreements");

      AgreementStateType terminated = AgreementStateType.Factory.newInstance();
      terminated.setState(AgreementStateDefinition.TERMINATED);
      // setState changes the loaded container; the reload on the next line shows what
      // saveContainer stored.
      loaded.setState(terminated);
      loaded.saveContainer();
      System.out.println("stored state after save: " + PersistentAgreementContainer.loadContainer(first.getAgreementId()).getState().getState());

      second.deleteContainer();
      // Loading a deleted agreement gives null, which prints as gone.
      boolean gone = PersistentAgreementContainer.loadContainer(second.getAgreementId()) == null;
      System.out.println("agreement " + second.getAgreementId() + " after delete: " + (gone ? "gone" : "still stored"));

      InitiateNegotiationOutputDocument output = InitiateNegotiationOutputDocument.Factory.newInstance();
      output.addNewInitiateNegotiationOutput();
      System.out.println("negotiation output parsed back: " + InitiateNegotiationOutputDocument.Factory.parse(output.xmlText()));

      Path webApp = Files.createTempDirectory("example-webapp");
      // Data resources resolve under WEB-INF/classes, so the file written there is read as
      // /engine.config.
      Path classes = Files.createDirectories(webApp.resolve("WEB-INF/classes"));
      Files.write(classes.resolve("engine.config"), "engine configuration of the example".getBytes(StandardCharsets.UTF_8));
      BootstrapEnvironment environment = new BootstrapEnvironment(webApp.toString(), "http://localhost:8080/wsag");
      // The leading slash is accepted, and try-with-resources closes the stream.
      try (InputStream stream = environment.getDataResourceStream("/engine.config")) {
         System.out.println("data resource /engine.config: " + new String(stream.readAllBytes(), StandardCharsets.UTF_8));
      }
   }
}
