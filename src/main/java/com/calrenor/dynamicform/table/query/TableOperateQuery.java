/*
 * Builds the ordered select over the table-operation entity named by
 * TableOperateService.CODE_TABLE_OPERATE, pairing each column with the paramMap key it reads. Ids,
 * code, place, mode, type, request method and the enabled flag use exact match, while names,
 * request URL and route use CONTAINS. Rows are ordered by ORDER_NUM ascending, the column that the
 * service's add and sort methods set.
 */
package com.calrenor.dynamicform.table.query;

import com.calrenor.dynamicform.table.service.TableOperateService;
import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TableOperateQuery implements QueryCreator {

    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository){
        BeanEntityDef entityDef = depository.getEntityDef(TableOperateService.CODE_TABLE_OPERATE);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,paramMap);
        // TableOperateServiceImpl.listTableOperate fills tableId and operatePlace here.
        // OPERATE_NAME and DISPLAY_NAME use CONTAINS, so a fragment of a name is enough to match.
        selectBuilder.where()
                .and("TABLE_ID", ConditionType.EQUALS,"tableId")
                .and("OPERATE_ID", ConditionType.EQUALS,"operateId")
                .and("OPERATE_NAME", ConditionType.CONTAINS,"operateName")
                .and("OPERATE_CODE", ConditionType.EQUALS,"operateCode")
                .and("DISPLAY_NAME", ConditionType.CONTAINS,"displayName")
                .and("OPERATE_PLACE", ConditionType.EQUALS,"operatePlace")
                .and("OPERATE_MODE", ConditionType.EQUALS,"operateMode")
                .and("OPERATE_TYPE", ConditionType.EQUALS,"operateType")
                .and("OPERATE_REQ_URL", ConditionType.CONTAINS,"operateReqUrl")
                .and("OPERATE_REQ_METHOD", ConditionType.EQUALS,"operateReqMethod")
                .and("OPERATE_ROUTE", ConditionType.CONTAINS,"operateRoute")
                .and("IS_ENABLED", ConditionType.EQUALS,"isEnabled")
                .orderBy().asc("ORDER_NUM");
        return selectBuilder.build();
    }

}
