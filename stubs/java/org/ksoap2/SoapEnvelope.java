/*
 * Stands in for org.ksoap2.SoapEnvelope of ksoap2-android, which no registry serves. A small
 * replacement written from this app's caller (service/SoapRequester): only the version constant.
 */
package org.ksoap2;

public class SoapEnvelope {

    /**
     * SOAP 1.1, the only version this replacement writes.
     */
    public static final int VER11 = 110;

    /**
     * Namespace of the SOAP 1.1 Envelope, Body and Fault elements.
     */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
