/*
 * Builds the ordered select over the table-property entity named by
 * TablePropertyService.CODE_TABLE_PROPERTY, pairing each column with the paramMap key it reads.
 * Ids, code, widget type and the enabled, search, unique-id and freeze-pane flags use exact match.
 * Property name, display name and description use CONTAINS, and rows are ordered by ORDER_NUM
 * ascending.
 */
package com.calrenor.dynamicform.table.query;

import com.calrenor.dynamicform.table.service.TablePropertyService;
import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TablePropertyQuery implements QueryCreator {

    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository){
        BeanEntityDef entityDef = depository.getEntityDef(TablePropertyService.CODE_TABLE_PROPERTY);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,paramMap);
        // A tableId entry scopes the query to one table's properties. The CONTAINS conditions
        // match any value that holds the given text, not only the whole value.
        selectBuilder.where()
                .and("TABLE_ID", ConditionType.EQUALS,"tableId")
                .and("PROPERTY_ID", ConditionType.EQUALS,"propertyId")
                .and("PROPERTY_NAME", ConditionType.CONTAINS,"propertyName")
                .and("PROPERTY_CODE", ConditionType.EQUALS,"propertyCode")
                .and("DISPLAY_NAME", ConditionType.CONTAINS,"displayName")
                .and("IS_ENABLED", ConditionType.EQUALS,"isEnabled")
                .and("ENABLE_SEARCH", ConditionType.EQUALS,"enableSearch")
                .and("WIDGET_TYPE", ConditionType.EQUALS,"widgetType")
                .and("IS_UNIQUE_ID", ConditionType.EQUALS,"isUniqueId")
                .and("DESCRIPTION", ConditionType.CONTAINS,"description")
                .and("FREEZE_PANES", ConditionType.EQUALS,"freezePanes")
                .orderBy().asc("ORDER_NUM");
        return selectBuilder.build();
    }

}
