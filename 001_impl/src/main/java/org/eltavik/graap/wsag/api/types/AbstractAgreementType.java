package org.eltavik.graap.wsag.api.types;

import org.eltavik.schemas.graap.wsAgreement.AgreementPropertiesType;

/**
 * Base of the agreement types: holds the agreement's XML, its properties document.
 */
public abstract class AbstractAgreementType {

   protected AgreementPropertiesType xmlObject = AgreementPropertiesType.Factory.newInstance();

   public AgreementPropertiesType getXMLObject() {
      return xmlObject;
   }

   public void setAgreementId(String agreementId) {
      xmlObject.setAgreementId(agreementId);
   }
}
