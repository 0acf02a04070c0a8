/*
 * Holds one reason entry: an id, the reason text, a display sequence and a required flag, all as
 * strings. It implements Serializable so instances can be written with Java serialization, for
 * example into an Intent extra. DispSequence must be parsed before numeric sorting, and IsRequired
 * is text rather than a boolean.
 */
package com.cyrovex.maahimember.model;

import java.io.Serializable;

public class ReasionResponce implements Serializable {

    private String ReasonID;
    private String Reason;
    private String DispSequence;
    private String IsRequired;

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getDispSequence() {
        return DispSequence;
    }

    public void setDispSequence(String dispSequence) {
        DispSequence = dispSequence;
    }

    public String getIsRequired() {
        return IsRequired;
    }

    public void setIsRequired(String isRequired) {
        IsRequired = isRequired;
    }
}
