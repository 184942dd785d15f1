/*
 * Builds the ordered select over the table-definition entity named by TableService.CODE_TABLE from
 * a caller's parameter map. Each where condition pairs a column with the paramMap key it reads.
 * Ids, codes, flags and the version use exact match. Names, routes, request URL, request method
 * and release note use CONTAINS. The create and modify times take inclusive start and end bounds.
 * An onlyTemplate flag narrows results to rows with an empty fork id, and rows come back by
 * ORDER_NUM ascending.
 */
package com.calrenor.dynamicform.table.query;

import com.calrenor.dynamicform.table.service.TableService;
import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class DynamicTableQuery implements QueryCreator {

    public QuerySupport createQuery(Map<String,Object> paramMap, BeanDefDepository depository){
        BeanEntityDef entityDef = depository.getEntityDef(TableService.CODE_TABLE);
       SelectBuilder selectBuilder = new SelectBuilder(entityDef,paramMap);
       // The last condition reads notEqualTableId, so a caller can exclude one table id from the
       // results while the other filters still apply.
       selectBuilder.where()
                .and("TABLE_ID", ConditionType.EQUALS,"tableId")
                .and("DOMAIN_CODE", ConditionType.EQUALS,"domainCode")
                .and("TABLE_NAME", ConditionType.CONTAINS,"tableName")
                .and("TABLE_CODE", ConditionType.EQUALS,"tableCode")
                .and("IS_ENABLED", ConditionType.EQUALS,"isEnabled")
                .and("ENABLE_LINES_SEARCH", ConditionType.EQUALS,"enableLinesSearch")
                .and("DATA_OPERATE_TYPE", ConditionType.EQUALS,"dataOperateType")
                .and("FORM_ROUTE", ConditionType.CONTAINS,"formRoute")
                .and("LIST_REQ_URL", ConditionType.CONTAINS,"listReqUrl")
                .and("LIST_REQ_METHOD", ConditionType.CONTAINS,"listReqMethod")
                .and("VERSION", ConditionType.EQUALS,"version")
                .and("RELEASE_NOTE", ConditionType.CONTAINS,"releaseNote")
                .and("SHOW_OPERATE_COLUMN", ConditionType.EQUALS,"showOperateColumn")
                .and("FORK_ID", ConditionType.EQUALS,"forkId")
                .and("CREATE_USER_ID", ConditionType.EQUALS,"createUserId")
                .and("CREATE_USER_NAME", ConditionType.CONTAINS,"createUserName")
                .and("CREATE_TIME", ConditionType.GREATER_OR_EQUALS,"createTimeStart")
                .and("CREATE_TIME", ConditionType.LESS_OR_EQUALS,"createTimeEnd")
                .and("LAST_MODIFY_USER_ID", ConditionType.EQUALS,"lastModifyUserId")
                .and("LAST_MODIFY_USER_NAME", ConditionType.CONTAINS,"lastModifyUserName")
                .and("LAST_MODIFY_TIME", ConditionType.GREATER_OR_EQUALS,"lastModifyTimeStart")
                .and("LAST_MODIFY_TIME", ConditionType.LESS_OR_EQUALS,"lastModifyTimeEnd")
                .and("TABLE_ID", ConditionType.NOT_EQUALS, "notEqualTableId");

       Object onlyTemplate = paramMap.get("onlyTemplate");
       // The flag is compared through toString, so both Boolean true and the string "true" turn it
       // on; "TRUE" or "1" do not, because the match is exact and case-sensitive.
       if(onlyTemplate!=null && "true".equals(onlyTemplate.toString())){
           // Keeps only rows whose FORK_ID is empty, added after the fixed conditions above.
           selectBuilder.get().and("FORK_ID", ConditionType.IS_EMPTY);
       }

       // Ordering by ORDER_NUM ascending is applied whether or not the template filter was added.
       selectBuilder.get().orderBy().asc("ORDER_NUM");

       return selectBuilder.build();
    }

}
