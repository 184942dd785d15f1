/*
 * Builds the select query for the domain property bean definition so the kduck query framework can
 * run it through the QueryCreator interface. The entity definition is fetched from the depository
 * under DomainPropertyService.CODE_DOMAIN_PROPERTY, and the condition values are read from
 * paramMap by name.
 */
package com.calrenor.dynamicform.property.query;

import com.calrenor.dynamicform.property.service.DomainProperty;
import com.calrenor.dynamicform.property.service.DomainPropertyService;
import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class DomainPropertyQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef entityDef = depository.getEntityDef(DomainPropertyService.CODE_DOMAIN_PROPERTY);

        SelectBuilder builder = new SelectBuilder(entityDef, paramMap);

        // DOMAIN_CODE is compared for equality with the paramMap entry "domainCode", and
        // PROPERTY_ID is matched with IN against the "propertyIds" entry.
        builder.where()
                .and("DOMAIN_CODE", ConditionBuilder.ConditionType.EQUALS, DomainProperty.DOMAIN_CODE)
                .and("PROPERTY_ID", ConditionBuilder.ConditionType.IN, "propertyIds")
        ;

        return builder.build();
    }

}
