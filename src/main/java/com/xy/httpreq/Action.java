/*
 * Names sent as the type and name of other events.
 */
package com.xy.httpreq;

public enum Action {activity, splash}
