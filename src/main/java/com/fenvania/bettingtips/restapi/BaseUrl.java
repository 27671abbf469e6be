package com.fenvania.bettingtips.restapi;

class BaseUrl {
   final static String URL = "https://www.sample-host.example";
}
