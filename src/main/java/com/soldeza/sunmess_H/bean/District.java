/*
 * Serializable pair of a district name and a domain name, set in the constructor and changeable
 * afterwards through setters.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

/**
 * @func 保存区县的实体类
 *
 */

public class District implements Serializable {
    private String districtName;
    private String domainName;
    /**
     * The only constructor, so both values are supplied on creation. Java serialization does not
     * need a no-argument constructor here, because the superclass is Object.
     */
    public District(String districtName, String domainName) {
        this.districtName = districtName;
        this.domainName = domainName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
