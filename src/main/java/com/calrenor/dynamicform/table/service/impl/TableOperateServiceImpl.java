/*
 * Manages table operation rows under CODE_TABLE_OPERATE with the DefaultService helpers: listing
 * through TableOperateQuery, single-row add, get, update and delete, bulk enabling, and
 * reordering. Each operation belongs to a table through tableId, and ORDER_NUM orders the
 * operations within that table. A new row gets one past the table's current maximum.
 * sortTableOperate passes UpdateOrderUtils callbacks that shift the other rows and then write the
 * moved row's new order.
 */
package com.calrenor.dynamicform.table.service.impl;

import com.calrenor.dynamicform.table.query.TableOperateQuery;
import com.calrenor.dynamicform.table.service.TableOperate;
import com.calrenor.dynamicform.table.service.TableOperateService;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder.AggregateType;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.module.utils.UpdateOrderUtils;
import com.calrenor.kduck.module.utils.UpdateOrderUtils.OrderExecutor;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class TableOperateServiceImpl extends DefaultService implements TableOperateService {

    @Override
    public List<TableOperate> listTableOperate(String tableId,Integer operatePlace) {
    	// Filters by tableId and operatePlace through TableOperateQuery, so the list comes back in
    	// ORDER_NUM order.
    	QuerySupport query = super.getQuery(TableOperateQuery.class,
    			ParamMap.create("tableId",tableId).set("operatePlace",operatePlace).toMap());
        return super.listForBean(query, null, TableOperate::new);
    }
    
    
    @Override
    public String addTableOperate(TableOperate tableOperate){
    	// The order number is computed before the insert so the new operation sorts after the
    	// table's existing ones.
    	tableOperate.setOrderNum(getNextOrderNum(tableOperate.getTableId()));
        return super.add(CODE_TABLE_OPERATE,tableOperate).toString();
    }

    @Override
    public TableOperate getTableOperate(String operateId){
        return super.getForBean(CODE_TABLE_OPERATE,operateId,TableOperate::new);
    }

    @Override
    public void updateTableOperate(TableOperate tableOperate) {
        super.update(CODE_TABLE_OPERATE,tableOperate);
    }

    @Override
    public void deleteTableOperate(String[] ids) {
        super.delete(CODE_TABLE_OPERATE, ids);
    }
    
    @Override
	public void updateEnabled(String[] ids, Integer isEnabled) {
    	// A null or empty ids array skips the update entirely.
    	if(!ObjectUtils.isEmpty(ids)) {
    		BeanEntityDef entityDef = super.getEntityDef(CODE_TABLE_OPERATE);
    		
    		Map<String, Object> paramMap = ParamMap.create("isEnabled", isEnabled).set("operateIds", ids).toMap();
    		
    		UpdateBuilder updateBuilder = new UpdateBuilder(entityDef,paramMap);
    		// Targets only rows whose OPERATE_ID is among ids; isEnabled is the value carried in
    		// paramMap for them.
    		updateBuilder.where("OPERATE_ID", ConditionType.IN,"operateIds");
    		
    		super.executeUpdate(updateBuilder.build());
    	}
	}
    
    @Override
	public void sortTableOperate(String sourceId, String targetId, String tableId) {
		// UpdateOrderUtils decides how the orders move; these callbacks only load an operation,
		// read its orderNum and tableId, and write the changes.
		UpdateOrderUtils.updateOrder(sourceId, targetId, new OrderExecutor<TableOperate>() {
			@Override
			public TableOperate getObject(Serializable id) {
				return getTableOperate(id.toString());
			}

			@Override
			public Integer getOrder(TableOperate obj) {
				return obj.getOrderNum();
			}

			@Override
			public String getParentId(TableOperate obj) {
				return obj.getTableId();
			}

			// Applies FieldIncrease on orderNum to the same table's operations whose ORDER_NUM
			// compares to order by the given conditionType.
			public void updateTarget(String parentId, Integer order, ConditionType conditionType) {
				Map<String,Object> valueMap = ParamMap.create("orderNum", order).set("tableId", parentId).toMap();
				BeanEntityDef entityDef = getEntityDef(CODE_TABLE_OPERATE);
				UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, valueMap,new FieldIncrease("orderNum"));
				updateBuilder.where("TABLE_ID", ConditionType.EQUALS, "tableId")
							 .and("ORDER_NUM", conditionType,"orderNum");
				
				executeUpdate(updateBuilder.build());
			}

			// Writes the moved operation's new orderNum, matching the row by operateId.
			public void updateSource(String sourceId, Integer orderNum) {
				Map updateMap = ParamMap.create("operateId",sourceId).set("orderNum",orderNum).toMap();
				update(CODE_TABLE_OPERATE,"operateId",updateMap);
			}
		});
	}
    
    private Integer getNextOrderNum(String tableId) {
    	BeanEntityDef entityDef = super.getEntityDef(CODE_TABLE_OPERATE);
    	SelectBuilder selectBuilder = new SelectBuilder(entityDef, ParamMap.create("tableId", tableId).toMap());
    	
    	// Only orderNum is selected, wrapped in MAX, so the result holds the table's highest order
    	// under the orderNum key.
    	selectBuilder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(), "orderNum"));
    	selectBuilder.bindAggregate("ORDER_NUM", AggregateType.MAX);
    	
    	selectBuilder.from("", entityDef)
			.where()
			.and("TABLE_ID", ConditionType.EQUALS, "tableId");
		
		ValueMap valueMap = super.get(selectBuilder.build());
		// A null result gives 0; otherwise the maximum plus one, so a highest ORDER_NUM of 4
		// yields 5.
		return valueMap == null ? 0 : valueMap.getValueAsInt("orderNum") + 1;
	}
}
