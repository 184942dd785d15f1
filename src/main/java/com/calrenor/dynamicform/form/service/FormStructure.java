/*
 * Declares an empty public class with no fields or methods.
 */
package com.calrenor.dynamicform.form.service;

public class FormStructure {
}
