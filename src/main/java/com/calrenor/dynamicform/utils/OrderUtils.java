/*
 * Moves one item of an ordered list to another item's position and renumbers the items in between,
 * returning only the items whose order value changed. Items are ValueMaps read by primaryAttr for
 * identity and orderAttr for position; all five settings are fixed in the constructor. sort finds
 * the source and target, picks a direction from their order values, and resetSort walks orderList
 * in its current sequence, rewriting order values in place.
 */
package com.calrenor.dynamicform.utils;

import com.calrenor.kduck.service.ValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述:排序公共类
 */
public class OrderUtils<T extends ValueMap> {

    private List<T> orderList;

    private String primaryAttr;

    private String sourceAttrValue;

    private String targetAttrValue;

    private String orderAttr;

    /**
     * 类描述：排序工具类的构造函数
     *
     * @param orderList       排序集合
     * @param primaryAttr     对象主键属性
     * @param sourceAttrValue 原对象主键值
     * @param targetAttrValue 目标对象主键值
     * @param orderAttr       对象排序属性
     */
    public OrderUtils(List<T> orderList, String primaryAttr, String sourceAttrValue, String targetAttrValue, String orderAttr) {
        this.orderList = orderList;
        this.primaryAttr = primaryAttr;
        this.sourceAttrValue = sourceAttrValue;
        this.targetAttrValue = targetAttrValue;
        this.orderAttr = orderAttr;
    }

    /**
     * 描述：排序主体方法
     */
    public List<T> sort() {
        List<T> splitSortList = new ArrayList<>();

        // Source and target are found by comparing each item's primaryAttr value with the given
        // ids; the first match wins.
        T sourceObj = orderList.stream().filter((value) -> value.getValueAsString(primaryAttr).equals(sourceAttrValue)).findFirst().orElse(null);

        T targetObj = orderList.stream().filter((value) -> value.getValueAsString(primaryAttr).equals(targetAttrValue)).findFirst().orElse(null);

        int sourceOrder = sourceObj.getValueAsInt(orderAttr);

        int targetOrder = targetObj.getValueAsInt(orderAttr);

        // Equal order values need no change, so an empty list is returned and nothing is modified.
        if (sourceOrder == targetOrder) {
            return splitSortList;
        } else {
            if (sourceOrder < targetOrder) {
                resetSort("DOWN", targetOrder, splitSortList);
            }
            if (sourceOrder > targetOrder) {
                // Moving upward reverses orderList in place, so the same forward walk meets the
                // source before the target; this also changes the caller's list order.
                Collections.reverse(orderList);
                resetSort("TOP", targetOrder, splitSortList);
            }
        }
        return splitSortList;
    }


    /**
     * 描述：重置排序值
     *
     * @param resetTag    重置方向标识
     * @param targetOrder 目标对象排序规则值
     * @param splitSortList 分割所需要集合
     */
    private void resetSort(String resetTag, int targetOrder, List<T> splitSortList) {
        boolean returnTag = false;
        boolean updateTag = false;

        for (T obj : orderList) {
            if (returnTag) {
                return;
            }

            if (obj.getValueAsString(primaryAttr).equals(sourceAttrValue)) {
                updateTag = true;
                obj.setValue(orderAttr, targetOrder);
                splitSortList.add(obj);
                continue;
            }

            if (updateTag) {
                obj.setValue(orderAttr, resetTag.equals("DOWN") ? obj.getValueAsInt(orderAttr) - 1 : obj.getValueAsInt(orderAttr) + 1);
                splitSortList.add(obj);
            }

            // The target is shifted before this check, so it is included in the results; the loop
            // stops at the next item.
            if (obj.getValueAsString(primaryAttr).equals(targetAttrValue)) {
                returnTag = true;
            }
        }
    }


}
