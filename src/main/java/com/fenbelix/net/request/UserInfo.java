/*
 * Serializable class with no fields; Gson writes it as an empty JSON object.
 */
package com.fenbelix.net.request;

import java.io.Serializable;

public class UserInfo implements Serializable {
}
