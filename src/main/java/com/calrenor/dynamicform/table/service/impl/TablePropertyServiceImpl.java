/*
 * Stores and orders the columns of a dynamic table as CODE_TABLE_PROPERTY records, using the CRUD
 * helpers inherited from DefaultService. Columns are added one at a time or copied in bulk from
 * the enabled properties of a form supplied by FormGroupService. Both paths take their order
 * numbers from getNextOrderNum, which reads the highest ORDER_NUM already used by the same table.
 * sortTableProperty hands reordering to UpdateOrderUtils and passes it callbacks that load a
 * column, adjust other columns of the same table and write the moved column's new position.
 */
package com.calrenor.dynamicform.table.service.impl;

import com.calrenor.dynamicform.constant.DynamicFormConstant;
import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.dynamicform.form.service.FormProperty;
import com.calrenor.dynamicform.table.query.TablePropertyQuery;
import com.calrenor.dynamicform.table.service.TableProperty;
import com.calrenor.dynamicform.table.service.TablePropertyService;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.module.utils.UpdateOrderUtils;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 表格字段服务实现
 *
 */
@Service
public class TablePropertyServiceImpl extends DefaultService implements TablePropertyService {

    @Autowired
    private FormGroupService formGroupService;

    @Override
    public List<TableProperty> listTableProperty(String tableId) {
        // Filters columns only by tableId and passes no Page to listForBean.
        QuerySupport query = super.getQuery(TablePropertyQuery.class, ParamMap.create("tableId", tableId).toMap());
        return super.listForBean(query, null, TableProperty::new);
    }

    @Override
    public void batchAddTablePropertyByFormId(String tableId, String formId) {
        // Only properties whose isEnabled equals YesOrNo.YES are copied, and each copy is stored
        // as enabled.
        List<FormProperty> formPropertyList = formGroupService.listPropertyByFormId(formId);
        // 筛选启用的字段
        List<FormProperty> enabledPropertyList = formPropertyList.stream().filter(formProperty -> DynamicFormConstant.YesOrNo.YES.getValue().equals(formProperty.getIsEnabled())).collect(Collectors.toList());
        // The counter is an AtomicInteger because the mapping lambda cannot reassign a captured
        // local. getAndIncrement hands out consecutive numbers, so with a current maximum of 4 and
        // three enabled properties the new columns get 5, 6 and 7.
        AtomicInteger nextOrderNum = new AtomicInteger(getNextOrderNum(tableId));
        // If the form has no enabled properties, nothing is inserted, though the order number has
        // already been queried.
        if (!CollectionUtils.isEmpty(enabledPropertyList)) {
            List<TableProperty> tablePropertyList = enabledPropertyList.stream().map(formProperty -> {
                TableProperty tableProperty = new TableProperty();
                tableProperty.setTableId(tableId);
                tableProperty.setPropertyName(formProperty.getPropertyName());
                tableProperty.setPropertyConfig(formProperty.getPropertyConfig());
                tableProperty.setPropertyCode(formProperty.getPropertyCode());
                tableProperty.setWidgetType(formProperty.getWidgetType());
                tableProperty.setOrderNum(nextOrderNum.getAndIncrement());
                tableProperty.setIsEnabled(DynamicFormConstant.YesOrNo.YES.getValue());
                tableProperty.setDisplayName(formProperty.getDisplayName());
                tableProperty.setDescription(formProperty.getDescription());
                return tableProperty;
            }).collect(Collectors.toList());
            // Inserts all the new columns in one batchAdd call.
            super.batchAdd(CODE_TABLE_PROPERTY, tablePropertyList);
        }
    }

    @Override
    public String addTableProperty(TableProperty tableProperty) {
        // Any order number set by the caller is overwritten, so the new column always goes after
        // the table's current last column.
        tableProperty.setOrderNum(getNextOrderNum(tableProperty.getTableId()));
        // Returns the generated key from add as a string.
        return super.add(CODE_TABLE_PROPERTY, tableProperty).toString();
    }

    @Override
    public TableProperty getTableProperty(String propertyId) {
        return super.getForBean(CODE_TABLE_PROPERTY, propertyId, TableProperty::new);
    }

    @Override
    public void updateTableProperty(TableProperty tableProperty) {
        super.update(CODE_TABLE_PROPERTY, tableProperty);
    }

    @Override
    public void deleteTableProperty(String[] ids) {
        super.delete(CODE_TABLE_PROPERTY, ids);
    }

    @Override
    public void updateEnabled(String[] ids, Integer isEnabled) {
        // ObjectUtils.isEmpty is true for both a null and an empty array, so no update runs in
        // either case.
        if (!ObjectUtils.isEmpty(ids)) {
            BeanEntityDef entityDef = super.getEntityDef(CODE_TABLE_PROPERTY);
            // isEnabled is the value to write, and propertyIds is the parameter bound to the IN
            // condition below.
            Map<String, Object> paramMap = ParamMap.create("isEnabled", isEnabled).set("propertyIds", ids).toMap();
            UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, paramMap);
            updateBuilder.where("PROPERTY_ID", ConditionBuilder.ConditionType.IN, "propertyIds");
            super.executeUpdate(updateBuilder.build());
        }
    }

    @Override
    public void sortTableProperty(String sourceId, String targetId, String tableId) {
        // getParentId returns tableId, so UpdateOrderUtils only shifts columns that belong to the
        // same table as the moved one.
        UpdateOrderUtils.updateOrder(sourceId, targetId, new UpdateOrderUtils.OrderExecutor<TableProperty>() {
            @Override
            public TableProperty getObject(Serializable id) {
                return getTableProperty(id.toString());
            }

            @Override
            public Integer getOrder(TableProperty obj) {
                return obj.getOrderNum();
            }

            @Override
            public String getParentId(TableProperty obj) {
                return obj.getTableId();
            }

            // For rows of the same table whose ORDER_NUM meets conditionType against order,
            // applies FieldIncrease to orderNum. UpdateOrderUtils chooses the condition type.
            public void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType) {
                Map<String, Object> valueMap = ParamMap.create("orderNum", order).set("tableId", parentId).toMap();
                BeanEntityDef entityDef = getEntityDef(CODE_TABLE_PROPERTY);
                UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, valueMap, new FieldIncrease("orderNum"));
                updateBuilder.where("TABLE_ID", ConditionBuilder.ConditionType.EQUALS, "tableId")
                        .and("ORDER_NUM", conditionType, "orderNum");
                executeUpdate(updateBuilder.build());
            }

            // Writes the moved column's new order number, keyed by propertyId.
            public void updateSource(String sourceId, Integer orderNum) {
                Map updateMap = ParamMap.create("propertyId", sourceId).set("orderNum", orderNum).toMap();
                update(CODE_TABLE_PROPERTY, "propertyId", updateMap);
            }
        });
    }

    /**
     * 获取排序号
     *
     * @param tableId 表格id
     * @return int 排序号
     */
    private Integer getNextOrderNum(String tableId) {
        // Selects MAX(ORDER_NUM) over the rows with this TABLE_ID and returns that maximum plus
        // one, so a maximum of 7 yields 8. If get returns no row, the first number is 0.
        BeanEntityDef entityDef = super.getEntityDef(CODE_TABLE_PROPERTY);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, ParamMap.create("tableId", tableId).toMap());
        selectBuilder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(), "orderNum"));
        selectBuilder.bindAggregate("ORDER_NUM", SelectBuilder.AggregateType.MAX);
        selectBuilder.from("", entityDef).where().and("TABLE_ID", ConditionBuilder.ConditionType.EQUALS, "tableId");
        ValueMap valueMap = super.get(selectBuilder.build());
        return valueMap == null ? 0 : valueMap.getValueAsInt("orderNum") + 1;
    }

}
