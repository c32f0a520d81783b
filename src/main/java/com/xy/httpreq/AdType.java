/*
 * Names sent as the ad, event and location of ad records.
 */
package com.xy.httpreq;

public enum AdType {first, onRestart, splash, request, show, onclick}
