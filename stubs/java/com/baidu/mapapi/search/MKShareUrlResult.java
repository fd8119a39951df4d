package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's share-link result, an outside SDK that no registry serves; no
 * search made here returns one.
 */
public class MKShareUrlResult {
}
