/*
 * Serializable pair of a request id and an image string, both empty by default.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class ImageUpload implements Serializable {
    public String requestId = "";
    public String image = "";
}
