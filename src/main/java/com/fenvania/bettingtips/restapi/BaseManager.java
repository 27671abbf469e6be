/*
 * Builds a fresh RestApi, with its own HTTP client and Retrofit instance, against BaseUrl.URL on
 * every call.
 */
package com.fenvania.bettingtips.restapi;

class BaseManager {

    RestApi getRestApi () {
        return new RestApiClient(BaseUrl.URL).getRestApi();
    }
}
