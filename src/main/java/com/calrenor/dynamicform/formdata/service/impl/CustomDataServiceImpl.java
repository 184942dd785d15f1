/*
 * Stores CustomData maps as MongoDB documents through Spring's MongoTemplate, in the collection
 * the caller names. Records are found by their "dataId" field rather than Mongo's own "_id", so
 * updateData can replace a record by calling getData, deleteData and addData in turn, all matching
 * on that field. The map-taking getData and listData share getQuery, which adds one equality
 * condition per map entry.
 */
package com.calrenor.dynamicform.formdata.service.impl;

import com.calrenor.dynamicform.formdata.service.CustomData;
import com.calrenor.dynamicform.formdata.service.CustomDataService;
import com.calrenor.kduck.service.Page;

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
public class CustomDataServiceImpl implements CustomDataService {

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public String addData(String collectionName, CustomData data) {
        // The returned id is the "_id" read back from the saved object, not the record's dataId.
        return mongoTemplate.save(data, collectionName).getValueAsString("_id");
    }

    @Override
    public void updateData(String collectionName, CustomData data) {
        // Replaces by delete-then-add; when no record with this dataId exists, the delete is
        // skipped and the data is simply added.
        CustomData rawData = this.getData(collectionName, data.getDataId());
        if (rawData != null) {
            this.deleteData(collectionName, new String[]{data.getDataId()});
        }

        this.addData(collectionName, data);
    }

    @Override
    public void deleteData(String collectionName, String[] ids) {
        // One query removes every document whose dataId is any of the given ids.
        Query query = Query.query(Criteria.where(CustomData.DATA_ID).in(ids));
        mongoTemplate.remove(query, CustomData.class, collectionName);
    }

    @Override
    public CustomData getData(String collectionName, String dataId) {
        Query query = Query.query(Criteria.where(CustomData.DATA_ID).is(dataId));
        return mongoTemplate.findOne(query, CustomData.class, collectionName);
    }

    @Override
    public CustomData getData(String collectionName, String dataId, Map<String,Object> params) {
        Query query = getQuery(dataId, params);
        CustomData customData = mongoTemplate.findOne(query, CustomData.class, collectionName);
        if (customData != null) {
            // Strips Mongo's "_id" key from the returned map; the two-argument getData leaves it
            // in place.
            customData.remove("_id");
        }

        return customData;
    }

    @Override
    public List<CustomData> listData(String collectionName, String dataId, Map<String,Object> paramMap, Page page) {
        Query query = getQuery(dataId, paramMap);

        // Without a page, all matches come back unsorted. With one, the count uses the same filter
        // before limit and skip are set; e.g. pageSize 10 and currentPage 3 skip 20 documents and
        // return at most 10, newest "version" first.
        if (page != null) {
            long count = mongoTemplate.count(query, collectionName);
            page.setCount(count);
            page.calculate(count);
            query.limit(page.getPageSize());
            query.skip((page.getCurrentPage() - 1) * page.getPageSize());
            query.with(Sort.by(Sort.Order.desc("version")));
        }

        return mongoTemplate.find(query, CustomData.class, collectionName);

    }

    /**
     * The dataId condition is always included, then each paramMap entry is ANDed as an equality;
     * e.g. {status: 1} gives dataId = id AND status = 1.
     */
    private static Query getQuery(String dataId, Map<String,Object> paramMap){
        Criteria criteria = Criteria.where(CustomData.DATA_ID).is(dataId);

        if (!CollectionUtils.isEmpty(paramMap)) {
            for(Map.Entry<String,Object> entry : paramMap.entrySet()){
                criteria.and(entry.getKey()).is(entry.getValue());
            }
        }
        return Query.query(criteria);
    }
}
