/*
 * Plain serializable holder for one user certificate record with an id, a user id, a type and a
 * number. It has no parsing code, so instances are built through the four-argument constructor or
 * filled in with setters.
 */
package com.dortato.model.user;

import java.io.Serializable;

public class CertBean implements Serializable {

    private static final long serialVersionUID = -4598670583550932377L;

    /**
     * 构造方法
     */
    public CertBean() {
    }

    /**
     * 构造方法
     * 
     * @param moy_user_cert_id 证书id
     * @param moy_user_id 用户id
     * @param moy_user_cert_type 证书类型
     * @param moy_user_cert_num 证书编号
     */
    public CertBean(String moy_user_cert_id, String moy_user_id, String moy_user_cert_type, String moy_user_cert_num) {
        // Stores each argument as given, without checking it, so a null argument becomes a null
        // field.
        this.moy_user_cert_id = moy_user_cert_id;
        this.moy_user_id = moy_user_id;
        this.moy_user_cert_type = moy_user_cert_type;
        this.moy_user_cert_num = moy_user_cert_num;
    }

    /**
     * id
     */
    private String moy_user_cert_id;
    /**
     * These three fields and the id above have no initialiser, so an instance made with the
     * no-argument constructor starts with all four set to null.
     */
    private String moy_user_id;
    private String moy_user_cert_type;
    private String moy_user_cert_num;

    public String getMoy_user_cert_id() {
        return moy_user_cert_id;
    }

    public String getMoy_user_cert_num() {
        return moy_user_cert_num;
    }

    public String getMoy_user_cert_type() {
        return moy_user_cert_type;
    }

    public String getMoy_user_id() {
        return moy_user_id;
    }

    public void setMoy_user_cert_id(String moy_user_cert_id) {
        this.moy_user_cert_id = moy_user_cert_id;
    }

    public void setMoy_user_cert_num(String moy_user_cert_num) {
        this.moy_user_cert_num = moy_user_cert_num;
    }

    public void setMoy_user_cert_type(String moy_user_cert_type) {
        this.moy_user_cert_type = moy_user_cert_type;
    }

    public void setMoy_user_id(String moy_user_id) {
        this.moy_user_id = moy_user_id;
    }

}
