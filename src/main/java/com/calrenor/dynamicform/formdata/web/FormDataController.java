/*
 * Declares the FormDataController class in the form data web package, with no members.
 */
package com.calrenor.dynamicform.formdata.web;

public class FormDataController {

}
