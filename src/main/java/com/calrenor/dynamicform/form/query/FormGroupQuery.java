/*
 * Builds the select that lists the property groups of one form. It looks up the group entity
 * definition by FormGroupService.CODE_FORM_GROUP, filters FORM_ID by the formId parameter, and
 * sorts groups by ORDER_NUM ascending.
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

/**
 * 获取表单分组列表查询
 */
@Component
public class FormGroupQuery implements QueryCreator
{
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef entityDef = depository.getEntityDef(FormGroupService.CODE_FORM_GROUP);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        // Sorting is by ORDER_NUM alone, so groups with equal order numbers come back in no
        // defined relative order.
        selectBuilder.where().and("FORM_ID",ConditionBuilder.ConditionType.EQUALS,"formId").orderBy().asc("ORDER_NUM");
        return selectBuilder.build();
    }


}
