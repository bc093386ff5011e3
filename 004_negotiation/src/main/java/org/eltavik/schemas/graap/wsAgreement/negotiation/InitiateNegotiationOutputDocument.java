/*
 * Binds an XML document whose root is the InitiateNegotiationOutput element to
 * InitiateNegotiationOutputType through XMLBeans. The static type handle is resolved once, from a
 * named type system found through this interface's class loader. Each Factory method passes that
 * handle to the context type loader, so creating, parsing and validating all target the same
 * schema type. Callers get an instance from Factory.newInstance or a parse overload, then read,
 * replace or create the root element through the three accessors.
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
 * An XML document.
 * This is a document type.
 */
public interface InitiateNegotiationOutputDocument extends XmlObject {
    /**
     * Resolved when the interface is first initialized, using the class loader that loaded this
     * interface. The Factory methods instead use the context type loader, and every cast below
     * depends on that loader producing instances of this same interface.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(InitiateNegotiationOutputDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1E82E5FFD6D93F7E928DD54BBB6CABD9").resolveHandle("initiatenegotiationoutputfe67doctype");

    /**
     * Gets the "InitiateNegotiationOutput" element
     */
    InitiateNegotiationOutputType getInitiateNegotiationOutput();

    /**
     * Sets the "InitiateNegotiationOutput" element
     */
    void setInitiateNegotiationOutput(final InitiateNegotiationOutputType initiateNegotiationOutput);

    /**
     * Appends and returns a new empty "InitiateNegotiationOutput" element
     */
    InitiateNegotiationOutputType addNewInitiateNegotiationOutput();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public final static class Factory {
        /**
         * Builds an empty document of this type with default options. It holds no root element
         * until setInitiateNegotiationOutput or addNewInitiateNegotiationOutput supplies one.
         */
        public static InitiateNegotiationOutputDocument newInstance() {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        /**
         * Hands the options to the loader when the instance is created. Passing null gives the
         * same result as the no-argument overload, which passes null itself.
         */
        public static InitiateNegotiationOutputDocument newInstance(final XmlOptions options) {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        private Factory() {
        } // No instance of this class allowed

        /**
         * The String is the XML text itself, not a file name or path. Text that does not parse is
         * reported as XmlException.
         */
        public static InitiateNegotiationOutputDocument parse(final String xmlAsString) throws XmlException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final String xmlAsString,
                final XmlOptions options) throws XmlException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Reads and parses the file. IOException covers failures to read it, and XmlException
         * covers content that does not parse as this document type.
         */
        public static InitiateNegotiationOutputDocument parse(final File file) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final File file,
                final XmlOptions options) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        /**
         * Fetches the resource at the URL before parsing, so access or transfer failures surface
         * as IOException rather than XmlException.
         */
        public static InitiateNegotiationOutputDocument parse(final URL url) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(url, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final URL url,
                final XmlOptions options) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(url, type, options);
        }

        /**
         * A byte stream leaves character-encoding detection to the XML parser, which is the
         * difference from the Reader overload.
         */
        public static InitiateNegotiationOutputDocument parse(final InputStream inputStream) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(inputStream, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final InputStream inputStream,
                final XmlOptions options) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(inputStream, type, options);
        }

        /**
         * Parses characters that are already decoded, so the Reader's decoding, not the encoding
         * named in the XML prolog, decides how the bytes were turned into text.
         */
        public static InitiateNegotiationOutputDocument parse(final Reader reader) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(reader, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final Reader reader,
                final XmlOptions options) throws XmlException, IOException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(reader, type, options);
        }

        /**
         * Declares only XmlException, unlike the File, URL, InputStream and Reader forms, which
         * also declare IOException.
         */
        public static InitiateNegotiationOutputDocument parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final XMLStreamReader xmlStreamReader,
                final XmlOptions options) throws XmlException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
        }

        /**
         * Takes XML that is already held as a DOM tree, so it need not be serialized to text
         * before binding.
         */
        public static InitiateNegotiationOutputDocument parse(final Node domNode) throws XmlException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(domNode, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final Node domNode,
                final XmlOptions options) throws XmlException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(domNode, type, options);
        }

        /**
         * The XMLInputStream forms also declare XMLStreamException, for failures raised while
         * reading that event stream.
         */
        public static InitiateNegotiationOutputDocument parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
        }

        public static InitiateNegotiationOutputDocument parse(final XMLInputStream xmlInputStream,
                final XmlOptions options) throws XmlException, XMLStreamException {
            return (InitiateNegotiationOutputDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
        }

        /**
         * Returns a stream that checks the given stream's events against this document type as
         * they are read. No document object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, type, null);
        }

        /**
         * Same as the one-argument form, with the options passed to the validating stream. A null
         * argument matches the one-argument overload.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream,
                final XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, type, options);
        }
    }
}
