/*
 * Declares an empty final class with no members or behavior.
 */
package com.callalix.hospital.shaoyifu;

public final class Holder
{
}
