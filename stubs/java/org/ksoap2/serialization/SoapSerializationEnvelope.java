/*
 * Stands in for org.ksoap2.serialization.SoapSerializationEnvelope of ksoap2-android, which no
 * registry serves. A small replacement written from this app's caller (service/SoapRequester): it
 * writes the request as a SOAP 1.1 envelope and reads the value out of the answer's envelope.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * The request is always written the way .NET services expect it (the method element declares
     * its namespace as the default one, so the property elements are in it too).
     */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Element bodyIn;

    /**
     * Only SOAP 1.1 (VER11) is written, whatever the version.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first element inside the method's response element: a SoapPrimitive holding its text
     * when it has no child elements, else a SoapObject with its namespace and name. Null when the
     * response element is empty or no answer was read.
     */
    public Object getResponse() {
        if (bodyIn == null) {
            return null;
        }
        Element result = firstElement(bodyIn);
        if (result == null) {
            return null;
        }
        if (firstElement(result) != null) {
            return new SoapObject(result.getNamespaceURI(), result.getLocalName());
        }
        return new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
    }

    /**
     * The request as one SOAP 1.1 envelope, one element per property, a null value written as an
     * empty element.
     */
    public String write() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\">");
        xml.append("<soap:Body>");
        xml.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo property : bodyOut.properties) {
            xml.append('<').append(property.name).append('>');
            if (property.value != null) {
                xml.append(escape(String.valueOf(property.value)));
            }
            xml.append("</").append(property.name).append('>');
        }
        xml.append("</").append(bodyOut.name).append('>');
        xml.append("</soap:Body>");
        xml.append("</soap:Envelope>");
        return xml.toString();
    }

    /**
     * Reads the answer's envelope and keeps the element inside its Body. A Fault there throws an
     * IOException with the fault string.
     */
    public void parse(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element body = null;
        for (Node node = envelope.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ENV.equals(node.getNamespaceURI())
                    && "Body".equals(node.getLocalName())) {
                body = (Element) node;
            }
        }
        if (body == null) {
            throw new IOException("No SOAP Body in the response");
        }
        Element content = firstElement(body);
        if (content != null && ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName())) {
            String faultString = "";
            for (Node node = content.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && "faultstring".equals(node.getLocalName())) {
                    faultString = node.getTextContent();
                }
            }
            throw new IOException("SOAP fault: " + faultString);
        }
        bodyIn = content;
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&apos;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
