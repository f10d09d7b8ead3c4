/*
 * Three public String fields without accessors, read and written directly.
 */
package com.telsaren.wmyb.entity;

public class SaveClassificationReq {

    public String classificationName;
    public String classificationDetail;
    public String type;
}
