/*
 * Stores dynamic form records as CustomData documents in a caller-named MongoDB collection and
 * finds them by their dataId field rather than by _id. The ValueMap save and update methods wrap
 * the model in CustomData, set dataId, and pass it to addData or updateData. An update deletes
 * every document with that dataId and then saves the new one. Filtered reads and listings share
 * one criteria builder, and listings can be counted and paged through a Page.
 */
package com.calrenor.dynamicform.formdata.service.impl;

import com.calrenor.dynamicform.form.service.DynamicForm;
import com.calrenor.dynamicform.formdata.service.CustomData;
import com.calrenor.dynamicform.formdata.service.CustomDataService;
import com.calrenor.dynamicform.utils.DynamicFormUtils;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MongoDataServiceImpl implements CustomDataService {
    /**
     * With no MongoTemplate bean this field stays null, so every method here needs one configured.
     */
    @Autowired(required = false)
    private MongoTemplate mongoTemplate;

    @Override
    public String addData(String collectionName, CustomData data) {
        CustomData save = mongoTemplate.save(data, collectionName);
        // Returns the saved document's Mongo _id, not its dataId.
        return save.getValueAsString("_id");
    }

    @Override
    public String saveCustomData(String collectionName, ValueMap model, String dataId) {
        CustomData customData = new CustomData(model);
        customData.setDataId(dataId);
        return addData(collectionName, customData);
    }

    @Override
    public void updateData(String collectionName, CustomData data) {
        // 不用覆盖更新，需要先删除再添加
        CustomData rawData = getData(collectionName, data.getDataId());
        if (rawData != null) {
            // Removes every document carrying this dataId, not only the one found, so duplicates
            // are cleared before the save.
            deleteData(collectionName, new String[]{data.getDataId()});
        }
        addData(collectionName, data);
    }

    @Override
    public void updateCustomData(String collectionName, ValueMap model, String dataId) {
        CustomData customData = new CustomData(model);
        customData.setDataId(dataId);
        updateData(collectionName, customData);
    }

    @Override
    public void deleteData(String collectionName, String[] ids) {
        // An empty ids array matches no document, so nothing is removed.
        Query query = Query.query(Criteria.where("dataId").in(ids));
        mongoTemplate.remove(query, CustomData.class, collectionName);
    }

    @Override
    public CustomData getData(String collectionName, String dataId) {
        Query query = Query.query(Criteria.where("dataId").is(dataId));
        // Null when no document has this dataId; unlike the overload below, _id is kept.
        CustomData customData = mongoTemplate.findOne(query, CustomData.class, collectionName);
        return customData;
    }

    @Override
    public CustomData getData(String collectionName, String dataId, Map<String, Object> params) {
        Query query = getQuery(dataId, params);
        CustomData customData = mongoTemplate.findOne(query, CustomData.class, collectionName);
        if (customData != null) {
            // The Mongo _id is dropped from the returned record.
            customData.remove("_id");
        }
        return customData;
    }

    @Override
    public List<CustomData> listData(String collectionName, String dataId, Map<String, Object> paramMap,Page page) {
        Query query = getQuery(dataId, paramMap);
        if (page != null) {
            // The count uses the same filters before limit and skip, so it is the total over all
            // pages.
            long count = mongoTemplate.count(query, collectionName);
            page.setCount(count);
            page.calculate(count);
            query.limit(page.getPageSize());
            // Pages are 1-based: page 3 with size 10 skips 20 documents. Sorting by version
            // descending happens only on this paged path.
            query.skip((page.getCurrentPage() - 1) * page.getPageSize());
            query.with(Sort.by(Sort.Order.desc("version")));
        }
        List<CustomData> customDatalist = mongoTemplate.find(query, CustomData.class, collectionName);
        return customDatalist;
    }

    @Override
    public void buildCustomData(DynamicForm dynamicForm, ValueMap originalData, String dataId, String collectionName) {
        CustomData formData = this.getData(collectionName, dataId);
        // With no stored record, DynamicFormUtils is not called and originalData is not passed on.
        if(formData!=null){
            DynamicFormUtils.buildCustomData(dynamicForm,formData,originalData);
        }
    }

    private static Query getQuery(String dataId, Map<String, Object> paramMap) {
        // Each entry of paramMap adds an equality test, so {status: "A"} gives dataId = id AND
        // status = "A"; a null or empty map leaves only the dataId test.
        Criteria criteria = Criteria.where("dataId").is(dataId);
        if (!CollectionUtils.isEmpty(paramMap)) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                criteria.and(entry.getKey()).is(entry.getValue());
            }
        }
        Query query = Query.query(criteria);
        return query;
    }
}
