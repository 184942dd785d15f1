/*
 * Declares add, update, delete, get and list operations for form data records, each scoped by a
 * form code that selects which form the data belongs to.
 */
package com.calrenor.dynamicform.formdata.service;

import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

public interface FormDataService {

    String addData(String formCode, FormData dataMap);

    void updateData(String formCode, FormData dataMap);

    void deleteData(String formCode, String[] ids);

    FormData getData(String formCode, String dataId);

    List<FormData> listData(String formCode, Map<String,Object> paramMap, Page page);
}
