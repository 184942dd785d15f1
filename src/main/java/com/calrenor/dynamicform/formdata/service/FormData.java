/*
 * Wraps a key/value map from ValueMap with typed access to the "dataId" entry, using the same key
 * string that CustomData uses for its record identifier.
 */
package com.calrenor.dynamicform.formdata.service;

import com.calrenor.kduck.service.ValueMap;

import java.io.Serializable;
import java.util.Map;

public class FormData extends ValueMap implements Serializable {

    public static final String DATA_ID = "dataId";

    public FormData() {
    }

    public FormData(Map<String, Object> map) {
        super(map);
    }

    public void setDataId(String dataId) {
        super.setValue(DATA_ID, dataId);
    }

    public String getDataId() {
        return super.getValueAsString(DATA_ID);
    }

}
