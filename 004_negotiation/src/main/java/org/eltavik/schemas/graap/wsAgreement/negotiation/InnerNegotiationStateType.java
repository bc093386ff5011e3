/*
 * Binds the schema type InnerNegotiationStateType through XMLBeans, exposing only its type handle
 * and a Factory, with no element accessors of its own. The handle comes from the same named type
 * system as the negotiation document types in this package. Each Factory method forwards to the
 * context type loader with that handle and optional XmlOptions, then casts the result back to this
 * interface. The interface is marked as a schema type rather than a document type, so an instance
 * stands for a value of that type, not for a whole document with its own named root element.
 */
package org.eltavik.schemas.graap.wsAgreement.negotiation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML schema type.
 * Java type: org.eltavik.schemas.graap.wsAgreement.negotiation.InnerNegotiationStateType
 */
public interface InnerNegotiationStateType extends XmlObject {
    /**
     * Resolved once when the interface initializes, through this interface's class loader. If the
     * handle cannot be found in that type system, no Factory call can work, because each one
     * passes this value to the loader.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(InnerNegotiationStateType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1E82E5FFD6D93F7E928DD54BBB6CABD9").resolveHandle("innernegotiationstatetype9d8etype");

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public final static class Factory {
        /**
         * Creates an empty value of this type with default options, equivalent to calling the
         * options overload with null.
         */
        public static InnerNegotiationStateType newInstance() {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        /**
         * Passes the given options to the loader when creating the value. A null argument behaves
         * like the no-argument overload.
         */
        public static InnerNegotiationStateType newInstance(final XmlOptions options) {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        private Factory() {
        } // No instance of this class allowed

        /**
         * Treats the argument as XML text to parse as this type, not as a location. Content that
         * cannot be parsed raises XmlException.
         */
        public static InnerNegotiationStateType parse(final String xmlAsString) throws XmlException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static InnerNegotiationStateType parse(final String xmlAsString,
                final XmlOptions options) throws XmlException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Reads the file, so IOException signals read failures, kept apart from XmlException for
         * parse and type failures.
         */
        public static InnerNegotiationStateType parse(final File file) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static InnerNegotiationStateType parse(final File file,
                final XmlOptions options) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        /**
         * Retrieves the URL's content first, so failures reaching or reading it surface as
         * IOException.
         */
        public static InnerNegotiationStateType parse(final URL url) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(url, type, null);
        }

        public static InnerNegotiationStateType parse(final URL url,
                final XmlOptions options) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(url, type, options);
        }

        /**
         * Reads raw bytes and lets the parser work out their character encoding.
         */
        public static InnerNegotiationStateType parse(final InputStream inputStream) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(inputStream, type, null);
        }

        public static InnerNegotiationStateType parse(final InputStream inputStream,
                final XmlOptions options) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(inputStream, type, options);
        }

        /**
         * Reads text the Reader has already decoded, so the Reader, not the document's declared
         * encoding, settles the characters.
         */
        public static InnerNegotiationStateType parse(final Reader reader) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(reader, type, null);
        }

        public static InnerNegotiationStateType parse(final Reader reader,
                final XmlOptions options) throws XmlException, IOException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(reader, type, options);
        }

        /**
         * Works from an existing StAX reader and declares only XmlException, with no IOException.
         */
        public static InnerNegotiationStateType parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
        }

        public static InnerNegotiationStateType parse(final XMLStreamReader xmlStreamReader,
                final XmlOptions options) throws XmlException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
        }

        /**
         * Binds XML that already exists as a DOM node, with no serialization step.
         */
        public static InnerNegotiationStateType parse(final Node domNode) throws XmlException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(domNode, type, null);
        }

        public static InnerNegotiationStateType parse(final Node domNode,
                final XmlOptions options) throws XmlException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(domNode, type, options);
        }

        /**
         * The XMLInputStream overloads add XMLStreamException for errors from that event stream.
         */
        public static InnerNegotiationStateType parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
        }

        public static InnerNegotiationStateType parse(final XMLInputStream xmlInputStream,
                final XmlOptions options) throws XmlException, XMLStreamException {
            return (InnerNegotiationStateType)
                    XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
        }

        /**
         * Wraps the stream so its events are validated against this type as they pass through. It
         * returns a stream, not a parsed value.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, type, null);
        }

        /**
         * Same as the one-argument form with options for the validator. A null argument matches
         * the one-argument overload.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream,
                final XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, type, options);
        }
    }
}
