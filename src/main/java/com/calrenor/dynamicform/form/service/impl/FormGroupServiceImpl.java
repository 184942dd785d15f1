/*
 * Stores and reads the groups and properties that make up a dynamic form, using the persistence
 * calls inherited from DefaultService on the CODE_FORM_GROUP and CODE_FORM_PROPERTY entities. New
 * groups and properties go to the end of their parent: each takes the current maximum orderNum
 * plus one. Every property insert passes through batchAddProperty, which rejects a code already
 * used in the same form. listGroupByFormId loads a form's groups, then all their properties in one
 * query, and attaches each property list to its group. Copying from a live form gives fresh ids
 * through addGroup and addProperty, while copying from a stored snapshot writes the saved ids back
 * unchanged.
 */
package com.calrenor.dynamicform.form.service.impl;

import com.calrenor.dynamicform.form.query.FormGroupQuery;
import com.calrenor.dynamicform.form.query.FormPropertyQuery;
import com.calrenor.dynamicform.form.service.DynamicForm;
import com.calrenor.dynamicform.form.service.FormGroup;
import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.dynamicform.form.service.FormProperty;
import com.calrenor.dynamicform.utils.OrderUtils;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Repository
public class FormGroupServiceImpl extends DefaultService implements FormGroupService {

    /**
     * 表单组-新增
     *
     * @param formId
     * @param group  表单组
     * @return java.lang.String
     */
    @Override
    public String addGroup(String formId, FormGroup group) {
        // The group's formId is overwritten with the argument and its orderNum set one past the
        // form's highest, so a form whose groups reach 4 gets 5 here.
        group.setFormId(formId);
        group.setOrderNum(getNextGroupOrderNum(formId));
        // The id from the insert is returned as a string; copyGroupAndPropertyByForm uses it as
        // the parent of the copied properties.
        return super.add(CODE_FORM_GROUP, group).toString();
    }

    /**
     * 表单属性-新增
     *
     * @param groupId
     * @param formPropertyList 表单属性
     * @return java.lang.String
     */
    @Override
    public String addProperty(String groupId, List<FormProperty> formPropertyList) {
        //取值要放在循环外，否则会重复取值
        int nextOrderNum = getNextPropertyOrderNum(groupId);
        // groupId must name an existing group, because its formId is read here and copied onto
        // every property, replacing any formId they carried.
        FormGroup group = getGroup(groupId);
        for (FormProperty formProperty : formPropertyList) {
            //防止主键冲突
            formProperty.remove("propertyId");
            formProperty.setGroupId(groupId);
            // Numbers run on from the single lookup above: if the group's highest orderNum is 2,
            // three new properties get 3, 4 and 5.
            formProperty.setOrderNum(nextOrderNum++);
            formProperty.setCreateDate(new Date());
            formProperty.setFormId(group.getFormId());
            //未赋值时默认启用
            formProperty.setIsEnabled(formProperty.getIsEnabled()==null? 1 : formProperty.getIsEnabled());
        }

        // All properties are checked before the batch insert, so if any code clashes the exception
        // is thrown before anything from this list is stored.
        batchAddProperty(formPropertyList);

        return groupId;
    }

    /**
     * 表单属性-更新
     * @param formPropertyList 表单属性
     */
    @Override
    public void updateProperty(List<FormProperty> formPropertyList) {
        // A null or empty list does nothing; otherwise each property is saved with its own update
        // call, in list order.
        if(!CollectionUtils.isEmpty(formPropertyList)){
            for (FormProperty formProperty:formPropertyList){
                updateProperty(formProperty);
            }
        }
    }

    /**
     * 表单属性批量新增
     * @param formPropertyList
     */
    @Override
    public void batchAddProperty(List<FormProperty> formPropertyList) {
        if (CollectionUtils.isEmpty(formPropertyList)){
            return;
        }
        // propertyCodes holds the codes already seen in this list, so add returning false marks a
        // repeat within the batch; two entries both coded cf3 fail on the second.
        Set<String> propertyCodes = new HashSet<>();
        for (FormProperty property : formPropertyList) {
            // Codes are unique per form, not per group. A code used in another group of the same
            // form, or twice in this list, also blocks the insert.
            Map<String, Object> params = ParamMap.create("formId", property.getFormId())
                    .set("propertyCode", property.getPropertyCode())
                    .toMap();
            // One query per property looks for a stored row with the same formId and propertyCode,
            // so formId must already be set on each property before this runs.
            QuerySupport query = super.getQuery(FormPropertyQuery.class, params);
            ValueMapList propertyList = super.list(query);
            // 编码已存在
            if(! CollectionUtils.isEmpty(propertyList) || !propertyCodes.add(property.getPropertyCode())){
                throw new RuntimeException("该字段编码已存在:" +  property.getPropertyCode());
            }
        }
        super.batchAdd(CODE_FORM_PROPERTY, formPropertyList);
    }

    /**
     * 表单组-更新
     *
     * @param group 表单组
     * @return void
     */
    @Override
    public void updateGroup(FormGroup group) {
        super.update(CODE_FORM_GROUP, group);
    }

    /**
     * 表单组-批量更新
     * @param groupList 表单
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateGroup(List<FormGroup> groupList) {
        // A null or empty list does nothing. A group without a groupId is inserted under its own
        // formId with the next order number, and the others are updated. All of this runs in one
        // transaction, so a failure undoes the earlier saves.
        if(CollectionUtils.isEmpty(groupList)){
            return;
        }
        for (FormGroup group : groupList) {
            if(StringUtils.isEmpty(group.getGroupId())){
                addGroup(group.getFormId(),group);
            }else {
                updateGroup(group);
            }
        }
    }

    /**
     * 表单属性-更新
     * @param property 表单属性
     */
    @Override
    public void updateProperty(FormProperty property)
    {
        super.update(CODE_FORM_PROPERTY,property);
    }


    /**
     * 组排序
     * @param sourceGroupId
     * @param targetGroupId
     * @param formId
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void sortGroup(String sourceGroupId, String targetGroupId, String formId) {
        // All groups of the form go to OrderUtils with the id field name, the dragged and target
        // ids and the order field. Each group in the list it returns is written back with
        // updateGroup inside one transaction.
        List<FormGroup> groupList = listGroup(formId);
        OrderUtils<FormGroup> orderUtils = new OrderUtils<>(groupList,"groupId",sourceGroupId,targetGroupId,"orderNum");
        List<FormGroup> sortGroupList = orderUtils.sort();

        if(!CollectionUtils.isEmpty(sortGroupList)){
            for(FormGroup group:sortGroupList)
            {
                updateGroup(group);
            }
        }
    }

    /**
     * 属性排序
     * @param sourcePropertyId
     * @param targetPropertyId
     * @param groupId
     */
    @Override
    public void sortProperty(String sourcePropertyId, String targetPropertyId, String groupId) {
        // Same scheme as sortGroup, applied to the properties of one group and keyed by
        // propertyId; each returned property is saved with its own update.
        List<FormProperty> propertyList = listProperty(groupId);
        OrderUtils<FormProperty> orderUtils = new OrderUtils<>(propertyList, "propertyId",
                sourcePropertyId, targetPropertyId,"orderNum");
        List<FormProperty> sortPropertyList = orderUtils.sort();

        if(!CollectionUtils.isEmpty(sortPropertyList)){
            for(FormProperty property:sortPropertyList)
            {
                updateProperty(property);
            }
        }
    }

    /**
     * 属性移动
     * @param groupId
     * @param propertyIds 属性id
     */
    @Override
    public void moveProperty(String groupId, String[] propertyIds) {
        // The update is built from the property entity definition with groupId and propertyIds as
        // parameters. It is limited to rows whose PROPERTY_ID is in propertyIds, and UpdateBuilder
        // derives the columns it sets from those parameters.
        BeanEntityDef propertyDef = super.getEntityDef(CODE_FORM_PROPERTY);
        UpdateBuilder updateBuilder = new UpdateBuilder(propertyDef, ParamMap.create("groupId",groupId)
                .set("propertyIds",propertyIds).toMap());
        updateBuilder.where().and("PROPERTY_ID", ConditionBuilder.ConditionType.IN,"propertyIds");
        super.executeUpdate(updateBuilder.build());
    }


    /**
     * 表单组-删除
     *
     * @param ids 表单组id集合
     * @return void
     */
    @Override
    public void deleteGroup(String[] ids) {
        super.delete(CODE_FORM_GROUP,ids);
    }

    /**
     * 表单属性-删除
     * @param ids 表单属性id集合
     * @return void
     */
    @Override
    public void deleteProperty(String[] ids) {
        super.delete(CODE_FORM_PROPERTY,ids);
    }

    /**
     * 表单组-查询
     *
     * @param groupId 表单组id
     * @return com.calrenor.dynamicform.form.service.FormGroup
     */
    @Override
    public FormGroup getGroup(String groupId) {
        return super.getForBean(CODE_FORM_GROUP,groupId,FormGroup::new);
    }

    /**
     * 表单属性-查询
     *
     * @param propertyId 表单属性
     * @return com.calrenor.dynamicform.form.service.FormProperty
     */
    @Override
    public FormProperty getProperty(String propertyId) {
        return super.getForBean(CODE_FORM_PROPERTY,propertyId,FormProperty::new);
    }

    /**
     * 表单组-列表查询
     *
     * @param formId
     * @return java.util.List
     */
    @Override
    public List<FormGroup> listGroup(String formId) {
        // Filters by formId alone; FormGroupQuery builds the SQL from this parameter map.
        QuerySupport query = super.getQuery(FormGroupQuery.class, ParamMap.create("formId",formId).toMap());

        return super.listForBean(query, FormGroup::new);
    }

    /**
     * 表单属性-列表查询
     *
     * @param groupId
     * @return java.util.List
     */
    @Override
    public List<FormProperty> listProperty(String groupId) {
        QuerySupport query = super.getQuery(FormPropertyQuery.class, ParamMap.create("groupId",groupId).toMap());
        
        return super.listForBean(query,FormProperty::new);
    }


    /**
     * 通过formId获取分组 和 与之关联的属性列表
     * @param formId
     * @return
     */
    @Override
    public List<FormGroup> listGroupByFormId(String formId) {
        // Two queries in total: the form's groups, then all of their properties at once rather
        // than one query per group.
        List<FormGroup> formGroupList = listGroup(formId);
        if(CollectionUtils.isEmpty(formGroupList)){
            // An empty result is the shared Collections.EMPTY_LIST, which callers cannot modify.
            return Collections.EMPTY_LIST;
        }

        // 获取属性
        List<String> groupIdList = formGroupList.stream().map(FormGroup::getGroupId).collect(Collectors.toList());
        List<FormProperty> propertyList = listPropertyByGroupIds(formId, groupIdList);

        // 填充
        fillFormGroup(formGroupList, propertyList);

        return formGroupList;
    }

    /**
     * 查询与formId绑定的所有属性
     * @param formId
     * @return
     */
    @Override
    public List<FormProperty> listPropertyByFormId(String formId) {
        // Unlike listProperty, this filters on formId and so covers every group of the form;
        // publishForm uses it to check for required codes.
        QuerySupport query = super.getQuery(FormPropertyQuery.class, ParamMap.create("formId",formId).toMap());

        return super.listForBean(query, FormProperty::new);
    }

    /**
     * 获取表单下一个属性code值
     *
     * @param formId
     * @return
     */
    @Override
    public String getNextPropertyCode(String formId) {
        // The query pre-filters codes containing cf, which also lets through codes such as xcf or
        // cf_a; the regex below narrows them.
        Map<String, Object> params = ParamMap.create("formId", formId).set("propertyCodeContains", "cf").toMap();
        QuerySupport query = super.getQuery(FormPropertyQuery.class, params);
        List<FormProperty> propertyList = super.listForBean(query, FormProperty::new);

        if (CollectionUtils.isEmpty(propertyList)) {
            // A form with no code containing cf starts numbering at cf1.
            return "cf1";
        }

        List<String> codes = new ArrayList<>();
        for (FormProperty formProperty : propertyList) {
            // Only codes of the form "cf" plus digits count. For "cf12" the split gives ["", "12"],
            // so index 1 is the numeric suffix.
            if (formProperty.getPropertyCode().matches("cf\\d+")) {
                String[] cfs = formProperty.getPropertyCode().split("cf");
                codes.add(cfs[1]);
            }
        }
        if (codes.isEmpty()) {
            // Also cf1 when every code containing cf failed the pattern, for example only abc_cf.
            return "cf1";
        }

        // 按数值大小比较：先比长度，再比字典序
        String max = Collections.max(codes,
                Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        // With suffixes 9, 10 and 2 the comparator picks 10 because it is longer, so cf11 is
        // returned.
        return "cf" + (Integer.parseInt(max) + 1);
    }


    @Override
    public boolean checkExistsProperty(String[] groupIds) {
        // Returns true when at least one stored property has a groupId among groupIds, and false
        // when the query finds none.
        QuerySupport query = super.getQuery(FormPropertyQuery.class, ParamMap.create("groupIds", groupIds).toMap());
        ValueMapList propertyList = super.list(query);

        return !CollectionUtils.isEmpty(propertyList);
    }

    /**
     *删除分组和属性
     * @param formIds
     */
    @Override
    public void deleteGroupAndProperty(String[] formIds) {
        // Properties are deleted before groups, both matched on their formId column;
        // rollbackToSpecifiedVersion relies on this to clear a form before restoring a snapshot.
        super.delete(CODE_FORM_PROPERTY,"formId",formIds);
        super.delete(CODE_FORM_GROUP,"formId",formIds);
    }

    /**
     * 复制分组和属性
     * @param formId 原表单formId
     * @param formNewId 复制生成的表单formId
     */
    @Override
    public void copyGroupAndPropertyByForm(String formId, String formNewId) {

        // Groups come back with their properties attached, so one load supplies everything to
        // copy; a source form with no groups copies nothing.
        List<FormGroup> formGroupList = listGroupByFormId(formId);
        if(CollectionUtils.isEmpty(formGroupList)){
            return;
        }

        for(FormGroup group:formGroupList){
            //防止主键冲突
            group.remove("groupId");
            // addGroup rewrites formId to the new form, appends the group after any groups the new
            // form already has, and returns the fresh id.
            String groupId = addGroup(formNewId, group);
            List<FormProperty> formPropertyList = group.getFormPropertyList();
            if (CollectionUtils.isEmpty(formPropertyList)) {
                continue;
            }
            // Ids are dropped so the inserts get new ones. addProperty then renumbers each
            // property from the new group's maximum, stamps a new createDate and takes formId from
            // the new group, so codes are checked for uniqueness in the new form.
            for (FormProperty formProperty : formPropertyList) {
                formProperty.remove("propertyId");
                formProperty.setGroupId(groupId);
                formProperty.setFormId(formNewId);
            }
            addProperty(groupId,formPropertyList);
        }
    }


    /**
     * 根据历史版本复制分组和属性
     * @param formId
     * @param formStructure
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copyGroupAndPropertyByHistory(String formId, DynamicForm formStructure) {
        // The snapshot's groups and properties are inserted as saved, with false passed to add so
        // the stored ids are kept. No order numbers or code checks are applied, and rows with
        // those ids must not already exist.
        List<FormGroup> formGroupList = formStructure.getFormGroupList();
        if(CollectionUtils.isEmpty(formGroupList)){
            return;
        }
        for(FormGroup group:formGroupList){
            //保留原id
            add(CODE_FORM_GROUP,group,false);
            List<FormProperty> formPropertyList = group.getFormPropertyList();
            if(CollectionUtils.isEmpty(formPropertyList)){
                continue;
            }

            for(FormProperty formProperty:formPropertyList){
                add(CODE_FORM_PROPERTY,formProperty,false);
            }
        }
    }


    /**
     * Groups properties by groupId and attaches each list to its group. A group with no matching
     * property gets null from the map rather than an empty list, and when either input is empty
     * nothing is set at all.
     */
    private void fillFormGroup(List<FormGroup> formGroupList, List<FormProperty> propertyList) {
        if(CollectionUtils.isEmpty(formGroupList)||CollectionUtils.isEmpty(propertyList)){
            return;
        }

        Map<String,List<FormProperty>> formPropertyGroup = propertyList.stream()
                .collect(Collectors.groupingBy(FormProperty::getGroupId));

        for (FormGroup formGroup:formGroupList){
            formGroup.setFormPropertyList(formPropertyGroup.get(formGroup.getGroupId()));
        }
    }

    /**
     * 根据分组id列表和表单id 获取所有属性
     * @param formId
     * @param groupIdList
     * @return
     */
    private List<FormProperty> listPropertyByGroupIds(String formId, List<String> groupIdList) {
        // Filters on both groupIds and formId, so only this form's properties within the listed
        // groups are returned.
        QuerySupport query = super.getQuery(FormPropertyQuery.class,
                ParamMap.create("groupIds", groupIdList).set("formId", formId).toMap());
        return super.listForBean(query,FormProperty::new);
    }

    /**
     * Reads MAX of the order column over the form's groups and returns it plus one, so a highest
     * value of 4 gives 5; when the query yields no row the result is 0.
     */
    private int getNextGroupOrderNum(String formId) {
        BeanEntityDef entityDef = super.getEntityDef(CODE_FORM_GROUP);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,ParamMap.create("formId",formId).toMap());
        selectBuilder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(),
                "orderNum"));
        selectBuilder.bindAggregate("order_num", SelectBuilder.AggregateType.MAX);
        selectBuilder.from("", entityDef).where().and("FORM_ID", ConditionBuilder.ConditionType.EQUALS,"formId");
        ValueMap valueMap = super.get(selectBuilder.build());
        if (valueMap == null) {
            return 0;
        }
        return valueMap.getValueAsInt("orderNum") + 1;
    }

    /**
     * Same lookup as getNextGroupOrderNum, scoped to one group's properties by GROUP_ID;
     * addProperty calls it once and counts up from the result.
     */
    private int getNextPropertyOrderNum(String groupId) {
        BeanEntityDef entityDef = super.getEntityDef(CODE_FORM_PROPERTY);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,ParamMap.create("groupId",groupId).toMap());
        selectBuilder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(),
                "orderNum"));
        selectBuilder.bindAggregate("order_num", SelectBuilder.AggregateType.MAX);
        selectBuilder.from("", entityDef).where().and("GROUP_ID", ConditionBuilder.ConditionType.EQUALS,"groupId");
        ValueMap valueMap = super.get(selectBuilder.build());
        if (valueMap == null) {
            return 0;
        }
        return valueMap.getValueAsInt("orderNum") + 1;
    }

}
