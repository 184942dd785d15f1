// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.module.utils;

import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;

import java.io.Serializable;

/**
 * Moves a row onto another's place among the rows of the same parent, as if dragged there: a row
 * dragged down lands after the target, a row dragged up before it.
 */
public class UpdateOrderUtils {

    public interface OrderExecutor<T> {

        T getObject(Serializable id);

        Integer getOrder(T obj);

        String getParentId(T obj);

        /**
         * Raises by one the order of the parent's rows whose order meets the condition against the
         * given order.
         */
        void updateTarget(String parentId, Integer order, ConditionType conditionType);

        void updateSource(String sourceId, Integer order);
    }

    public static <T> void updateOrder(String sourceId, String targetId, OrderExecutor<T> executor) {
        T source = executor.getObject(sourceId);
        int sourceOrder = executor.getOrder(source);
        int targetOrder = executor.getOrder(executor.getObject(targetId));
        if (sourceOrder == targetOrder) {
            return;
        }
        int newOrder = sourceOrder < targetOrder ? targetOrder + 1 : targetOrder;
        executor.updateTarget(executor.getParentId(source), newOrder, ConditionType.GREATER_OR_EQUALS);
        executor.updateSource(sourceId, newOrder);
    }
}
