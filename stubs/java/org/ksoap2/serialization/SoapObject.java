/*
 * Stands in for org.ksoap2.serialization.SoapObject of ksoap2-android, which no registry serves.
 * A small replacement written from this app's caller (service/SoapRequester): the method element
 * of a request and the properties it holds, in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }
}
