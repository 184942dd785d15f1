/*
 * Declares storage operations for CustomData records kept in a caller-named collection, each
 * record addressed by its dataId; the getData and listData variants that take a map add equality
 * filters on other fields.
 */
package com.calrenor.dynamicform.formdata.service;

import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

public interface CustomDataService {

    String addData(String collectionName,CustomData data);

    void updateData(String collectionName,CustomData data);

    void deleteData(String collectionName, String[] ids);

    CustomData getData(String collectionName, String dataId);

    CustomData getData(String collectionName, String dataId, Map<String,Object> params);

    List<CustomData> listData(String collectionName, String dataId, Map<String,Object> paramMap, Page page);
}
