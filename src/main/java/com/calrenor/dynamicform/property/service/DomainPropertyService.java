/*
 * Declares create, update, delete and lookup operations for domain properties;
 * CODE_DOMAIN_PROPERTY names the bean definition that DomainPropertyQuery looks up to build its
 * select.
 */
package com.calrenor.dynamicform.property.service;

import com.calrenor.kduck.service.Page;

import java.util.List;

public interface DomainPropertyService {

    /**
     * Code of Bean Definition 'df_domain_property'
     */
    String CODE_DOMAIN_PROPERTY = "df_domain_property";


    String addProperty(String domainCode, DomainProperty property);


    void updateProperty(String domainCode, DomainProperty property);


    void deleteProperty(String[] propertyIds);


    DomainProperty getProperty(String propertyId);


    List<DomainProperty> listProperty(String domainCode, Page page);


    /**
     * Fetches properties by a list of ids, unlike the paged per-domain listing above.
     */
    List<DomainProperty> listProperty(String[] propertyIds);
}
