/*
 * Builds the select that lists form properties, using the property entity definition looked up by
 * FormGroupService.CODE_FORM_PROPERTY. Properties can be filtered by group, form, a set of groups,
 * or property code, each condition reading its value from the named paramMap key. The ORDER_NUM
 * ascending sort is added unconditionally.
 */
package com.calrenor.dynamicform.form.query;

import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class FormPropertyQuery implements QueryCreator
{
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef entityDef = depository.getEntityDef(FormGroupService.CODE_FORM_PROPERTY);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        // GROUP_ID has both an equality and an IN condition, so if both groupId and groupIds are
        // applied, only their overlap matches. property_code likewise offers a substring match
        // (propertyCodeContains) and an exact match (propertyCode).
        selectBuilder.where().and("GROUP_ID",ConditionBuilder.ConditionType.EQUALS,"groupId")
                .and("FORM_ID",ConditionBuilder.ConditionType.EQUALS,"formId")
                .and("GROUP_ID",ConditionBuilder.ConditionType.IN,"groupIds")
                .and("property_code", ConditionBuilder.ConditionType.CONTAINS, "propertyCodeContains")
                .and("property_code", ConditionBuilder.ConditionType.EQUALS, "propertyCode").orderBy().asc("ORDER_NUM");
        return selectBuilder.build();
    }


}
