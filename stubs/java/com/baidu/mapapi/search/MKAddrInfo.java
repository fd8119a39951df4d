package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's reverse-geocoding result, an outside SDK that no registry
 * serves; no search made here returns one.
 */
public class MKAddrInfo {
}
