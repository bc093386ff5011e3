package org.eltavik.graap.wsag.api;

import org.apache.xmlbeans.XmlObject;
import org.eltavik.graap.wsag.api.types.AbstractAgreementType;
import org.eltavik.schemas.graap.wsAgreement.AgreementStateType;

/**
 * An agreement as the agreement factory hands it to the persistence layer.
 */
public interface Agreement {

   String getAgreementId();

   /**
    * The agreement's context, stored as the container's "agreement_context" entry.
    */
   XmlObject getContext();

   AgreementStateType getState();

   AbstractAgreementType getAgreementInstance();
}
