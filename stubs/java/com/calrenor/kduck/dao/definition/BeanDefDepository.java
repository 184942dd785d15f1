// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.definition;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Component;

/**
 * Entity definitions read from the database's metadata: the code of an entity is its table name.
 */
@Component
public class BeanDefDepository {

    private final Map<String, BeanEntityDef> entityDefs = new ConcurrentHashMap<>();

    @Autowired
    private DataSource dataSource;

    public BeanEntityDef getEntityDef(String code) {
        return entityDefs.computeIfAbsent(code.toLowerCase(), this::readEntityDef);
    }

    private BeanEntityDef readEntityDef(String code) {
        return new JdbcTemplate(dataSource).execute((java.sql.Connection connection) -> {
            DatabaseMetaData metaData = connection.getMetaData();
            Set<String> pkColumns = new HashSet<>();
            try (ResultSet keys = metaData.getPrimaryKeys(null, null, code.toUpperCase())) {
                while (keys.next()) {
                    pkColumns.add(keys.getString("COLUMN_NAME"));
                }
            }
            List<BeanFieldDef> fields = new ArrayList<>();
            try (ResultSet columns = metaData.getColumns(null, null, code.toUpperCase(), null)) {
                while (columns.next()) {
                    if (code.equalsIgnoreCase(columns.getString("TABLE_NAME"))) {
                        String column = columns.getString("COLUMN_NAME");
                        fields.add(new BeanFieldDef(column, JdbcUtils.convertUnderscoreNameToPropertyName(column),
                                pkColumns.contains(column)));
                    }
                }
            }
            if (fields.isEmpty()) {
                throw new IllegalArgumentException("no table " + code);
            }
            return new BeanEntityDef(code, fields);
        });
    }
}
