/*
 * Tests the XMLBeans negotiation types. A created InitiateNegotiationOutput document survives a
 * text round trip, and a document with another root element fails with XmlException. A type
 * factory parses an element into InnerNegotiationStateType.
 */
package org.eltavik.schemas.graap.wsAgreement.negotiation;

import org.apache.xmlbeans.XmlException;
import org.eltavik.graap.wsag.testutils.WsagTestCase;

public class NegotiationTypesTest extends WsagTestCase {

   public NegotiationTypesTest(String testName) {
      super(testName);
   }

   public void testInitiateNegotiationOutputRoundTrip() throws Exception {
      InitiateNegotiationOutputDocument document = InitiateNegotiationOutputDocument.Factory.newInstance();
      // Adds the root element; without it the text would hold no element to parse back.
      document.addNewInitiateNegotiationOutput();

      InitiateNegotiationOutputDocument parsed = InitiateNegotiationOutputDocument.Factory.parse(document.xmlText());

      assertNotNull(parsed.getInitiateNegotiationOutput());
   }

   public void testInitiateNegotiationOutputRejectsOtherRoot() {
      try {
         InitiateNegotiationOutputDocument.Factory.parse("<Other xmlns=\"urn:other\"/>");
         fail("a document with another root element was accepted");
      } catch (XmlException expected) {
      }
   }

   public void testInnerNegotiationStateTypeParse() throws Exception {
      // A type factory, unlike a document factory, takes the element's content as the type
      // whatever the element's name, so the bare State element parses.
      InnerNegotiationStateType state = InnerNegotiationStateType.Factory.parse("<State/>");

      assertEquals(InnerNegotiationStateType.type, state.schemaType());
   }
}
