/*
 * Exposes a latitude and a longitude so that items such as BoxItem can be treated as positions.
 */
package com.fenbelix.net.bean;

public interface IPos {
    double getLat();
    double getLng();
}
