/*
 * Wraps a key/value map from ValueMap and adds typed access to the "dataId" entry, which
 * CustomDataServiceImpl uses as the lookup key for records in a MongoDB collection.
 */
package com.calrenor.dynamicform.formdata.service;

import com.calrenor.kduck.service.ValueMap;

import java.io.Serializable;
import java.util.Map;

public class CustomData extends ValueMap implements Serializable {

    public static final String DATA_ID = "dataId";

    public CustomData() {
    }

    public CustomData(Map<String, Object> map) {
        super(map);
    }

    public void setDataId(String dataId) {
        super.setValue(DATA_ID, dataId);
    }

    public String getDataId() {
        return super.getValueAsString(DATA_ID);
    }

}
