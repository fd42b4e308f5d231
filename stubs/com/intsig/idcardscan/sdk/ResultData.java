// Stand-in for the Intsig ID-card scanner SDK (camera device): the fields read off one side of an
// ID card. The front has name, number and address; the back has issuing authority and validity
// ("yyyy.MM.dd-yyyy.MM.dd" or "...-长期").
package com.intsig.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {

    private final String name;
    private final String id;
    private final String address;
    private final String issueauthority;
    private final String validity;

    public ResultData(String name, String id, String address, String issueauthority, String validity) {
        this.name = name;
        this.id = id;
        this.address = address;
        this.issueauthority = issueauthority;
        this.validity = validity;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getIssueauthority() {
        return issueauthority;
    }

    public String getValidity() {
        return validity;
    }

    boolean isFront() {
        return name != null || id != null;
    }
}
