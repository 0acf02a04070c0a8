/*
 * Stands in for org.ksoap2.serialization.PropertyInfo of ksoap2-android, which no registry serves.
 * A small replacement written from this app's caller (service/SoapRequester): one named value of
 * a request.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Written as the element's text (String.valueOf); null is written as an empty element.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Kept only; every value is written as text.
     */
    public void setType(Object type) {
        this.type = type;
    }
}
