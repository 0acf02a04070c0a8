/*
 * Stands in for org.ksoap2.transport.HttpTransportSE of ksoap2-android, which no registry serves.
 * A small replacement written from this app's caller (service/SoapRequester): it posts the
 * envelope over java.net.HttpURLConnection (so through whatever URL handler and proxy the runtime
 * has) and hands the answer back to the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {

    /**
     * Connect and read timeout, as ksoap2's default.
     */
    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * POSTs the envelope with SOAPAction "soapAction" (quoted). An HTTP status of 400 or more, or
     * a SOAP Fault in the answer, throws an IOException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, SAXException, ParserConfigurationException {
        byte[] request = envelope.write().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            InputStream in = connection.getInputStream();
            try {
                envelope.parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
