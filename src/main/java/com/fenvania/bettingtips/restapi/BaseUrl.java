/*
 * Holds the service base URL, which the system property bettingtips.baseUrl can override.
 */
package com.fenvania.bettingtips.restapi;

class BaseUrl {
   final static String URL = System.getProperty("bettingtips.baseUrl", "https://www.sample-host.example");
}
