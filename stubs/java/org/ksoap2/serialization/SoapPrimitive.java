/*
 * Stands in for org.ksoap2.serialization.SoapPrimitive of ksoap2-android, which no registry
 * serves. A small replacement written from this app's caller (service/SoapRequester): a text
 * result of a call, whose toString is the text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    final String namespace;
    final String name;
    final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
