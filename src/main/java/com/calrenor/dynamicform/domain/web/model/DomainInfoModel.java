/*
 * Holds one domain as a plain data object: its code, name and description, plus the code and name
 * of the group it belongs to, each with a getter and setter.
 */
package com.calrenor.dynamicform.domain.web.model;

/**
 * One business domain as DomainController lists it.
 */
public class DomainInfoModel {

    private String domainCode;

    private String domainName;

    private String desc;

    /**
     * The domain list filters on this value when a groupCode parameter is given; the default
     * domain answers with DEFAULT here.
     */
    private String groupCode;

    private String groupName;

    public String getDomainCode() {
        return domainCode;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
