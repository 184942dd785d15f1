/*
 * Starts the Spring Boot application and scans every package under com.calrenor for components, so
 * beans outside this package are picked up too.
 */
package com.calrenor.dynamicform;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.calrenor")
public class DynamicFormApplication {

    public static void main(String[] args) {
        SpringApplication.run(DynamicFormApplication.class, args);
    }
}
