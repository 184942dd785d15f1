/*
 * Manages dynamic table definitions stored under CODE_TABLE, along with their columns
 * (TablePropertyService) and operations (TableOperateService). Table codes must be unique:
 * existsTableCode checks this on both add and update, and new tables are appended within their
 * domainCode's ordering. Publishing increments the version and saves a snapshot of the whole
 * structure (table, operations and columns) as CustomData under TABLE_STRUCTURE. getTableStructure
 * returns either the live rows or one of these snapshots, and rollbackToSpecifiedVersion rebuilds
 * the live rows from a snapshot. Delete, publish, copy and rollback are transactional and roll
 * back on any exception, so the related rows change together.
 */
package com.calrenor.dynamicform.table.service.impl;

import com.calrenor.dynamicform.formdata.service.CustomData;
import com.calrenor.dynamicform.formdata.service.CustomDataService;
import com.calrenor.dynamicform.table.query.DynamicTableQuery;
import com.calrenor.dynamicform.table.service.DynamicTable;
import com.calrenor.dynamicform.table.service.TableOperate;
import com.calrenor.dynamicform.table.service.TableOperateService;
import com.calrenor.dynamicform.table.service.TableProperty;
import com.calrenor.dynamicform.table.service.TablePropertyService;
import com.calrenor.dynamicform.table.service.TableService;
import com.calrenor.dynamicform.table.web.model.TableQueryModel;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.module.utils.UpdateOrderUtils;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 动态表格服务实现
 *
 */
@Service
public class TableServiceImpl extends DefaultService implements TableService {

    @Autowired
    private TableOperateService tableOperateService;

    @Autowired
    private TablePropertyService tablePropertyService;

    @Autowired
    private CustomDataService customDataService;

    @Override
    public List<DynamicTable> listTable(TableQueryModel tableQueryModel, Page page) {
        // Passes the query model directly as the parameters of DynamicTableQuery.
        QuerySupport query = super.getQuery(DynamicTableQuery.class, tableQueryModel);
        return super.listForBean(query, page, DynamicTable::new);
    }

    @Override
    public void sortTable(String sourceId, String targetId, String domainCode) {
        // The parent used for reordering is domainCode, so only tables in the same domain are
        // shifted.
        UpdateOrderUtils.updateOrder(sourceId, targetId, new UpdateOrderUtils.OrderExecutor<DynamicTable>() {
            @Override
            public DynamicTable getObject(Serializable id) {
                return getTable(id.toString());
            }

            @Override
            public Integer getOrder(DynamicTable obj) {
                return obj.getOrderNum();
            }

            @Override
            public String getParentId(DynamicTable obj) {
                return obj.getDomainCode();
            }

            // For tables in the same domain whose ORDER_NUM meets conditionType against order,
            // applies FieldIncrease to orderNum.
            public void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType) {
                Map<String, Object> valueMap = ParamMap.create("orderNum", order).set("domainCode", parentId).toMap();
                BeanEntityDef entityDef = getEntityDef(CODE_TABLE);
                UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, valueMap, new FieldIncrease("orderNum"));
                updateBuilder.where("DOMAIN_CODE", ConditionBuilder.ConditionType.EQUALS, "domainCode")
                        .and("ORDER_NUM", conditionType, "orderNum");
                executeUpdate(updateBuilder.build());
            }

            // Writes the moved table's new order number, keyed by tableId.
            public void updateSource(String sourceId, Integer orderNum) {
                Map updateMap = ParamMap.create("tableId", sourceId).set("orderNum", orderNum).toMap();
                update(CODE_TABLE, "tableId", updateMap);
            }
        });
    }

    @Override
    public DynamicTable getTable(String tableId) {
        return super.getForBean(CODE_TABLE, tableId, DynamicTable::new);
    }

    @Override
    public DynamicTable getTableByCode(String tableCode) {
        // Looks the table up by its tableCode field rather than by its primary key.
        return super.getForBean(CODE_TABLE, "tableCode", tableCode, DynamicTable::new);
    }

    @Override
    public String addTable(DynamicTable dynamicTable) {
        // Passes no id to exclude, so any existing table with this code blocks the add before
        // anything is written.
        if (existsTableCode(dynamicTable.getTableCode(), null)) {
            throw new RuntimeException("表格编码已存在，请修改后再试！");
        }
        // Overwrites any order number set by the caller with the next number in the table's
        // domainCode.
        dynamicTable.setOrderNum(getNextOrderNum(dynamicTable.getDomainCode()));
        return super.add(CODE_TABLE, dynamicTable).toString();
    }

    @Override
    public void updateTable(DynamicTable dynamicTable) {
        // Excludes the table's own id, so saving a table with its unchanged code passes the check.
        if (existsTableCode(dynamicTable.getTableCode(), dynamicTable.getTableId())) {
            throw new RuntimeException("表格编码已存在，请修改后再试！");
        }
        super.update(CODE_TABLE, dynamicTable);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTable(String[] ids) {
        // Deletes operations and columns by their tableId column before deleting the table rows
        // themselves.
        super.delete(TableOperateService.CODE_TABLE_OPERATE, "tableId", ids);
        super.delete(TablePropertyService.CODE_TABLE_PROPERTY, "tableId", ids);
        super.delete(CODE_TABLE, ids);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer publishTable(String tableId, String releaseNote) {
        DynamicTable dynamicTable = getTable(tableId);
        Integer version = dynamicTable.getVersion();
        // A table with no version yet counts as version 0, so its first publish produces version
        // 1.
        if (version == null) {
            version = 0;
        }
        dynamicTable.setVersion(version + 1);
        dynamicTable.setReleaseNote(releaseNote);
        // Saves the new version and release note first, so the snapshot read next already contains
        // them. updateTable also runs the code-uniqueness check again.
        updateTable(dynamicTable);
        // A null version makes getTableStructure read the live table with its operations and
        // columns.
        dynamicTable = getTableStructure(dynamicTable.getTableId(), null);
        CustomData customData = new CustomData(dynamicTable);
        // The snapshot is stored with the tableId as its dataId, which getTableStructure and
        // listTableReleaseHistory later use to find it.
        customData.setDataId(tableId);
        customDataService.addData(TABLE_STRUCTURE, customData);
        return dynamicTable.getVersion();
    }

    @Override
    public void updateEnabled(String[] ids, Integer isEnabled) {
        if (!ObjectUtils.isEmpty(ids)) {
            BeanEntityDef entityDef = super.getEntityDef(CODE_TABLE);
            Map<String, Object> paramMap = ParamMap.create("isEnabled", isEnabled).set("tableIds", ids).toMap();
            UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, paramMap);
            updateBuilder.where("TABLE_ID", ConditionBuilder.ConditionType.IN, "tableIds");
            super.executeUpdate(updateBuilder.build());
        }
    }

    @Override
    public DynamicTable getTableStructure(String tableId, Integer version) {
        DynamicTable dynamicTable = null;
        // ObjectUtils.isEmpty is true only for a null Integer, so any non-null version, including
        // 0, reads a published snapshot.
        if (ObjectUtils.isEmpty(version)) {
            dynamicTable = getTable(tableId);
            // A missing table is returned as null, without operations or columns.
            if (!ObjectUtils.isEmpty(dynamicTable)) {
                List<TableOperate> tableOperateList = tableOperateService.listTableOperate(dynamicTable.getTableId(), null);
                dynamicTable.setTableOperateList(tableOperateList);
                List<TableProperty> tablePropertyList = tablePropertyService.listTableProperty(dynamicTable.getTableId());
                dynamicTable.setTablePropertyList(tablePropertyList);
            }
        } else {
            Map<String, Object> params = ParamMap.create("version", version).toMap();
            // Looks up the snapshot stored for this tableId, filtered by the version parameter.
            CustomData data = customDataService.getData(TABLE_STRUCTURE, tableId, params);
            dynamicTable = new DynamicTable(data);
        }
        return dynamicTable;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String copyTable(String originTableId, String newTableName, String newTableCode) {
        // 复制表格信息
        DynamicTable dynamicTable = getTable(originTableId);
        // Clearing the id makes addTable create a new row, and forkId records the source table.
        // Clearing version and releaseNote leaves the copy unpublished. addTable also checks
        // newTableCode for uniqueness and gives the copy the next order number in the copied
        // domainCode.
        dynamicTable.setTableId(null);
        dynamicTable.setForkId(originTableId);
        dynamicTable.setTableName(newTableName);
        dynamicTable.setTableCode(newTableCode);
        dynamicTable.setVersion(null);
        dynamicTable.setReleaseNote(null);
        String newTableId = addTable(dynamicTable);

        // 复制表格字段
        List<TableProperty> tablePropertyList = tablePropertyService.listTableProperty(originTableId);
        if (!CollectionUtils.isEmpty(tablePropertyList)) {
            for (TableProperty tableProperty : tablePropertyList) {
                // Property ids are cleared so that new ones are generated. orderNum is left as it
                // is, so the copy keeps the source's column order.
                tableProperty.setPropertyId(null);
                tableProperty.setTableId(newTableId);
            }
            super.batchAdd(TablePropertyService.CODE_TABLE_PROPERTY, tablePropertyList);
        }

        // 复制表格操作
        List<TableOperate> tableOperateList = tableOperateService.listTableOperate(originTableId, null);
        if (!CollectionUtils.isEmpty(tableOperateList)) {
            for (TableOperate tableOperate : tableOperateList) {
                // Operation ids are cleared and the operations are pointed at the new table, the
                // same way as the columns above.
                tableOperate.setOperateId(null);
                tableOperate.setTableId(newTableId);
            }
            super.batchAdd(TableOperateService.CODE_TABLE_OPERATE, tableOperateList);
        }

        return newTableId;
    }

    @Override
    public List<DynamicTable> listTableReleaseHistory(String tableId, Page page) {
        // With empty parameters, every snapshot stored for the tableId is listed, one page at a
        // time.
        Map<String, Object> params = new HashMap<>();
        List<CustomData> customDataList = customDataService.listData(TABLE_STRUCTURE, tableId, params, page);
        return customDataList.stream().map(data -> {
            // Builds only summary fields from each snapshot, so the returned tables carry no
            // operations or columns.
            DynamicTable dynamicTable = new DynamicTable();
            dynamicTable.setTableId(data.getDataId());
            dynamicTable.setTableName(data.getValueAsString("tableName"));
            dynamicTable.setTableCode(data.getValueAsString("tableCode"));
            dynamicTable.setVersion(data.getValueAsInteger("version"));
            dynamicTable.setReleaseNote(data.getValueAsString("releaseNote"));
            dynamicTable.setForkId(data.getValueAsString("forkId"));
            dynamicTable.setDomainCode(data.getValueAsString("domainCode"));
            dynamicTable.setLastModifyUserId(data.getValueAsString("lastModifyUserId"));
            dynamicTable.setLastModifyUserName(data.getValueAsString("lastModifyUserName"));
            dynamicTable.setLastModifyTime(data.getValueAsDate("lastModifyTime"));
            return dynamicTable;
        }).collect(Collectors.toList());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void rollbackToSpecifiedVersion(String tableId, Integer version) {
        DynamicTable tableStructure = getTableStructure(tableId, version);
        // DynamicTable is checked with CollectionUtils.isEmpty as a map; if the snapshot is null
        // or has no entries, the method throws with the tableId and version.
        if (!CollectionUtils.isEmpty(tableStructure)) {
            // The live operations and columns are deleted before the snapshot's lists are
            // inserted, so the old and restored rows do not both remain.
            super.delete(TableOperateService.CODE_TABLE_OPERATE, "tableId", new String[]{tableId});
            super.delete(TablePropertyService.CODE_TABLE_PROPERTY, "tableId", new String[]{tableId});
            List<TableOperate> tableOperateList = tableStructure.getTableOperateList();
            if (!CollectionUtils.isEmpty(tableOperateList)) {
                super.batchAdd(TableOperateService.CODE_TABLE_OPERATE, tableOperateList);
            }
            List<TableProperty> tablePropertyList = tableStructure.getTablePropertyList();
            if (!CollectionUtils.isEmpty(tablePropertyList)) {
                super.batchAdd(TablePropertyService.CODE_TABLE_PROPERTY, tablePropertyList);
            }
            // These publish and modification keys are removed from the snapshot map so that they
            // are not among the values passed to updateTable.
            tableStructure.remove("releaseNote");
            tableStructure.remove("version");
            tableStructure.remove("lastModifyTime");
            tableStructure.remove("lastModifyUserId");
            tableStructure.remove("lastModifyUserName");
            // Writes the snapshot's remaining table fields back to the live row, and updateTable
            // runs the code-uniqueness check again.
            updateTable(tableStructure);
        } else {
            throw new RuntimeException("未找到此表格列表 [" + tableId + "] 的 [" + version + "] 发布版本");
        }
    }

    /**
     * 判断表格编码是否存在
     *
     * @param tableCode 编码
     * @param tableId   id
     * @return boolean
     */
    private boolean existsTableCode(String tableCode, String tableId) {
        // Counts tables that have this tableCode but a different tableId; a count above 0 means
        // the code is taken.
        TableQueryModel tableQueryModel = new TableQueryModel();
        tableQueryModel.setTableCode(tableCode);
        tableQueryModel.setNotEqualTableId(tableId);
        QuerySupport query = super.getQuery(DynamicTableQuery.class, tableQueryModel);
        return super.count(query) > 0;
    }

    /**
     * 获取排序号
     *
     * @param domainCode 分组id
     * @return int 排序号
     */
    private Integer getNextOrderNum(String domainCode) {
        // Selects MAX(ORDER_NUM) over the tables with this DOMAIN_CODE and returns that maximum
        // plus one, so a maximum of 3 yields 4. If get returns no row, the first number is 0.
        BeanEntityDef entityDef = super.getEntityDef(CODE_TABLE);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, ParamMap.create("domainCode", domainCode).toMap());
        selectBuilder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(), "orderNum"));
        selectBuilder.bindAggregate("ORDER_NUM", SelectBuilder.AggregateType.MAX);
        selectBuilder.from("", entityDef).where().and("DOMAIN_CODE", ConditionBuilder.ConditionType.EQUALS, "domainCode");
        ValueMap valueMap = super.get(selectBuilder.build());
        return valueMap == null ? 0 : valueMap.getValueAsInt("orderNum") + 1;
    }

}
