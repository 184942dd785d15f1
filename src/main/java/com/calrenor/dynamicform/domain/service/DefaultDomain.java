/*
 * Map-backed domain record whose one named field, the domain ID, is stored under the key
 * "domainId" and read back as a string through the ValueMap accessors.
 */
package com.calrenor.dynamicform.domain.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class DefaultDomain extends ValueMap
{
    /**
     * ID
     */
    public static final String DOMAIN_ID = "domainId";

    public DefaultDomain() { }

    /**
     * Wraps an existing map as a domain record, for example form data read back by the service.
     */
    public DefaultDomain(Map<String,Object> valueMap) {
        super(valueMap);
    }

    /**
     * 设置 ID
     * @param domainId
     */
    public void setDomainId(String domainId){
        super.setValue(DOMAIN_ID,domainId);
    }

    /**
     * 获取 ID
     * @return String
     */
    public String getDomainId(){
        return super.getValueAsString(DOMAIN_ID);
    }


}
