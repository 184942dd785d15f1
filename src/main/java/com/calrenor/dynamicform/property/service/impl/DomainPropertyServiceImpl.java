/*
 * Stores and reads domain properties through the generic operations inherited from DefaultService,
 * with every call keyed by the CODE_DOMAIN_PROPERTY entity code. Add and update first write the
 * given domain code onto the property, so that argument replaces any domainCode the bean already
 * carried. The two list methods build a DomainPropertyQuery from a one-entry parameter map: one
 * filters by domain code with an optional page, the other by an array of property IDs.
 */
package com.calrenor.dynamicform.property.service.impl;

import com.calrenor.dynamicform.property.query.DomainPropertyQuery;
import com.calrenor.dynamicform.property.service.DomainProperty;
import com.calrenor.dynamicform.property.service.DomainPropertyService;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DomainPropertyServiceImpl extends DefaultService implements DomainPropertyService {
    @Override
    public String addProperty(String domainCode, DomainProperty property) {
        // This mutates the caller's bean, so the caller sees the domain code that was stored.
        property.setDomainCode(domainCode);
        // The key object returned by add is converted to a String with toString before it goes
        // back to the controller.
        return super.add(CODE_DOMAIN_PROPERTY, property).toString();
    }

    @Override
    public void updateProperty(String domainCode, DomainProperty property) {
        property.setDomainCode(domainCode);
        super.update(CODE_DOMAIN_PROPERTY, property);
    }

    @Override
    public void deleteProperty(String[] ids) {
        super.delete(CODE_DOMAIN_PROPERTY, ids);
    }

    @Override
    public DomainProperty getProperty(String propertyId) {
        return super.getForBean(CODE_DOMAIN_PROPERTY, propertyId, DomainProperty::new);
    }

    @Override
    public List<DomainProperty> listProperty(String domainCode, Page page) {
        // The map key "domainCode" must match the parameter name that DomainPropertyQuery reads,
        // or the filter receives no value.
        QuerySupport query = super.getQuery(DomainPropertyQuery.class, ParamMap.create("domainCode", domainCode).toMap());
        // The page can be null; the list endpoint in the controller passes null here.
        return super.listForBean(query, page, DomainProperty::new);
    }

    @Override
    public List<DomainProperty> listProperty(String[] propertyIds) {
        QuerySupport query = super.getQuery(DomainPropertyQuery.class, ParamMap.create("propertyIds", propertyIds).toMap());
        return super.listForBean(query, DomainProperty::new);
    }
}
