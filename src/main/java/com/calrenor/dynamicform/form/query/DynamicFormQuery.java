/*
 * Builds the select used to list dynamic forms over the form entity definition looked up by
 * FormService.CODE_FORM. The builder receives the request's paramMap, and each AND condition names
 * the paramMap key that supplies its value. An isTemplate flag can add a further condition with no
 * parameter, which limits the result to forms without a fork code.
 */
package com.calrenor.dynamicform.form.query;

import com.calrenor.dynamicform.form.service.FormService;
import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 获取动态表单列表查询
 */
@Component
public class DynamicFormQuery implements QueryCreator
{
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef entityDef = depository.getEntityDef(FormService.CODE_FORM);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        // DOMAIN_CODE can be matched against a single domainCode or a collection in domainCodes.
        // formIds also feeds an IN condition, and formName matches by containment rather than
        // equality.
        selectBuilder.where().and("FORM_ID", ConditionBuilder.ConditionType.IN, "formIds")
                .and("DOMAIN_CODE", ConditionBuilder.ConditionType.EQUALS, "domainCode")
                .and("DOMAIN_CODE", ConditionBuilder.ConditionType.IN, "domainCodes")
                .and("FORM_NAME", ConditionBuilder.ConditionType.CONTAINS, "formName")
                .and("FORM_CODE", ConditionBuilder.ConditionType.EQUALS, "formCode")
                .and("VERSION", ConditionBuilder.ConditionType.EQUALS, "version")
                .and("FORK_CODE", ConditionBuilder.ConditionType.EQUALS, "forkCode");

        //仅查询模板（无引用编码）
        Object isTemplate =  paramMap.get("isTemplate");
        // The value is compared by its string form, so both Boolean true and the text "true"
        // enable the filter. Any other value, including "TRUE" or "1", leaves it off.
        if(isTemplate !=null && "true".equals(isTemplate.toString())){
            // IS_NULL takes no parameter, so this condition applies whenever the flag is set,
            // regardless of paramMap.
            selectBuilder.get().and("FORK_CODE", ConditionBuilder.ConditionType.IS_NULL);
        }
        return selectBuilder.build();
    }
}
