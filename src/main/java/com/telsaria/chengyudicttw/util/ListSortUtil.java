/*
 * Declares an empty generic class with a type parameter T.
 */
package com.telsaria.chengyudicttw.util;

public class ListSortUtil<T> {

}
