/*
 * Generic response wrapper that pairs a numeric code and a message with a payload of type T, which
 * the caller chooses.
 */
package com.telsaren.wmyb.entity;

/**
 * @Classname BaseEntity
 * @Description 基类 添加了泛型 默认有retCode retMsg retEntity
 * 统一处理服务器返回的数据
 *
 */
public class BaseEntity<T> {

    public int code;
    public String msg;
    public T retEntity;

    /**
     * The RetCode and RetMsg accessors read and write the fields code and msg.
     */
    public int getRetCode() {
        return code;
    }

    public void setRetCode(int retCode) {
        this.code = retCode;
    }

    public String getRetMsg() {
        return msg;
    }

    public void setRetMsg(String retMsg) {
        this.msg = retMsg;
    }

    public T getRetEntity() {
        return retEntity;
    }

    public void setRetEntity(T retEntity) {
        this.retEntity = retEntity;
    }
}
