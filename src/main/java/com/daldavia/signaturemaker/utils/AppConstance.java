/*
 * Holds three shared string constants, read statically without creating an instance.
 */
package com.daldavia.signaturemaker.utils;

public class AppConstance {
    public static final String COMPANY_NAME = "examplestudio";
    public static final String DIRECTORY_NAME = ".ExampleStudioSignatureMaker";
    public static final String SIGNATURE_DIRECTORY_OPEN = "ExampleStudioSignatureMaker";

}
