/*
 * Declares an event type with no fields, so its class alone carries the meaning.
 */
package com.fenbelix.net;

public class LogoutEvent {
}
