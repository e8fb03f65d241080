/*
 * A name/value pair fixed at construction, with no accessors in this class.
 */
package com.fenbelix.lockmanagesysapp.model;

/**
 * 名称/值 参数
 */
public class BaseParam {
    private String name;
    private String value;

    public BaseParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
