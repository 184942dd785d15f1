/*
 * Holds shared constants; YesOrNo maps yes and no to the integers 1 and 0, which callers read
 * through getValue.
 */
package com.calrenor.dynamicform.constant;

/**
 * 动态表单常量
 */
public class DynamicFormConstant {

    /**
     * 是否
     */
    public enum YesOrNo {
        YES(1), NO(0);

        private final Integer value;

        YesOrNo(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
