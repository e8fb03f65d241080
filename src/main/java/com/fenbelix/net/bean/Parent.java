/*
 * Declares no fields, so Gson keeps none of a parent object's keys.
 */
package com.fenbelix.net.bean;

import java.io.Serializable;

public class Parent implements Serializable {
}
