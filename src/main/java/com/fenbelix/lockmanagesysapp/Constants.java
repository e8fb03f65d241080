/*
 * Shared keys: the preference key recording agreement acceptance, and an empty resource-ID array.
 */
package com.fenbelix.lockmanagesysapp;

public interface Constants {
    //是否同意协议
    String agreement = "sp_agreement";

    Integer[] RES_LIST = {

    };
}
